/*
 * Creates music and sounds from file names; sounds take a stream limit.
 */
package com.game.engine.framework;

public interface Audio {
    Music newMusic(String fileName);

    Sound newSound(String fileName, int maxStreams);
}
