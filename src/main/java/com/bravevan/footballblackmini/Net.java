/*
 * A one-unit-square game object whose two static bounds all instances share.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class Net extends DynamicGameObject {
    static float lowerBound, upperBound;

    public Net(float x, float y) {
        super(x, y, 1, 1);
    }
}
