/*
 * Checks the game's moving pieces in two ways. Three tests build objects by hand and step them
 * with fixed time steps: the keeper bars' collision codes, the effects that end by themselves
 * (fader, spray, firework), and path, bounce and shrink movement. The other two run MainActivity
 * through GameHost, let about five seconds of frames pass, make the start screen's uncounted kick,
 * and then set FootballScreen.instance.match's bars to a known layout, so that the swipe angle
 * alone decides the result.
 */
package com.bravevan.footballblackmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.game.engine.framework.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {
    static final float W = 0.62f, H = 0.75f; // the ball box MiniFootballGame passes

    @Test
    public void keeperReportsEachBarTouchOncePerFlight() {
        Keeper keeper = new Keeper(6.5f, 2.5f, 0.5f);
        keeper.reset(7, 0, 0); // start screen: no bars, a rolling ball passes
        // Height 1.29 would fall inside the bottom bar after reset(7, 1, 3), but with no bars set
        // up it still reports 0.
        assertEquals(0, keeper.collide(7, 1.29f, W, H));
        keeper.reset(7, 1, 3); // bottom bar 1.2..2.2, top bar 5..8 at x 6.85..7.15
        // At x 5 the box is far left of the bars at 6.85..7.15, so even the top bar's height gives
        // 0.
        assertEquals(0, keeper.collide(5, 6, W, H));
        assertEquals(0, keeper.collide(7, 3.6f, W, H));
        // At x 6.6 the box reaches the top bar at height 6 and reports code 1.
        assertEquals(1, keeper.collide(6.6f, 6, W, H));
        // The same bar touched again in this flight gives 0, so a bar counts once until the next
        // reset.
        assertEquals(0, keeper.collide(6.8f, 6, W, H));
        keeper.reset(7, 1, 3);
        // After a fresh reset, a box at 1.5 inside the bottom bar reports code 3.
        assertEquals(3, keeper.collide(6.6f, 1.5f, W, H));
        keeper.reset(7, 1, 3);
        // Heights 4.8 and 2.4 lie just inside the gap, within one ball height of the top bar and
        // the bottom bar, and both give 2, unlike the 1 and 3 for boxes level with the bars.
        assertEquals(2, keeper.collide(6.6f, 4.8f, W, H));
        keeper.reset(7, 1, 3);
        assertEquals(2, keeper.collide(6.6f, 2.4f, W, H));
    }

    @Test
    public void fadeSparksAndFireworkEndByThemselves() {
        Fader fader = new Fader(2, 0);
        fader.start(0.5f, 0);
        ParticleSpray spray = new ParticleSpray(0, 0);
        spray.start(new Vector2(1, 0.6f), 5, 12, 26, 45);
        ChainBody firework = new ChainBody(0, 0, 0, 1.5f, 6, 6);
        firework.start(new Vector2(4, 2), 10, 0.6f);
        boolean burst = false;
        // 600 steps of 1/60 s make ten seconds, and by then every effect must have ended without a
        // stop call.
        for (int i = 1; i <= 600; i++) {
            fader.update(1 / 60f);
            spray.update(1 / 60f);
            firework.update(1 / 60f);
            // segmentCount is above 0 only for a while, so it is ORed over every step to catch the
            // burst whenever it happens.
            burst |= firework.segmentCount > 0;
            // At step 15, a quarter second in, the fader is still on near half alpha, the spray
            // runs above its start height, and the firework is still rising as one piece above y
            // 3.
            if (i == 15) {
                assertEquals(1, fader.active);
                assertEquals(0.5f, fader.alpha, 0.02f);
                assertEquals(1, spray.state);
                assertTrue(spray.positions[0].y > 0.6f);
                assertEquals(0, firework.segmentCount);
                assertTrue(firework.position.y > 3);
            }
        }
        assertEquals(0, fader.active);
        assertEquals(0, fader.alpha, 0);
        assertEquals(0, spray.state);
        assertTrue(burst);
        // After ten seconds the firework is hidden and its timer is at zero, while its state stays
        // non-zero.
        assertEquals(0, firework.visible);
        assertEquals(0, firework.timer, 0);
        assertNotEquals(0, firework.state);
    }

    @Test
    public void aSwipeThroughTheGapScoresAndTheBarSendsTheBallBack() {
        GameHost host = new GameHost().launch();
        host.frames(300);
        host.swipe(100, 200, 200, 160); // the start screen's first swipe: a fixed kick that is not counted
        host.frames(120);
        // The match is read only after the start kick, then its bars are forced to the layout
        // below.
        MiniFootballGame match = FootballScreen.instance.match;
        match.keeperBars.reset(7, 1, 3); // gap 2.2..5 at x 7
        host.swipe(100, 200, 200, 149); // about 27 degrees: through the gap
        host.frames(20);
        // texts is refilled from the fonts each frame, so GOAL and the count 1 were drawn in the
        // last of these 20 frames.
        assertEquals(1, match.goalCount);
        assertTrue(host.texts.contains("GOAL"));
        assertTrue(host.texts.contains("1"));
        host.frames(120);
        match.keeperBars.reset(7, 1, 3);
        host.swipe(100, 200, 200, 100); // 45 degrees: into the top bar's face
        host.frames(16);
        // Sixteen frames after the 45 degree swipe, the ball moves left (negative x speed) and
        // lies short of the bars at 7, so it has bounced back.
        assertTrue(match.ball.velocity.x < 0 && match.ball.position.x < 7);
        host.frames(120);
        assertEquals(0, match.goalCount); // the miss ends the streak
    }

    @Test
    public void fromTheTenthGoalOfAStreakTheKeeperMoves() {
        GameHost host = new GameHost().launch();
        host.frames(300);
        host.swipe(100, 200, 200, 160); // the start kick
        host.frames(120);
        MiniFootballGame match = FootballScreen.instance.match;
        // 9 goals, so one more goal makes the tenth.
        match.goalCount = 9;
        // kick(true) carries the ball over the line and then waits for the ball to come back to
        // the kicker.
        host.kick(true);
        assertEquals(10, match.goalCount);
        // This is the keeper height at the tenth goal; ten frames later it has changed, so the
        // keeper now moves.
        float height = match.keeperBars.keeperHeight;
        host.frames(10);
        assertNotEquals(height, match.keeperBars.keeperHeight, 0.01f);
    }

    @Test
    public void reversedPathsLoopReversedBoxesBounceAndAnEndlessShooterKeepsItsSize() {
        Tutorial guide = new Tutorial(0, 0);
        guide.mode = 1;
        guide.velocity.set(4, 4);
        for (float[] path : new float[][]{{10, 5, 2, 5}, {3, 8, 3, 2}}) { // leftward, then straight down
            guide.startX = path[0]; guide.startY = path[1]; guide.endX = path[2]; guide.endY = path[3];
            guide.position.set(path[0], path[1]);
            guide.update(1.5f);
            guide.update(1.5f); // 6 units a step: the second passes the end, so it starts again
            // Both axes must come back to the start exactly, even where the end lies left of or
            // below the start.
            assertEquals(path[0], guide.position.x, 0.001f);
            assertEquals(path[1], guide.position.y, 0.001f);
        }
        BouncingBody body = new BouncingBody(0, 5, 0, 1, 0, 1, 0, 2, 0); // y from 5 down to 1
        for (int i = 0; i < 4; i++) body.update(1); // 4.5 (top), 2.5, 1.5 (bottom), 3.5
        assertEquals(3.5f, body.position.y, 0.001f);
        Shooter shooter = new Shooter(0, 0);
        shooter.start(new Vector2(0, 0), 1, 0.1f, 0.5f, 90, 0); // duration 0: runs until stopped
        // Three shrink steps of 0.5; with duration 0 both shrink factors stay at 1.
        for (int i = 0; i < 3; i++) shooter.scaleStep(0.5f);
        assertEquals(1, shooter.shrinkX, 0);
        assertEquals(1, shooter.shrinkY, 0);
    }
}
