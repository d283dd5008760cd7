/*
 * Moves a wrapping particle. start sets position, velocity and kind and activates it. wrapMove
 * then steps it each frame, turning spinAngle one full turn per second and sweeping bob, and sends
 * it to the opposite edge when it leaves the area 0..maxX by 0..maxY.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class Particle extends DynamicGameObject{
    float bob;
    float totalTime = 0;
    float speedScale = 0;
    float spinAngle;
    int bobDir = 0;
    int active = 0;
    int kind = 0;
    public float maxX = 480;
    public float maxY = 320;
    public void wrapMove(float elapsedTime)
    {
        // totalTime grows even while inactive.
        totalTime += elapsedTime;
        if (active == 0) return;
        position.x =position.x+velocity.x*elapsedTime;
        position.y = position.y+velocity.y*elapsedTime;
        spinAngle = spinAngle + 360*elapsedTime;
        // bob starts at 0, so the first frame sets bobDir to 1. bob then sweeps between 0.05 and
        // 0.5 at a third of a unit per second, about 1.35 s each way.
        if (bob<=(float)1/20) bobDir = 1;
        if (bob>=(float)10/20)  bobDir = -1;
        bob = bob + (elapsedTime/3)*bobDir;


        // wrap around the screen edges
        if (position.x<0) position.x = maxX;
        if (position.y<0) position.y = maxY;
        if (position.x>maxX) position.x = 0;
        if (position.y>maxY) position.y = 0;

    }

    public void start(float cx,float cy,float sx,float sy,int kind){
        position.set(cx, cy);
        velocity.set(sx,sy);


        spinAngle = 0;

        this.kind = kind;
        active = 1;
    }

    public Particle(float x, float y){
        super(x,y,1,1);
        maxX = 480; maxY = 320;

    }
}
