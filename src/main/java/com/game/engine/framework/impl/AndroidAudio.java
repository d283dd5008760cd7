/*
 * Implements Audio over the app's assets. Music gets an asset file descriptor passed to
 * AndroidMusic; each sound gets its own SoundPool. A missing or unreadable asset becomes a
 * RuntimeException naming the file instead of a checked IOException.
 */
package com.game.engine.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.game.engine.framework.Audio;
import com.game.engine.framework.Music;
import com.game.engine.framework.Sound;

import java.io.IOException;

/** Music and sounds from the assets. */
public class AndroidAudio implements Audio {
    private final AssetManager assets;

    public AndroidAudio(Activity activity) {
        // Makes the hardware volume keys adjust the music stream, the stream the sounds play on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
    }

    @Override
    public Music newMusic(String fileName) {
        try {
            return new AndroidMusic(assets.openFd(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music " + fileName, e);
        }
    }

    /** Each sound has its own SoundPool, with maxStreams copies able to play at once. */
    @Override
    @SuppressWarnings("deprecation") // SoundPool.Builder needs API 21, the game's minimum is 17
    public Sound newSound(String fileName, int maxStreams) {
        // try-with-resources closes the descriptor once load has returned.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            SoundPool soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
            // The sound id from load goes with its pool into AndroidSound; load priority is 1.
            return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound " + fileName, e);
        }
    }
}
