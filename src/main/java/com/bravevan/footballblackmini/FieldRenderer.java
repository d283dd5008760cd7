/*
 * Draws one frame of the football scene through a shared SpriteBatcher and a 12 by 8 Camera2D.
 * drawField first applies the camera matrices and derives scrollX, the camera's left edge. It then
 * calls drawScene, which enables alpha blending, opens one batch on GameAssets.gameAtlas, and
 * queues sprites and text back to front. Things drawn later appear over earlier ones. The player,
 * its down markers and its cap are queued from inside that batch through drawPlayer, so those
 * helpers rely on a batch already being open. Cosmetic choices are read from the static GameState
 * shop fields or the game's peer fields, depending on game.aiSide.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.gl.GLGraphics;
import com.game.engine.framework.math.Vector2;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class FieldRenderer {
    MiniFootballGame game;
    Camera2D viewport;
    float zoom = 3.0f;
    GLGraphics glContext;
    SpriteBatcher batch;
    GL10 gl;
    Vector2 position;
    float tiltX = 0;
    float tiltY = 0;
    float tiltZ = 0;
    /**
     * Loop counter shared by every firework and spray loop in drawScene. Each loop resets it to 0,
     * so it carries no value from one loop to the next.
     */
    int index;
    Random random;
    float lastY = 0.0f;
    /**
     * Left edge of the camera view in world units, set by drawField as camera x minus half the
     * 12-unit view width. For example, a camera at x = 10 gives 4, so a sprite placed at scrollX +
     * 6.0 lands at world x 10, the centre of the view. Adding scrollX pins a sprite to the screen
     * rather than to the field.
     */
    float scrollX;

    public FieldRenderer(GLGraphics glContext, SpriteBatcher batch, MiniFootballGame game) {
        this.glContext = glContext;
        this.game = game;
        // The 12 x 8 world-unit view is the source of the fixed numbers below. Half the width, 6,
        // is used for scrollX, and 8 is the top edge used by the upper keeper bar.
        this.viewport = new Camera2D(glContext, 12.0f, 8.0f);
        this.batch = batch;
        this.random = new Random();
        // Stays 0 until the first drawField call, so any sprite offset by scrollX is drawn as if
        // the camera's left edge were at x = 0.
        this.scrollX = 0.0f;

        this.tiltZ = 0.0f;
        this.tiltY = 0.0f;
        this.position = new Vector2(0, 0);
    }

    /**
     * Player modes 0 and 4 use the idle sprite and pose side 0, and any other mode uses the active
     * sprite and side 1. That side value then picks the offsets used for the markers and the cap.
     * Both helpers are called after the body sprite, so they are drawn over it.
     */
    public void drawPlayer() {
        int side;
        if (game.playerA.mode == 0 || game.playerA.mode == 4) {
            // The body is 1.21 wide and 3.25 tall. The 0.605 and 1.625 used by the marker and cap
            // offsets are its half width and half height, so those offsets are measured from the
            // sprite's edges.
            batch.drawSprite(game.playerA.position.x, game.playerA.position.y, 1.21f, 3.25f, 5.0f, GameAssets.spritePlayerIdle, game.speedScale);
            side = 0;
        } else {
            batch.drawSprite(game.playerA.position.x, game.playerA.position.y, 1.21f, 3.25f, 5.0f, GameAssets.spritePlayerActive, game.speedScale);
            side = 1;
        }

        drawDownMarkers(side);
        drawCap(side);
    }

    /**
     * The dt argument is not read here. The camera matrices must be applied before drawScene
     * queues anything, and scrollX must be refreshed first, because every screen-pinned sprite in
     * drawScene adds it.
     */
    public void drawField(float dt) {
        viewport.setViewportAndMatrices();
        scrollX = viewport.position.x - 6.0f;

        drawScene();
    }


    // The marker level is GameState.shopItemA when aiSide is 0 and peerShopItemA when aiSide is 1.
    public void drawDownMarkers(int side) {
        // For side 0, the first marker sits at player x - 0.23, y - 1.345 (that is, -0.605 + 0.375
        // and -1.625 + 0.28). The second sits at x + 0.665, y - 0.99.
        if (side == 0) {
            // The aiSide 1 level counts only when GameState.playMode is 2. Since && binds
            // tighter than ||, each side's test is a separate group.
            if (GameState.shopItemA > 0 && game.aiSide == 0 || game.peerShopItemA > 0 && game.aiSide == 1 && GameState.playMode == 2) {
                // The chain picks the first level bound the value fits under. A level of 3 fails
                // the tests for 1 and 2 and draws spriteDownMarker3. A level of 5 or more matches
                // no branch, so no markers are drawn. An aiSide other than 0 or 1 also matches
                // none.
                if (GameState.shopItemA <= 1 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 1) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.375f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker1, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f + 0.06f, game.playerA.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, GameAssets.spriteDownMarker1, game.speedScale);
                } else if (GameState.shopItemA <= 2 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 2) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.375f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker2, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f + 0.06f, game.playerA.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, GameAssets.spriteDownMarker2, game.speedScale);
                } else if (GameState.shopItemA <= 3 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 3) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.375f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker3, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f + 0.06f, game.playerA.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, GameAssets.spriteDownMarker3, game.speedScale);
                } else if (GameState.shopItemA <= 4 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 4) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.375f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker4, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f + 0.06f, game.playerA.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, GameAssets.spriteDownMarker4, game.speedScale);
                }
            }
        } else {
            if (GameState.shopItemA > 0 && game.aiSide == 0 || game.peerShopItemA > 0 && game.aiSide == 1 && GameState.playMode == 2) {
                // For side 1, both markers sit on the same row at y - 1.345. Their x values are
                // player x - 0.245 and x + 0.465.
                if (GameState.shopItemA <= 1 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 1) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.36f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, GameAssets.spriteDownMarker1, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f - 0.14f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker1, game.speedScale);
                } else if (GameState.shopItemA <= 2 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 2) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.36f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, GameAssets.spriteDownMarker2, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f - 0.14f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker2, game.speedScale);
                } else if (GameState.shopItemA <= 3 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 3) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.36f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, GameAssets.spriteDownMarker3, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f - 0.14f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker3, game.speedScale);
                } else if (GameState.shopItemA <= 4 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemA <= 4) {
                    batch.drawSprite(game.playerA.position.x - 0.605f + 0.36f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, GameAssets.spriteDownMarker4, game.speedScale);
                    batch.drawSprite(game.playerA.position.x + 0.605f - 0.14f, game.playerA.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, GameAssets.spriteDownMarker4, game.speedScale);
                }
            }
        }
    }

    /**
     * Every call begins and ends its own batch, so all sprites queued here, including those from
     * drawPlayer, are flushed together at endBatch. Reordering the draw calls changes which sprite
     * covers which.
     */
    public void drawScene() {
        gl = glContext.getGL();
        // Standard source-alpha blending lets the transparent parts of atlas regions show what was
        // drawn beneath them. It is turned off again at the end of this method.
        GLES10.glEnable(GL10.GL_BLEND);
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batch.beginBatch(GameAssets.gameAtlas);
        if (FootballScreen.instance.backgroundStyle == 0) {
            // The two 12.5 x 6.8 tiles stack without a gap. The lower one spans y 1.2 to 8.0 and
            // the upper one spans 8.0 to 14.8. At 12.5 wide they reach 0.25 past each side of the
            // 12-unit view. Other background styles draw nothing here.
            batch.drawSprite(this.scrollX + 6.0f, 4.6f, 12.5f, 6.8f, GameAssets.spriteBackground);
            batch.drawSprite(this.scrollX + 6.0f, 11.4f, 12.5f, 6.8f, GameAssets.spriteBackground);
        }

        if (game.leftFirework.visible != 0) {
            // A firework with no segments is drawn as one sprite using its own width and height;
            // otherwise each segment is a fixed 0.28 x 0.26 tile.
            if (game.leftFirework.segmentCount == 0) {
                batch.drawSprite(this.scrollX + game.leftFirework.position.x, game.leftFirework.position.y, game.leftFirework.width, game.leftFirework.height, 90.0f, GameAssets.spriteRopeSegment);
            } else {
                // The segments array must hold at least segmentCount entries. Each segment's x is
                // relative to the view's left edge.
                for (index = 0; index < game.leftFirework.segmentCount; index++) {
                    batch.drawSprite(this.scrollX + game.leftFirework.segments[index].x, game.leftFirework.segments[index].y, 0.28f, 0.26f, 45.0f, GameAssets.spriteRopeSegment);
                }

            }
        }

        if (game.rightFirework.visible != 0) {
            if (game.rightFirework.segmentCount == 0) {
                batch.drawSprite(this.scrollX + game.rightFirework.position.x, game.rightFirework.position.y, game.rightFirework.width, game.rightFirework.height, 90.0f, GameAssets.spriteRopeSegment);
            } else {
                for (index = 0; index < game.rightFirework.segmentCount; index++) {
                    batch.drawSprite(this.scrollX + game.rightFirework.segments[index].x, game.rightFirework.segments[index].y, 0.28f, 0.26f, 45.0f, GameAssets.spriteRopeSegment);
                }

            }
        }

        if (game.leftSpray.state != 0) {
            // Unlike the fireworks, sprays have no single-sprite fallback, so a count of 0 draws
            // nothing.
            for (index = 0; index < game.leftSpray.count; index++) {
                batch.drawSprite(this.scrollX + game.leftSpray.positions[index].x, game.leftSpray.positions[index].y, 0.28f, 0.26f, 45.0f, GameAssets.spriteRopeSegment);
            }

        }

        if (game.rightSpray.state != 0) {
            for (index = 0; index < game.rightSpray.count; index++) {
                batch.drawSprite(this.scrollX + game.rightSpray.positions[index].x, game.rightSpray.positions[index].y, 0.28f, 0.26f, 45.0f, GameAssets.spriteRopeSegment);
            }

        }


        // The pass guide sits at fixed world coordinates with no scrollX added. It only appears
        // when screenMode is not 2, phase is not -1, and item C equals 1 for the active side.
        if (game.screenMode != 2) {
            if (game.phase == -1) {
            }else{
                if (GameState.shopItemC == 1 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemC == 1) {
                    batch.drawSprite(4.0f, 1.68f, 1.78f, 1.0f, GameAssets.spritePassGuide, game.speedScale);
                }

            }

        }

        // aim arrow while the ball is at rest
        if (game.ball.velocity.x == 0 && game.ball.velocity.y == 0 && game.phase != -1 && GameState.tapAiming == 1) {
            // The arrow only shows when both velocity components are exactly zero, so any residual
            // motion hides it. Its rotation is aimAngle - 270, so an aimAngle of 270 passes 0. It
            // is queued before the ball, so the ball covers its centre.
            batch.drawSprite(game.ball.position.x, game.ball.position.y, 0.2f, 2, game.aimAngle - 270.0f, GameAssets.spriteAimArrow, game.speedScale);
        }

        // The ball skin comes from shopItemB when aiSide is 0 and from peerShopItemB when aiSide is 1.
        // Any value other than 1 to 3 falls back to spriteBall.
        if (GameState.shopItemB == 1 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemB == 1) {
            batch.drawSprite(game.ball.position.x, game.ball.position.y, 0.62f, 0.75f, GameAssets.spriteBall1, game.speedScale);
        }else {
            if (GameState.shopItemB == 2 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemB == 2) {
                batch.drawSprite(game.ball.position.x, game.ball.position.y, 0.62f, 0.75f, GameAssets.spriteBall2, game.speedScale);
            }else {
                if (GameState.shopItemB == 3 && game.aiSide == 0 || game.aiSide == 1 && game.peerShopItemB == 3) {
                    batch.drawSprite(game.ball.position.x, game.ball.position.y, 0.62f, 0.75f, GameAssets.spriteBall3, game.speedScale);
                }else {
                    batch.drawSprite(game.ball.position.x, game.ball.position.y, 0.62f, 0.75f, GameAssets.spriteBall, game.speedScale);
                }
            }

        }

        // The player and the goal share the screenMode gate. The goal comes after the player, so
        // it draws over the player.
        if (game.screenMode != 2) {
            drawPlayer();

            if (game.phase != -1) {
                // Phase -1 swaps the 4 x 6 goal centred at (10.7, 4.0) for a 2 x 3 goal centred at
                // (11.0, 2.5).
                batch.drawSprite(10.7f, 4.0f, 4.0f, 6.0f, GameAssets.spriteGoal, game.speedScale);
            } else {
                batch.drawSprite(11.0f, 2.5f, 2.0f, 3.0f, GameAssets.spriteGoal, game.speedScale);
            }

        }

        if (game.banner.active != 0) {
            if (game.banner.kind == 0) {
                // The text is anchored 1.2 units to the right of leftLeg. Banner kind 0 shows "-1"
                // and any other kind shows "+1". The sizeX value is halved before it is passed.
                GameAssets.fontLarge.drawText(batch, "-1", game.leftLeg.position.x + 1.2f, game.leftLeg.position.y, game.banner.sizeX / 2.0f, game.banner.sizeY);
            } else {
                GameAssets.fontLarge.drawText(batch, "+1", game.leftLeg.position.x + 1.2f, game.leftLeg.position.y, game.banner.sizeX / 2.0f, game.banner.sizeY);
            }

        }

        if (game.clock.active != 0) {
            // Mode 0 draws with fontLarge at fixed world coordinates. Other modes use fontSmall
            // shifted by scrollX at half the clock scale.
            if (game.clock.mode == 0) {
                GameAssets.fontLarge.drawText(batch, game.clock.label, game.clock.position.x, game.clock.position.y, game.clock.speedX, game.clock.speedY, game.clock.alpha);
            } else {
                GameAssets.fontSmall.drawText(batch, game.clock.label, this.scrollX + game.clock.position.x, game.clock.position.y, game.clock.speedX, game.clock.speedY, game.clock.alpha * 0.5f);
            }
        }

        if (game.phase != -1) {
            if (game.screenMode != 2) {
                // The top bar is centred at 8 - topHeight / 2, so it hangs down from the view's
                // top edge at 8. With a topHeight of 3 it spans y 5 to 8. The bottom bar is
                // centred at bottomHeight / 2 + 1.2, so it stands on the ground strip's top edge
                // at 1.2.
                batch.drawSprite(this.scrollX + game.keeperBars.position.x, 8.0f - game.keeperBars.topHeight / 2, 0.3f, game.keeperBars.topHeight, GameAssets.spriteBar);
                batch.drawSprite(this.scrollX + game.keeperBars.position.x, game.keeperBars.bottomHeight / 2 + 1.2f, 0.3f, game.keeperBars.bottomHeight, GameAssets.spriteBar);
            }
        }

        // This ground strip is centred at y 0.6 with a height of 1.2, so it spans y 0 to 1.2. It
        // is queued last, so it covers anything drawn below y 1.2.
        batch.drawSprite(this.scrollX + 6.0f, 0.6f, 12.5f, 1.2f, GameAssets.spriteBar);

        // endBatch sends the queued sprites to GL. Blending is disabled only after that, so the
        // flushed sprites are still blended.
        batch.endBatch();
        GLES10.glDisable(GL10.GL_BLEND);
    }

    // The marker level is GameState.shopItemD when aiSide is 0 and peerShopItemD otherwise.
    public void drawCap(int side) {
        // This is the negation of the same gate used for the down markers: return unless shopItemD
        // is positive with aiSide 0, or peerShopItemD is positive with aiSide 1 and playMode 2.
        if ((GameState.shopItemD <= 0 || game.aiSide != 0) && (game.peerShopItemD <= 0 || game.aiSide != 1 || GameState.playMode != 2)) {
            return;
        }

        // The cap sits at player y + 1.465 (1.625 - 0.16), near the top edge of the body. Its x is
        // shifted by -0.18 for side 0 and by +0.19 for side 1.
        if (side == 0) {
            if (game.aiSide == 0 ? GameState.shopItemD <= 1 : game.peerShopItemD <= 1) {
                batch.drawSprite(game.playerA.position.x - 0.18f, game.playerA.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 10.0f, GameAssets.capRegion, game.speedScale);
            } else if (game.aiSide == 0 ? GameState.shopItemD <= 2 : game.peerShopItemD <= 2) {
                batch.drawSprite(game.playerA.position.x - 0.18f, game.playerA.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 10.0f, GameAssets.blueCapRegion, game.speedScale);
            } else {
                // Unlike the down markers, any level above 2 falls through to the gold cap, so
                // large values still draw a cap.
                batch.drawSprite(game.playerA.position.x - 0.18f, game.playerA.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 10.0f, GameAssets.goldCapRegion, game.speedScale);
            }
        } else {
            if (game.aiSide == 0 ? GameState.shopItemD <= 1 : game.peerShopItemD <= 1) {
                batch.drawSprite(game.playerA.position.x + 0.19f, game.playerA.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 2.0f, GameAssets.capRegion, game.speedScale);
            } else if (game.aiSide == 0 ? GameState.shopItemD <= 2 : game.peerShopItemD <= 2) {
                batch.drawSprite(game.playerA.position.x + 0.19f, game.playerA.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 2.0f, GameAssets.blueCapRegion, game.speedScale);
            } else {
                batch.drawSprite(game.playerA.position.x + 0.19f, game.playerA.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 2.0f, GameAssets.goldCapRegion, game.speedScale);
            }
        }
    }
}
