package com.game.engine.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.engine.framework.impl.GLGameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * An asset image as a GL texture. The filter flags are 1 for linear, else nearest. The constructor
 * touches no GL (it may run on a loader thread); load() and reload() run on the GL thread.
 */
public class Texture {
    private final GLGameActivity activity;
    private final String fileName;
    private int minFilter, magFilter;
    int id, width, height;

    public Texture(GLGameActivity activity, String fileName, int minFilter, int magFilter) {
        this.activity = activity;
        this.fileName = fileName;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void load() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try (InputStream in = activity.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture " + fileName, e);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.position(0);
        bitmap.recycle();
        GL10 gl = activity.getGLGraphics().getGL();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        id = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }

    /** Uploads again into a new surface's GL (the old texture died with the old one), both filters set by the flag. */
    public void reload(int filter) {
        minFilter = magFilter = filter;
        load();
    }
}
