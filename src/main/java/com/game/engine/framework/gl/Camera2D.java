/*
 * Sets up an orthographic projection over a world-unit frustum and maps touches into the same
 * world units. The projection and touchToWorld both read the surface size from GLGraphics and use
 * the same centre and zoom, so a touch lands where sprites are drawn.
 */
package com.game.engine.framework.gl;

import com.game.engine.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/** An orthographic camera: position is the view's centre in world units, y up. */
public class Camera2D {
    public final Vector2 position;
    public float zoom = 1;
    private final float frustumWidth, frustumHeight;
    private final GLGraphics glGraphics;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        // Centred on the frustum, so at zoom 1 the view spans 0 to width and 0 to height.
        position = new Vector2(frustumWidth / 2, frustumHeight / 2);
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.width, glGraphics.height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        float halfW = frustumWidth * zoom / 2, halfH = frustumHeight * zoom / 2;
        // Zoom scales the visible area: a 10-wide frustum at zoom 2, centred on 5, shows x from -5
        // to 15.
        gl.glOrthof(position.x - halfW, position.x + halfW, position.y - halfH, position.y + halfH, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /** Surface pixels (y down) to world units (y up), in place. */
    public void touchToWorld(Vector2 touch) {
        // Frustum 10x15, zoom 1, surface 480x800, centred (5, 7.5): touch (240, 200) gives x 5 and
        // y 0.75 * 15 = 11.25, then shifts by zero.
        touch.x = touch.x / glGraphics.width * frustumWidth * zoom;
        touch.y = (1 - touch.y / glGraphics.height) * frustumHeight * zoom;
        touch.add(position.x - frustumWidth * zoom / 2, position.y - frustumHeight * zoom / 2);
    }
}
