/*
 * Simulates a short-lived projectile. launch places it at a point with one of three velocities,
 * and each fall call applies gravity, moves it, recentres its bounds and spends lifetime. When
 * lifetime runs out, fall resets it to inactive.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;
import com.game.engine.framework.math.Vector2;

public class Marker extends DynamicGameObject{

    int  unusedF;



    int active = 0;
    float startY;
    int fast;
    float gravity;
    float age = 0;
    float lifetime;


    public void reset(){
        velocity.set(0,0);
        active = 0;
    }

    public void fall(float elapsedTime){
        if (active==0) return;

        // With gravity -6 this is -240 units per second squared. A mode 0 launch at 480 upward
        // rises roughly 360 units during its one-second life.
        velocity.add(0,gravity*40*elapsedTime);

        position.add(velocity.x*elapsedTime,velocity.y*elapsedTime);



        bounds.lowerLeft.set(position).sub(bounds.width/2,bounds.height/2);
        lifetime -= elapsedTime;
        // fast markers burn their lifetime twice as quickly
        if (fast==1) lifetime -= elapsedTime;
        if (lifetime <= 0) reset();
        age+= elapsedTime*0.5f;
    }

    public void launch(Vector2 launchPoint, int mode){
        // A launch while active is ignored. age is never cleared here, so it keeps growing across
        // launches.
        if (active==1) return;

        lifetime = 1;
        startY = launchPoint.y;
        position.set(launchPoint.x,launchPoint.y);
        fast = 0;
        if (mode == 1){
            velocity.set(240,600);
            fast = 1;

        }
        else if (mode == 2){
            velocity.set(-120,240);
        }
        else {
            velocity.set(0,480);
        }
        gravity = -6;
        active = 1;
    }

    public Marker(float x, float y){
        super(x,y,32,40);
        unusedF = 0;
        startY = 0;
        fast = 0;
        gravity = -7;
    }
}
