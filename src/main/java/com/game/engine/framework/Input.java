package com.game.engine.framework;

import com.game.engine.framework.input.KeyEvent;
import com.game.engine.framework.input.TouchEvent;

import java.util.List;

/** Each getter returns the events gathered since its last call and forgets them. */
public interface Input {
    List<TouchEvent> getTouchEvents();

    List<KeyEvent> getKeyEvents();
}
