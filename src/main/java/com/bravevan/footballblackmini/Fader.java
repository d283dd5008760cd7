package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class Fader extends DynamicGameObject {
    int active;
    float alpha;
    float time, duration;
    int kind;

    public Fader(float x, float y) {
        super(x, y, 1, 1);
    }

    // kind 0 takes alpha from 1 down to 0 over the given seconds, kind 1 from 0 up to 1; then active is 0
    public void start(float seconds, int kind) {
        this.kind = kind;
        duration = seconds;
        time = 0;
        alpha = 1 - kind;
        active = 1;
    }

    public void update(float deltaTime) {
        if (active == 0) return;
        time += deltaTime;
        if (time >= duration) {
            time = duration;
            active = 0;
        }
        alpha = kind == 0 ? 1 - time / duration : time / duration;
    }
}
