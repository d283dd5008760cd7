/*
 * A one-unit-square game object placed at a given centre.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class Aim extends DynamicGameObject {
    public Aim(float x, float y, int kind) {
        super(x, y, 1, 1);
    }
}
