/*
 * Plays one asset through a MediaPlayer and tracks whether the player is prepared. MediaPlayer
 * must be prepared before start() and falls back to a stopped, unprepared state after stop().
 */
package com.game.engine.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.game.engine.framework.Music;

import java.io.IOException;

/** A MediaPlayer over an asset; after stop() the next play() prepares it again. */
public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True from a successful prepare until the next stop(); play() reads it to decide whether to
     * prepare again.
     */
    private boolean prepared;

    public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        descriptor.close();
        mediaPlayer.prepare();
        prepared = true;
    }

    @Override
    public void play() {
        if (mediaPlayer.isPlaying()) {
            return;
        }
        try {
            if (!prepared) {
                mediaPlayer.prepare();
                prepared = true;
            }
        } catch (IOException e) {
            // play() declares no checked exceptions, so a failed re-prepare is rethrown as an
            // unchecked one.
            throw new RuntimeException(e);
        }
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // The flag skips stopping a player that is already stopped, and stop() only clears the
        // flag when it has stopped one.
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
}
