package com.game.engine.framework.input;

/** type: 0 press, 1 release, 2 drag; x, y in surface pixels, y down. */
public class TouchEvent {
    public int type, x, y;
}
