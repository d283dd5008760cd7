/*
 * Plays the chase, CPU and solo modes from the start screen to their ends, with taps, swipes and
 * kicks sent through GameHost. Each test begins with start, which launches as a returning player
 * and runs 200 frames to reach the start screen. It then writes match or GameState fields
 * directly, so an end state is only a kick or two away. The assertions read match counters, the
 * screen's state number and the texts drawn.
 */
package com.bravevan.footballblackmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each mode's way from the start screen to its end, as a player reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FlowsTest {

    private static GameHost start() {
        GameState.menuNeverOpened = false; // a returning player: no first-run hint freezes play
        GameHost host = new GameHost().launch();
        host.frames(200);
        return host;
    }

    private static void startChase(GameHost host) {
        host.swipe(119, 296, 300, 200); // from the "Chase Target" strip
        host.frames(200);
    }

    @Test
    public void chaseIsLostOnTheLastKickAndWonOnTheTargetWhichMovesTheLadder() throws Exception {
        GameHost host = start();
        startChase(host);
        MiniFootballGame match = FootballScreen.currentMatch;
        assertTrue(host.texts.contains("TARGET " + match.targetGoals));
        // With two kicks left, the first miss leaves one and the second ends the run lost in state
        // 4, with the ladder stop still at 3.
        match.playerKicksLeft = 2;
        host.kick(false);
        assertEquals(1, match.playerKicksLeft);
        GameState.ladderStop = 3;
        host.kick(false);
        assertEquals(4, FootballScreen.instance.state);
        assertTrue(host.texts.contains("YOU LOST"));
        assertEquals(3, GameState.ladderStop);

        // Tap To Retry: a new run, and the tap's release is no kick in it.
        host.frames(40);
        // Forty frames after the loss, a tap at the centre retries. Five frames later the new run
        // still has all 10 kicks, so the tap's release was not taken as a kick.
        host.tap(240, 160);
        host.frames(5);
        match = FootballScreen.currentMatch;
        assertEquals(10, match.playerKicksLeft);
        // Goals one short of the target make the next goal win the cap. The ladder stop moves from
        // 5 to 7, cups won from 2 to 3 and cap level from 0 to 1.
        GameState.ladderStop = 5;
        GameState.ladderStartFloored = 0;
        GameState.cupsWon = 2;
        GameState.capLevel = 0;
        match.goalCount = match.targetGoals - 1;
        host.kick(true);
        assertEquals(1, match.side);
        assertTrue(host.texts.contains("CAP WON"));
        assertEquals(7, GameState.ladderStop);
        assertEquals(3, GameState.cupsWon);
        assertEquals(1, GameState.capLevel);
    }

    @Test
    public void leavingALiveChaseRunKeepsItForGameContinuedByATapOnTheStrip() throws Exception {
        GameHost host = start();
        startChase(host);
        MiniFootballGame match = FootballScreen.currentMatch;
        host.kick(false);
        // One kick taken and two goals forced give a live run to leave when Back finishes the
        // activity.
        match.goalCount = 2;
        int target = match.targetGoals;
        host.back();
        assertTrue(host.activity().isFinishing());
        // The saved chase statics are zeroed before the relaunch. The continued run must still
        // match the target, goals and kick counts from before Back.
        GameState.savedChaseTarget = GameState.savedChaseKicks = GameState.savedChaseGoals = GameState.savedChasePlayerKicks = 0;
        host.relaunch();
        host.frames(200);
        host.events();
        host.tap(119, 296); // the start screen says TAP TO SHOOT: a tap starts play in swipe mode too
        host.frames(200);
        assertTrue(host.events().contains("toast: Game Continued..."));
        match = FootballScreen.currentMatch;
        assertTrue(match.phase != -1); // the start kick went: play is on
        assertEquals(target, match.targetGoals);
        // Nine kicks left is the 10 of a new run less the one kick taken before leaving, which
        // playerKicks counts as 1.
        assertEquals(9, match.playerKicksLeft);
        assertEquals(2, match.goalCount);
        assertEquals(1, match.playerKicks);
        assertEquals(0, GameState.savedChaseTarget);
    }

    @Test
    public void menuIconOpensMainMenuWhosePlayButtonStartsACpuGameEndingInResults() throws Exception {
        GameHost host = start();
        // A solo streak of 3 goes on after the in-play menu, and no further.
        host.swipe(240, 200, 400, 120);
        host.frames(200);
        FootballScreen.currentMatch.goalCount = 3;
        host.tap(112, 100);
        assertTrue(host.screen() instanceof MenuScreen);
        host.back();
        assertEquals(3, FootballScreen.currentMatch.goalCount);
        // The icon at (237, 296) opens the main menu, and its play button at (330, 140) starts a
        // CPU game: playMode 1 and a new match with no goals.
        host.tap(237, 296);
        assertTrue(host.screen() instanceof MainMenuScreen);
        host.tap(330, 140);
        assertTrue(host.screen() instanceof FootballScreen);
        assertEquals(1, GameState.playMode);
        MiniFootballGame match = FootballScreen.currentMatch;
        assertEquals(0, match.goalCount);
        // With one kick each, the player's miss passes the turn to the CPU side, aiSide 1.
        match.playerKicksLeft = 1;
        match.opponentKicksLeft = 1;
        host.kick(false);
        assertEquals(1, match.aiSide);
        // With one goal for the player and the CPU's aim frozen on a miss, the CPU's last kick
        // ends the game in state 4. The game is won and the player's series wins become 1.
        match.goalCount = 1;
        match.aimSweepRate = 0; // the CPU's aim stops at 85 degrees: a miss
        match.aimAngle = 85;
        // Polls ten frames at a time, at most 600, until the screen reaches end state 4.
        for (int i = 0; i < 60 && FootballScreen.instance.state != 4; i++) {
            host.frames(10);
        }
        host.frames(2);
        assertEquals(0, match.opponentKicksLeft);
        assertTrue(host.texts.contains("YOU WON"));
        assertTrue(host.texts.contains("CPU"));
        assertEquals(1, MiniFootballGame.playerSeriesWins);
    }

    @Test
    public void soloMissEndsTheStreakAndPlayGoesOn() throws Exception {
        GameHost host = start();
        host.swipe(240, 200, 400, 120); // from the ball area: solo
        host.frames(200);
        MiniFootballGame match = FootballScreen.currentMatch;
        // A streak of 4 then a miss drops the count to 0, and bestStreak reads 4. A second miss
        // still leaves 10 kicks and state 1, so solo play goes on after misses.
        match.goalCount = 4;
        host.kick(false);
        assertEquals(0, match.goalCount);
        assertEquals(4, GameState.bestStreak);
        host.kick(false);
        assertEquals(2, match.playerKicks);
        assertEquals(10, match.playerKicksLeft);
        assertEquals(1, FootballScreen.instance.state);
    }
}
