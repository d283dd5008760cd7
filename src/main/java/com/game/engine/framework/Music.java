/*
 * Controls one music track: playback, looping, volume and playing state.
 */
package com.game.engine.framework;

public interface Music {
    void play();

    void pause();

    void stop();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();
}
