/*
 * Drives a one-shot shake. While mode is nonzero, shake adds frame time to timer, picks a signed
 * shakeAmount once timer passes period + 0.5 s, and jitters shakeOffset until period + 1.5 s. At
 * that point it calls reset, which sets mode back to 0, so nothing moves until mode is set again.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

import java.util.Random;

public class Animator extends DynamicGameObject{

    int mode = 0;

    int shakeState = 0;


    float timer = 0;
    float shakeOffset = 0;
    float period = 0;
    float shakeAmount = 0;


    public void reset(){
          mode = 0;
          shakeOffset = 0;
          timer = 0;
    }


    public void shake(float elapsedTime){
        if (mode == 0) return;
        timer = timer + elapsedTime;
        if ((timer > period + 0.5f)&&(shakeState == 0)){
            // shakeAmount lands in (-20, 20). reset does not clear it.
            shakeAmount = random.nextFloat() * 20;
            if (random.nextFloat()>0.5f) shakeAmount = -shakeAmount;
            shakeState = 1;
        }
        if ((timer > period + 1.5f)&&(shakeState == 1)){
            shakeState = 0;
            timer = 0;
            reset();
        }
        // While shaking, the offset is a fresh value in [0, 1) on every frame. On the frame that
        // ends the cycle, shakeState is already 0, so the offset returns to 0.
        if (shakeState == 1) shakeOffset = random.nextFloat();else shakeOffset = 0;
    }

    Random random = new Random();

    public Animator(float x, float y){
        super(x,y,1,1);

    }

}
