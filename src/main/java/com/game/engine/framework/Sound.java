/*
 * A loaded sound effect, played on demand at a given volume.
 */
package com.game.engine.framework;

public interface Sound {
    void play(float volume);
}
