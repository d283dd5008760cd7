/*
 * Collects sprites into a float array and draws them with a single indexed call per batch.
 * beginBatch binds the texture and resets the count, each drawSprite appends four vertices, and
 * endBatch copies the used floats to a direct buffer and draws. The index buffer is built once,
 * because every quad uses the same pattern. A batch may hold at most maxSprites sprites, the size
 * of the vertex array.
 */
package com.game.engine.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gathers sprites of one texture and draws them at endBatch as client arrays, each vertex
 * x, y, r, g, b, a, u, v (the colour is white with the sprite's alpha). x, y is a sprite's centre;
 * a negative width or height mirrors it; angles are degrees counter-clockwise.
 */
public class SpriteBatcher {
    /**
     * The two constants count different things: 8 floats times 4 vertices gives 32 floats per
     * sprite, and 8 floats times 4 bytes gives a 32-byte stride.
     */
    private static final int SPRITE_FLOATS = 32, STRIDE = 32;
    private final GLGraphics glGraphics;
    private final float[] vertices;
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer indexBuffer;
    private int sprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        vertices = new float[maxSprites * SPRITE_FLOATS];
        // GL client arrays read from a direct buffer in native byte order, at 4 bytes per float.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        short[] indices = new short[maxSprites * 6];
        // Two triangles per quad, 0-1-2 and 2-3-0; the second sprite gets 4, 5, 6, 6, 7, 4. The
        // indices are shorts, so vertex numbers pass 32767 beyond 8192 sprites.
        for (int i = 0, v = 0; i < indices.length; i += 6, v += 4) {
            indices[i] = (short) v;
            indices[i + 1] = (short) (v + 1);
            indices[i + 2] = (short) (v + 2);
            indices[i + 3] = (short) (v + 2);
            indices[i + 4] = (short) (v + 3);
            indices[i + 5] = (short) v;
        }
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // flip sets the limit to the filled length and the position to 0 so GL reads from the
        // start.
        indexBuffer.put(indices).flip();
    }

    public void beginBatch(Texture texture) {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
        // Resetting the count is enough: older vertices are overwritten, not cleared.
        sprites = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        vertexBuffer.clear();
        // Only this batch's sprites are copied, 32 floats each.
        vertexBuffer.put(vertices, 0, sprites * SPRITE_FLOATS);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // All three pointers share one buffer and differ only in start offset: position at float
        // 0, colour at 2, texture coordinates at 6, each stepping 32 bytes.
        vertexBuffer.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, STRIDE, vertexBuffer);
        vertexBuffer.position(2);
        gl.glColorPointer(4, GL10.GL_FLOAT, STRIDE, vertexBuffer);
        vertexBuffer.position(6);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, STRIDE, vertexBuffer);
        // Six indices per sprite, so an empty batch draws nothing.
        gl.glDrawElements(GL10.GL_TRIANGLES, sprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region, 1);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, 0, region, alpha);
    }

    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        drawSprite(x, y, width, height, angle, region, 1);
    }

    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region, float alpha) {
        // Each corner is an offset from the centre rotated by the angle; at 90 degrees (halfW, 0)
        // becomes (0, halfW). Bottom corners take v2 and top ones v1 because region v runs down
        // from the image's top.
        float halfW = width / 2, halfH = height / 2;
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        int i = sprites++ * SPRITE_FLOATS;
        i = vertex(i, x, y, -halfW, -halfH, cos, sin, region.u1, region.v2, alpha);
        i = vertex(i, x, y, halfW, -halfH, cos, sin, region.u2, region.v2, alpha);
        i = vertex(i, x, y, halfW, halfH, cos, sin, region.u2, region.v1, alpha);
        vertex(i, x, y, -halfW, halfH, cos, sin, region.u1, region.v1, alpha);
    }

    /**
     * Writes one vertex's eight floats from index i and returns the next index, so the corner
     * calls chain.
     */
    private int vertex(int i, float x, float y, float dx, float dy, float cos, float sin, float u, float v, float alpha) {
        vertices[i++] = x + dx * cos - dy * sin;
        vertices[i++] = y + dx * sin + dy * cos;
        vertices[i++] = 1;
        vertices[i++] = 1;
        vertices[i++] = 1;
        vertices[i++] = alpha;
        vertices[i++] = u;
        vertices[i++] = v;
        return i;
    }
}
