package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;
import com.game.engine.framework.math.Vector2;

public class Shooter extends DynamicGameObject{

    public float scaleX = 0.2f;
    public float scaleY = 0.2f;


    int active = 0;

    float time = 0;
    float minX = 0;
    float maxX = 0;
    float angle = 0;
    float duration = 0;
    float spinSpeed = 360;
    float shrinkX = 1;
    float shrinkY = 1;

    public void stop(){
        velocity.set(0,0);

        active = 0;
        time = 0;
    }

    /**
     * Ignored while active. Scale starts at max, and shrinkX and shrinkY reset to 1.
     */
    public void start(Vector2 startPoint,float speed, float min, float max,float spinSpeed, float duration){
        if (active == 1) return;
        position.set(startPoint.x,startPoint.y);
        velocity.set(0,speed);

        scaleX= max; scaleY = max;
        minX = min; maxX = max;
        this.duration = duration;
        this.spinSpeed = spinSpeed;
        shrinkX = 1; shrinkY = 1;
        time =0;

        active = 1;
    }

    public void scaleStep(float elapsedTime){

        if (active==0) return;

        time = time + elapsedTime;

        if(scaleX > minX) velocity.y = -velocity.y;
        if(scaleX < maxX) velocity.y = -velocity.y;

        scaleX = scaleX + velocity.y*elapsedTime;
        scaleY = scaleY + velocity.y*elapsedTime;

        angle+=spinSpeed*elapsedTime;

        // a duration of 0 means it runs until stopped
        if ((duration!=0)&&(time>=duration)) stop();


        // shrinkX starts falling after a fifth of duration, at 1/(duration - duration/2.2) per
        // second. For duration 11 that means from 2.2 s at 1/6 per second. shrinkY falls at 1 per
        // second after duration/1.3. With duration 0 neither falls.
        if ((duration!=0)&&(time > duration/5)) shrinkX -= elapsedTime/(duration - duration/2.2f);
        if ((duration!=0)&&(time > duration/1.3f)) shrinkY -= elapsedTime;
    }

    public Shooter(float x, float y){
        super(x,y,1,1);


    }
}
