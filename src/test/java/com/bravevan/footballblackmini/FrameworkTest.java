/*
 * Tests the engine layer under the game. It covers the splash handing over to the start screen and
 * a menu sound button, camera touch-to-world mapping, and edge-inclusive overlap. It also checks
 * sprite-sheet text drawing and the assets a launch loads. get reads private fields by reflection,
 * and GL output is captured by a dynamic proxy implementing GL10, which keeps the last vertex
 * array and index count.
 */
package com.bravevan.footballblackmini;

import static org.junit.Assert.*;

import com.game.engine.framework.Music;
import com.game.engine.framework.Sound;
import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.GLGraphics;
import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.gl.SpriteSheet;
import com.game.engine.framework.gl.Texture;
import com.game.engine.framework.gl.TextureRegion;
import com.game.engine.framework.math.OverlapTester;
import com.game.engine.framework.math.Rectangle;
import com.game.engine.framework.math.Vector2;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The framework's screen loop, touch mapping and drawing rules, and the assets MainActivity loads. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * These are the field types taken as assets. contains compares Class objects by equality, so
     * only fields of exactly these types are nulled and checked, not subclasses.
     */
    private static final List<Class<?>> ASSET_TYPES =
            Arrays.asList(Texture.class, TextureRegion.class, SpriteSheet.class, Sound.class, Music.class);

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and any numeric
     * value is widened to float.
     */
    private static float get(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(object)).floatValue();
    }

    @Test
    public void framesRunSplashIntoStartScreenAndMenuTapTogglesSound() throws Exception {
        GameHost host = new GameHost().launch();
        host.frames(1);
        assertTrue(host.screen() instanceof SplashScreen);
        host.frames(200);
        assertTrue(host.screen() instanceof FootballScreen);
        // Launch count, hint stage and both sound flags are set so the menu opens from a known
        // state with sound and music on.
        GameState.launchCount = 0;
        GameState.shoeHintStage = 0;
        GameState.soundOn = GameState.musicOn = true;
        host.tap(100, 80); // the start screen's menu button: 12x8 world (2.5, 6)
        MenuScreen menu = (MenuScreen) host.screen();
        List<TextureRegion> soundButton = new ArrayList<>();
        // The menu's batch is replaced with one that keeps every region drawn at world (5.85,
        // 2.5), the sound button's place. This lets the button's image be read after each frame,
        // with exact float matches.
        menu.batch = new SpriteBatcher(host.activity().getGLGraphics(), 2000) {
            @Override
            public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
                if (x == 5.85f && y == 2.5f) soundButton.add(region);
                super.drawSprite(x, y, width, height, region);
            }
        };
        host.frames(1);
        assertSame(GameAssets.soundOnRegion, soundButton.get(soundButton.size() - 1));
        // At 40 pixels a unit with y flipped, (262, 220) is world (6.55, 2.5), which misses the
        // button. (234, 220) is (5.85, 2.5), which toggles sound and music together.
        host.tap(262, 220); // world (6.55, 2.5): just right of the sound button
        assertTrue(GameState.soundOn);
        host.tap(234, 220); // world (5.85, 2.5)
        assertFalse(GameState.soundOn || GameState.musicOn);
        assertSame(GameAssets.soundOffRegion, soundButton.get(soundButton.size() - 1));
        host.tap(234, 220);
        assertTrue(GameState.soundOn && GameState.musicOn);
        assertSame(GameAssets.soundOnRegion, soundButton.get(soundButton.size() - 1));
    }

    @Test
    public void touchToWorldFollowsCameraAndOverlapCountsEdges() {
        GLGraphics graphics = new GLGraphics();
        graphics.setSize(480, 320);
        Camera2D camera = new Camera2D(graphics, 12, 8);
        // At zoom 1, centred on (6, 4), a 480x320 surface gives 40 pixels a unit with y flipped.
        // So (240, 160) maps to (6, 4), the bottom-left (0, 320) to (0, 0) and the top-right (480,
        // 0) to (12, 8).
        float[] expected = {6, 4, 0, 0, 12, 8};
        float[][] touches = {{240, 160}, {0, 320}, {480, 0}};
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 3; i++) {
                Vector2 point = new Vector2(touches[i][0], touches[i][1]);
                camera.touchToWorld(point);
                assertArrayEquals(Arrays.copyOfRange(expected, i * 2, i * 2 + 2), new float[]{point.x, point.y}, 1e-4f);
            }
            camera.position.set(10, 5); // then centred on (10, 5), seeing 24x16
            camera.zoom = 2;
            // At zoom 2 centred on (10, 5), the 24x16 view spans x from -2 to 22 and y from -3 to
            // 13. The same touches therefore give its centre and its two corners.
            expected = new float[]{10, 5, -2, -3, 22, 13};
        }
        Rectangle r = new Rectangle(1, 2, 3, 4);
        assertTrue(OverlapTester.pointInRectangle(r, 1, 2) && OverlapTester.pointInRectangle(r, 4, 6));
        // Points 0.01 past each edge fall outside, while the corners (1, 2) and (4, 6) themselves
        // count as inside.
        assertFalse(OverlapTester.pointInRectangle(r, 0.99f, 2) || OverlapTester.pointInRectangle(r, 4, 6.01f)
                || OverlapTester.pointInRectangle(r, 4.01f, 4) || OverlapTester.pointInRectangle(r, 2, 1.99f));
        assertTrue(OverlapTester.pointInRectangle(r, new Vector2(2.5f, 4)));
        assertFalse(OverlapTester.pointInRectangle(r, new Vector2(5, 4)));
    }

    @Test
    public void spriteSheetDrawsEachGlyphCellAtItsAdvance() {
        new GameHost().launch();
        float[][] vertices = new float[1][];
        int[] indices = new int[1];
        // The proxy copies the buffer given to glVertexPointer from its current position, keeps
        // the index count given to glDrawElements, and does nothing else for any call.
        GL10 gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> {
            if (m.getName().equals("glVertexPointer")) {
                FloatBuffer buffer = ((FloatBuffer) a[3]).duplicate();
                vertices[0] = new float[buffer.remaining()];
                buffer.get(vertices[0]);
            }
            if (m.getName().equals("glDrawElements")) indices[0] = (Integer) a[1];
            return null;
        });
        GLGraphics graphics = new GLGraphics();
        graphics.setGL(gl);
        SpriteBatcher batch = new SpriteBatcher(graphics, 10);
        // 32x64 cells in rows of 16 on the 512x512 menu atlas: 'A' is cell 33, '~' cell 94; '\u00e9' has none
        SpriteSheet font = new SpriteSheet(GameAssets.menuAtlas, 0, 0, 16, 32, 64);
        batch.beginBatch(GameAssets.menuAtlas);
        // Each glyph is 2 wide and 4 high around its centre. 'A' sits at x 10 and '~' at x 14, so
        // the cell-less letter draws nothing yet still advances the pen by 2.
        font.drawText(batch, "A\u00e9~", 10, 20, 2, 4);
        batch.endBatch();
        // Two quads of six indices each show that exactly two glyphs reached the batch.
        assertEquals(2 * 6, indices[0]);
        // 'A', cell 33, is row 2 and column 1 of 16, so u runs from 32/512 to 64/512 (1/16 to 1/8)
        // and v from 128/512 to 192/512. Its lower-left corner spans x 9 to 11 and y 18 to 22 and
        // takes the cell's bottom, v 3/8.
        float[] v = vertices[0]; // per vertex x, y, r, g, b, a, u, v; corners from the lower left, anticlockwise
        // lower-left then upper-right corner of each glyph: x, y, u, v
        assertArrayEquals(new float[]{9, 18, 1 / 16f, 3 / 8f, 11, 22, 1 / 8f, 1 / 4f},
                new float[]{v[0], v[1], v[6], v[7], v[16], v[17], v[22], v[23]}, 1e-5f);
        // '~', cell 94, is row 5 and column 14, so u runs from 14/16 to 15/16 and v from 5/8 to
        // 6/8. Its quad spans x 13 to 15.
        assertArrayEquals(new float[]{13, 18, 14 / 16f, 6 / 8f, 15, 22, 15 / 16f, 5 / 8f},
                new float[]{v[32], v[33], v[38], v[39], v[48], v[49], v[54], v[55]}, 1e-5f);
    }

    @Test
    public void launchLoadsBothAtlasesAllSoundsRegionsAndFonts() throws Exception {
        // Every asset field is nulled first, so each value found afterwards must have been set by
        // this launch.
        for (Field field : GameAssets.class.getFields()) {
            if (ASSET_TYPES.contains(field.getType())) field.set(null, null);
        }
        GameHost host = new GameHost().launch();
        host.frames(1); // the splash cuts the game atlas' regions once the loader is done
        for (Field field : GameAssets.class.getFields()) {
            if (!ASSET_TYPES.contains(field.getType())) continue;
            Object asset = field.get(null);
            assertNotNull(field.getName(), asset);
            if (asset instanceof TextureRegion) {
                // No region may reach past its texture, so u2 and v2 are at most 1.
                assertTrue(field.getName(), get(asset, "u2") <= 1 && get(asset, "v2") <= 1);
            }
        }
        // The menu atlas must load at exactly 512x512 and the game atlas at 2048x2048.
        assertArrayEquals(new float[]{512, 512, 2048, 2048}, new float[]{get(GameAssets.menuAtlas, "width"),
                get(GameAssets.menuAtlas, "height"), get(GameAssets.gameAtlas, "width"), get(GameAssets.gameAtlas, "height")}, 0);
    }
}
