/*
 * Animates a grow-then-shrink pulse. While active, swing changes sizeX and sizeY by velocity.y per
 * second. dir moves from 0 to 1 once sizeX passes limit, and from 1 to 2 once sizeX falls to 0.05,
 * where stop zeroes velocity and clears active.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class Banner extends DynamicGameObject{

    int active = 0;

    public float sizeX = 0.2f;
    public float sizeY = 0.2f;


    float time = 0;
    float limit = 0;
    int dir = 0; int kind = 0;

    public void stop(){

        velocity.set(0,0);
        active = 0;
    }

    public void swing(float elapsedTime){

        // time counts even while inactive.
        time +=  elapsedTime;
        if (active == 0) return;


        // grow up to the limit, then shrink back and stop
        if ((sizeX > limit)&&(dir == 0)){
            dir = 1;
            // Only sizeX is clamped here, so sizeY keeps its overshoot past limit.
            sizeX = limit;
        }
        else
        if ((sizeX <= 0.05f)&&(dir == 1)){
            dir = 2;
            stop();
        }

        if (dir==0){
            sizeX = sizeX + velocity.y*elapsedTime;
            sizeY = sizeY + velocity.y*elapsedTime;
        }
        else{
            sizeX = sizeX - velocity.y*elapsedTime;
            sizeY = sizeY - velocity.y*elapsedTime;
        }
    }

    public Banner(float x, float y){
        super(x,y,1,1);
    }
}
