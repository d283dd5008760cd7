/*
 * Animates a hint sprite along a start-to-end path, with update dispatching on mode. Linear mode
 * loops the sprite from start to end indefinitely. Tap mode, which start selects, moves the sprite
 * to the end, holds it there while fading alpha and wobbling angle for duration seconds, then
 * jumps back to start. Pulse mode breathes the scale between minScale and 1.5*minScale with
 * pauses. start must run before update so the path, speed and pause are set.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class Tutorial extends DynamicGameObject{

    float startX = 0;
    float startY = 0;
    float endX = 0;
    float endY = 0;
    int phase = 0;


    public float scaleX = 1;
    public float scaleY = 1;
    public float angle;
    float alpha = 1;

    public float offsetX = 0;
    public float offsetY = 0;
    // 0 = idle, 1 = looping move, 2 = move then wobble, 3 = pulse
    int mode;
    float dirX;
    float dirY;

    public int spinDir;

    float pathLength;



    float bounceTimer;
    float bounceDir;
    float minScale;

    float duration;

    float elapsed;

    int state;

    int countA;
    int countB;
    int countC;

    public void updateLinear(float elapsedTime){

        // The direction is recomputed on each call as a unit vector, so start and end must differ:
        // equal points give pathLength 0 and a NaN direction. Example: start (0,0), end (30,40)
        // and speed 100 give direction (0.6, 0.8), or 60 and 80 units per second, so x passes 30
        // after 0.5 s.
        pathLength = (float)Math.sqrt((endX-startX)*(endX-startX) + (endY-startY)*(endY-startY));
        dirX = (endX-startX)/pathLength;
        dirY = (endY-startY)/pathLength;

        position.x = position.x + dirX*velocity.x*elapsedTime;
        position.y = position.y + dirY*velocity.y*elapsedTime;

        // The end test uses x unless the path is vertical. bounceDir records the travel side, 1
        // for increasing and 0 for decreasing, and picks which comparison against the end point
        // counts as passing it.
        if (dirX != 0){
            bounceDir = dirX < 0 ? 0 : 1;
            boolean recycle = false;
            if (bounceDir == 1){
                if (position.x > endX) recycle = true;
            }
            else{
                if (bounceDir == 0){
                    if (position.x < endX) recycle = true;
                }
            }
            if (recycle == true){
                position.x = startX;
                position.y = startY;
            }
        }
        else{
            bounceDir = dirY < 0 ? 0 : 1;
            boolean recycle = false;
            if (bounceDir == 1){
                if (position.y > endY) recycle = true;
            }
            else{
                if (bounceDir == 0){
                    if (position.y < endY) recycle = true;
                }
            }
            if (recycle == true){
                position.x = startX;
                position.y = startY;
            }
        }
    }

    /**
     * Both velocity components get speed, so movement follows the unit direction. pauseDuration
     * becomes both duration and the first hold time. alpha and angle keep their previous values.
     */
    public void start(float sX, float sY, float eX, float eY, float sclX, float sclY, float speed, float pauseDuration){
        elapsed =0; duration = 0;
        state  =0;
        startX = sX;
        startY = sY;
        endX = eX;
        endY = eY;
        scaleX = sclX;
        scaleY = sclY;
        velocity.x = speed;
        velocity.y = speed;

        position.x = sX;
        position.y = sY;

        duration = pauseDuration;
        bounceTimer = duration;

        mode = 2;

    }



    public Tutorial(float x, float y){
        super(x,y,1,1);
        // offsetX and offsetY are still 0 here because field initialisers run before this body, so
        // the sprite starts at rest.
        velocity.set(offsetX,offsetY);
        elapsed = 0;
        state = 0;
        countA = 0; countB = 0; countC = 0;
        mode = 0;
    }

    public void updateTap(float elapsedTime){

        if (state == 1) {
            bounceTimer = bounceTimer - elapsedTime;


            // alpha falls 2.3 per second and reaches 0 after about 0.43 s, even when the pause is
            // longer.
            alpha = alpha - 2.3f*elapsedTime;
            if (alpha < 0) alpha = 0;
            if (bounceTimer <= 0){
                state = 0;
                bounceTimer = duration;
                position.x = startX;
                position.y = startY;
                alpha = 1;
            }

            // wobble the angle between scaleX/2 and scaleX/1.2
            angle = angle + spinDir*scaleX*elapsedTime;
            if ((angle >= scaleX/1.2f) || (angle < scaleX/2)) spinDir = -spinDir;
            return;
        }

        pathLength = (float)Math.sqrt((endX-startX)*(endX-startX) + (endY-startY)*(endY-startY));
        dirX = (endX-startX)/pathLength;
        dirY = (endY-startY)/pathLength;

        position.x = position.x + dirX*velocity.x*elapsedTime;
        position.y = position.y + dirY*velocity.y*elapsedTime;

        if (dirX != 0){
            bounceDir = dirX < 0 ? 0 : 1;
            if (bounceDir == 1){
                if (position.x > endX) state = 1;
            }
            else{
                if (bounceDir == 0){
                    if (position.x < endX) state = 1;
                }
            }

        }
        else{
            bounceDir = dirY < 0 ? 0 : 1;
            if (bounceDir == 1){
                if (position.y > endY) state = 1;
            }
            else{
                if (bounceDir == 0){
                    if (position.y < endY) state = 1;
                }
            }
        }
        // Entering the hold starts the wobble at its lower bound, turning upward by scaleX per
        // second.
        if (state == 1){
            angle = scaleX/2f;
            spinDir = 1;
        }
    }

    /**
     * Changes scale by bounceDir*velocity per second between minScale and 1.5*minScale and moves y
     * opposite to the growth. On dropping below minScale it holds for duration seconds.
     */
    public void updatePulse(float elapsedTime) {
        if (state == 1) {

            bounceTimer = bounceTimer - elapsedTime;
            if (bounceTimer <= 0){
                state = 0;
                bounceTimer = duration;
           }
            return;
        }

        // bounceDir must be 1 or -1 before pulsing, since updateLinear and updateTap leave it at 0
        // or 1 and 0 freezes the scale. Example: minScale 1, velocity 0.5 and bounceDir 1 grow
        // scaleX from 1 to 1.5 in one second, then shrink it back. Once it drops below 1, the
        // direction flips upward and the hold begins.
        scaleX = scaleX + bounceDir*velocity.x*elapsedTime;
        scaleY = scaleY + bounceDir*velocity.y*elapsedTime;


        position.y = position.y - (bounceDir*velocity.y*elapsedTime);

        if ((scaleX >= 1.5f*minScale) || (scaleX < minScale)){
            bounceDir = -bounceDir;
            if (scaleX < minScale) {
                state = 1;
            }
        }

    }

    /**
     * Only modes 1 to 3 do anything, and elapsed counts the time spent in any of them.
     */
    public void update(float elapsedTime){
        if (mode == 0) return;
        if (mode == 1) updateLinear(elapsedTime);
        if (mode == 2) updateTap(elapsedTime);
        if (mode == 3) updatePulse(elapsedTime);
        elapsed += elapsedTime;
    }



}
