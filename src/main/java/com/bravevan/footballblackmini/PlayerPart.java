/*
 * Animates one body piece. The constructor sets a 1.21 by 3.25 box, scale 3 and mode 1. While
 * visible is nonzero, spinStep moves the piece by velocity, runs the rotation for its mode and
 * recentres bounds on position.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

import java.util.Random;

public class PlayerPart extends DynamicGameObject{
    float vy;
    float time = 0;
    int stepCount;
    int hits;
    float startScale;
    float scale;
    int visible;
    float rotX;
    float rotY;
    int dirSign;
    public final Random random;
    public PlayerPart(float x, float y, int variant){
        super(x,y,1.21f,3.25f);
        velocity.y = 0;
        velocity.x = 0;
        vy = -5;
        stepCount = 0;
        hits = 0;
        visible = 1;
        startScale = 3;
        scale = startScale;
        mode = 1;
        this.variant = variant;
        done = 0;
        random = new Random();
    }
    int mode;
    int variant;
    int done;
    public void spinStep(float elapsedTime){
        if (visible == 0) return;
        position.add(velocity.x*elapsedTime,velocity.y*elapsedTime);
        // At 2160 degrees per second, the turn takes about 0.17 s. The frame that reaches 360 sets
        // done and zeroes rotY and scale.
        if (mode == 1){
            // one full turn, then mark as done
            rotY += 6*360*elapsedTime;
            if (rotY  >= 360){
                rotY = 360;
                done = 1;
                rotY = 0; scale = 0;
            }
        }
        // Mode 3 tips rotX up to 100 degrees in about 0.07 s and then zeroes scale.
        if (mode  == 3){
            rotX += 1500*elapsedTime;
            if (rotX >= 100) {rotX = 100;scale = 0;  }
        }
        // dirSign starts at 0, so the first frame leaves rotX at 0, which sets dirSign to -1. Each
        // 20-degree leg then takes 0.5 s.
        if (mode  == 4){
            // swing back and forth between -20 and 0
            rotX += 40*dirSign*elapsedTime;
            if (rotX <= -20) dirSign = 1;
            else if (rotX >= 0) dirSign = -1;
        }

        bounds.lowerLeft.set(position).sub(bounds.width/2,bounds.height/2);
        time = time + elapsedTime;

    }
}
