/*
 * Switches screens and hands out input, file access and audio.
 */
package com.game.engine.framework;

public interface Game {
    void setScreen(Screen screen);

    Input getInput();

    FileIO getFileIO();

    Audio getAudio();

    Screen getStartScreen();
}
