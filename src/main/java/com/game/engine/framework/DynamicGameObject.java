/*
 * Base for moving game objects: a centre, a velocity and a bounding rectangle built from centre
 * and size.
 */
package com.game.engine.framework;

import com.game.engine.framework.math.Rectangle;
import com.game.engine.framework.math.Vector2;

/** position is the centre; bounds starts centred on it. */
public class DynamicGameObject {
    public final Vector2 position;
    public final Vector2 velocity;
    public final Rectangle bounds;

    public DynamicGameObject(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        velocity = new Vector2();
        // Rectangle gets the lower-left corner, so x 4 with width 2 starts at 3.
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
    }
}
