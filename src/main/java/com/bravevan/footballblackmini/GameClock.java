/*
 * Fades a timed display in and out. While active, fade counts elapsed up and delay down, raising
 * alpha by 4 per second toward 1 until delay reaches 0. After that it lowers alpha by 4 per
 * second, so a full fade-out takes 0.25 s and ends with active cleared.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class GameClock extends DynamicGameObject{


    public float speedX = 0.2F;
    public float speedY = 0.2F;

    int active = 0;
    float elapsed = 0;
    float delay;
    String label = "";
    float alpha = 1;
    float fading = 0;
    int mode = 0;


    public void stop(){
          active = 0;
    }

    public void fade(float elapsedTime){
        if (active == 0) return;
        elapsed += elapsedTime;
        delay -= elapsedTime;
        if (delay <=0)
        {
            delay = 0;
            // Nothing here clears fading, so a reactivated clock fades out at once unless the
            // caller resets fading.
            fading = 1;
        }

        if (fading == 1){
            alpha = alpha - 4*elapsedTime;
            if (alpha <=0)
            {
                active = 0;
                alpha = 0;

            }
        }else
        {
            if (alpha < 1){
                alpha = alpha + 4*elapsedTime;
                if (alpha > 1) alpha = 1;
            }

        }


    }

    public GameClock (){
        super(0,0,1,1);
    }
}
