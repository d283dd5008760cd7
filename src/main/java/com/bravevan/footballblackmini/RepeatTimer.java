package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class RepeatTimer extends DynamicGameObject {
    int mode;
    float idleTime;
    boolean active;

    public RepeatTimer(float x, float y) {
        super(x, y, 1, 1);
    }

    // the five times are not used; mode tells why the timer runs
    public void start(float a, float b, float c, float d, float e, int mode) {
        this.mode = mode;
        active = true;
    }

    public void reset() {
        active = false;
        idleTime = 0;
        mode = 0;
    }

    public boolean isActive() {
        return active;
    }

    // idleTime counts the time since start while active
    public void update(float deltaTime) {
        if (active) idleTime += deltaTime;
    }
}
