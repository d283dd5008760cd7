package com.game.engine.framework.gl;

import javax.microedition.khronos.opengles.GL10;

/** The current surface's GL and its size in pixels (from onSurfaceChanged). */
public class GLGraphics {
    private GL10 gl;
    int width, height;

    public GL10 getGL() {
        return gl;
    }

    public void setGL(GL10 gl) {
        this.gl = gl;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
