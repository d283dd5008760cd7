package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;
import com.game.engine.framework.math.Vector2;

public class ParticleSpray extends DynamicGameObject {
    int state;
    int count;
    Vector2[] positions;
    Vector2[] speeds;

    public ParticleSpray(float x, float y) {
        super(x, y, 1, 1);
    }

    // count sparks leave origin within the 45 degrees from angleDeg, each at a speed between speedMin and speedMax
    public void start(Vector2 origin, float speedMin, float speedMax, int count, float angleDeg) {
        position.set(origin);
        this.count = count;
        positions = new Vector2[count];
        speeds = new Vector2[count];
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(angleDeg + Math.random() * 45);
            float speed = speedMin + (float) Math.random() * (speedMax - speedMin);
            positions[i] = new Vector2(origin.x, origin.y);
            speeds[i] = new Vector2((float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed);
        }
        state = 1;
    }

    // sparks fall under gravity; state is 0 again once all are below the origin
    public void update(float deltaTime) {
        if (state == 0) return;
        state = 0;
        for (int i = 0; i < count; i++) {
            speeds[i].add(0, -10 * deltaTime);
            positions[i].add(speeds[i].x * deltaTime, speeds[i].y * deltaTime);
            if (positions[i].y >= position.y) state = 1;
        }
    }
}
