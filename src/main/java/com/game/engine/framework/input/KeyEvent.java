package com.game.engine.framework.input;

/** type: 0 down, 1 up; keyCode as android.view.KeyEvent. */
public class KeyEvent {
    public int type, keyCode;
}
