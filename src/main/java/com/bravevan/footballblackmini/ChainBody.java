package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;
import com.game.engine.framework.math.Vector2;

/**
 * A firework: one spark rises from the origin for the fuse time, then bursts into segments that
 * spread and fall. When they are all below the origin it hides and timer is 0 again; state stays set.
 */
public class ChainBody extends DynamicGameObject {
    float timer;
    int state;
    int launched;
    int visible;
    int segmentCount;
    Vector2[] segments = new Vector2[20];
    Vector2[] speeds = new Vector2[20];
    float width = 0.6f, height = 0.2f; // the rising spark, drawn turned upright
    float spread, fuse, originY;

    public ChainBody(float x, float y, int segmentCount, float width, float height, float spread) {
        super(x, y, width, height);
        this.segmentCount = segmentCount;
        this.spread = spread;
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new Vector2();
            speeds[i] = new Vector2();
        }
    }

    public void start(Vector2 origin, float speed, float fuse) {
        position.set(origin);
        velocity.set(0, speed);
        originY = origin.y;
        this.fuse = fuse;
        timer = 0;
        segmentCount = 0;
        state = 1;
        visible = 1;
    }

    public void update(float deltaTime) {
        if (visible == 0) return;
        timer += deltaTime;
        if (segmentCount == 0) {
            velocity.add(0, -10 * deltaTime);
            position.add(0, velocity.y * deltaTime);
            if (timer < fuse) return;
            segmentCount = segments.length;
            for (int i = 0; i < segmentCount; i++) {
                double angle = Math.random() * 2 * Math.PI;
                float speed = spread * (0.5f + (float) Math.random() / 2);
                segments[i].set(position);
                speeds[i].set((float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed);
            }
        }
        visible = 0;
        for (int i = 0; i < segmentCount; i++) {
            speeds[i].add(0, -10 * deltaTime);
            segments[i].add(speeds[i].x * deltaTime, speeds[i].y * deltaTime);
            if (segments[i].y >= originY) visible = 1;
        }
        if (visible == 0) timer = 0;
    }
}
