/*
 * Holds state for a 0.8 by 0.8 moving object: it starts with velocity (0, 4), a separate vy of -5,
 * level 1 and zero counters, and each instance owns its own Random.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

import java.util.Random;

public class Leg extends DynamicGameObject{
    float vy;
    float spin = 0;
    int level;
    int stepCount;
    int hits;
    public Leg(float x, float y){
        super(x,y,0.8f,0.8f);
        velocity.y = 4;
        velocity.x = 0;
        vy = -5;
        stepCount = 0;
        hits = 0;
        level = 1;
    }

    public final Random random = new Random();

}
