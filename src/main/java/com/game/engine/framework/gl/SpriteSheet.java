package com.game.engine.framework.gl;

/** A bitmap font: glyphs for ASCII 32..127 in rows of glyphsPerRow cells from (offsetX, offsetY). */
public class SpriteSheet {
    private final TextureRegion[] glyphs = new TextureRegion[96];

    public SpriteSheet(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new TextureRegion(texture, offsetX + i % glyphsPerRow * glyphWidth,
                    offsetY + i / glyphsPerRow * glyphHeight, glyphWidth, glyphHeight);
        }
    }

    public void drawText(SpriteBatcher batcher, String text, float x, float y, float glyphWidth, float glyphHeight) {
        drawText(batcher, text, x, y, glyphWidth, glyphHeight, 1);
    }

    /** x, y is the first glyph's centre; glyph i sits at x + i * glyphWidth. Other characters leave a gap. */
    public void drawText(SpriteBatcher batcher, String text, float x, float y, float glyphWidth, float glyphHeight, float alpha) {
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i) - 32;
            if (c >= 0 && c < glyphs.length) {
                batcher.drawSprite(x + i * glyphWidth, y, glyphWidth, glyphHeight, glyphs[c], alpha);
            }
        }
    }
}
