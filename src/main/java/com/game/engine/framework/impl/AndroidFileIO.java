/*
 * Hands the game streams to named files in the app's private storage through the held Context.
 * Each call opens a new stream that the caller must close, since nothing here keeps or closes it.
 */
package com.game.engine.framework.impl;

import android.content.Context;

import com.game.engine.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files in the app's private storage. */
public class AndroidFileIO implements FileIO {
    private final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing content of the file rather than appending to it.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
