/*
 * Drives the online lobby and match through GameHost. GamesClient stands in for the service: its
 * peerJoin, peerSend and peerLeave act as the other participant, and its sent, shown and submitted
 * lists record what the game sends out. These lists and pendingAction are static, so each test
 * clears them first. lobby() taps from the start screen into the lobby. match() then picks vs
 * Random, fixes our seed at 500, lets the peer join and delivers its HELLO, so a test begins with
 * the handshake's first round done. The assertions read message strings, MiniFootballGame fields
 * and the texts drawn in the last frame.
 */
package com.bravevan.footballblackmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gameservices.GamesClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online lobby, a match against the stand-in's other participant, walkover and leaving. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    @Before
    public void clear() {
        GamesClient.sent.clear();
        GamesClient.shown.clear();
        GamesClient.submitted.clear();
        // -1 leaves no action queued from an earlier test.
        MiniFootballGame.pendingAction = -1;
    }

    /** Start screen, Play Online (bottom right strip) into the lobby. */
    private GameHost lobby() {
        GameHost host = new GameHost().launch();
        // About 3.3 seconds of frames pass before the tap into the lobby.
        host.frames(200);
        host.tap(360, 300);
        return host;
    }

    /** vs Random, the peer joins and answers our HELLO with its own (seed, shop items, coins). */
    private GameHost match(String peerHello) {
        GameHost host = lobby();
        host.frames(30);
        host.tap(310, 220);
        host.frames(10);
        // The seed is set after the tap and before the peer joins, so our first HELLO carries 500.
        OnlineMenuScreen.seed = 500;
        GamesClient.peerJoin();
        host.frames(10);
        GamesClient.peerSend(peerHello);
        host.frames(10);
        return host;
    }

    @Test
    public void lobbySignsOutAndInAgainAndGivesUpWhenThePeerLeavesFirst() throws Exception {
        GameHost host = lobby();
        // Please wait is drawn at once; 30 frames later the signed-in lobby shows.
        assertTrue(host.texts.contains("Please wait"));
        host.frames(30);
        assertTrue(host.texts.contains("vs Random") && host.texts.contains("Sign Out"));
        assertEquals(1, MainActivity.instance.signInState);
        host.tap(240, 300);
        host.frames(10);
        // The whole frame's text is just Sign In: a signed-out lobby draws nothing else.
        assertEquals("[Sign In]", host.texts.toString());
        assertFalse(GamesClient.isSignedIn());
        assertEquals(0, MainActivity.instance.signInState);
        host.tap(240, 300);
        host.frames(10);
        assertTrue(host.texts.contains("Sign Out"));
        assertTrue(GamesClient.isSignedIn());
        // vs Random, then the other participant leaves before the room connects: back to a solo start.
        host.tap(310, 220);
        host.frames(10);
        GamesClient.peerLeave();
        host.frames(10);
        // Giving up lands on FootballScreen with playMode 0.
        assertTrue(host.screen() instanceof FootballScreen);
        assertEquals(0, GameState.playMode);
    }

    @Test
    public void mainMenuShowsLeaderboardWithOurBestAndAchievements() {
        GameHost host = new GameHost().launch();
        host.frames(200);
        GameState.leaderboardBest = 7;
        GameState.scoreSubmitPending = true;
        // From the start screen into the menu, then the leaderboard and achievements icons. The
        // pending submit makes 7 the last score sent, and the two boards open in that order.
        host.tap(237, 296);
        host.tap(374, 240);
        host.frames(10);
        host.tap(298, 242);
        host.frames(10);
        assertEquals(7, (int) GamesClient.submitted.get(GamesClient.submitted.size() - 1));
        assertEquals("[leaderboard, achievements]", GamesClient.shown.toString());
    }

    @Test
    public void matchExchangesHelloKickAndCancel() {
        GameHost host = match("HELLO 500 1 2 3 4 77");
        MiniFootballGame m = FootballScreen.currentMatch;
        // Equal seeds: no side yet, we draw again and send a new HELLO.
        assertEquals("HELLO 500 0 0 0 0 0", GamesClient.sent.get(0));
        // Two messages so far, and the seed has been drawn again, so it is no longer 500.
        assertEquals(2, GamesClient.sent.size());
        assertNotEquals(500, OnlineMenuScreen.seed);
        assertEquals(-1, m.aiSide);
        // A peer seed of 0 now differs from ours, so sides are decided: aiSide 0. The four shop
        // items and 77 coins come from the fields after the seed.
        GamesClient.peerSend("HELLO 0 1 2 3 4 77");
        host.frames(5);
        assertEquals(0, m.aiSide);
        assertEquals(1, m.peerShopItemA);
        assertEquals(2, m.peerShopItemB);
        assertEquals(3, m.peerShopItemC);
        assertEquals(4, m.peerShopItemD);
        assertEquals(77, m.peerCoins);
        // A flat swipe: the kick goes out with the start keeper, hits the bottom bar, and a press cancels it.
        host.swipe(78, 264, 300, 264);
        host.frames(7);
        // Our KICK is message 2, after the two HELLOs. Its fields match the order the peer's KICK
        // below is read in: sweep height 0, direction 1, -1, keeper height 2.5, candidate height
        // 0, bar x 6.5, then velocity 25 and 0 for the flat swipe.
        assertEquals("KICK 0.0 1.0 -1.0 2.5 0.0 6.5 25.0 0.0", GamesClient.sent.get(2));
        host.frames(10);
        assertEquals(1, m.kickState);
        host.tap(300, 250);
        host.frames(7);
        // CANCEL is the fourth message, and after it aiSide turns to 1.
        assertEquals("CANCEL", GamesClient.sent.get(3));
        assertEquals(1, m.aiSide);
        // The peer's kick is replayed with its keeper and velocity.
        GamesClient.peerSend("KICK 1.5 -1 -1 3.25 3.5 7.25 20 12");
        host.frames(1);
        assertEquals(0, m.peerKickReceived);
        assertEquals(1.5f, m.keeperSweepHeight, 0);
        assertEquals(-1f, m.keeperSweepDir, 0);
        assertEquals(3.25f, m.keeperBars.keeperHeight, 0);
        assertEquals(3.5f, m.keeperBars.candidateHeight, 0);
        assertEquals(7.25f, m.keeperBars.position.x, 0);
        // Loose bounds under the 20 and 12 sent leave room for the frame played after the message.
        assertTrue(m.ball.velocity.x > 19 && m.ball.velocity.y > 11);
        assertEquals(2, m.opponentKicksLeft);
    }

    @Test
    public void peerLeavingMidMatchIsAWalkover() {
        GameHost host = match("HELLO 5 0 0 0 0 0");
        // Ten points are set after the match started, so any payout for the walkover would show up
        // here.
        GameState.shopPoints = 10;
        GamesClient.peerLeave();
        host.frames(5);
        MiniFootballGame m = FootballScreen.currentMatch;
        // The walkover gives onlineExitState 1 and side 1, against 3 and 0 when we stop ourselves
        // in the next test.
        assertEquals(1, GameState.onlineExitState);
        assertEquals(2, m.state);
        assertEquals(1, m.side);
        assertEquals(2, MiniFootballGame.playerSeriesWins);
        assertTrue(host.texts.contains("Player Left"));
        // As written, only a win against a present opponent pays 50.
        assertEquals(10, GameState.shopPoints);
        assertTrue(host.events().contains("GameServices: room left"));
    }

    @Test
    public void stoppingMidMatchLosesItAndTellsThePeer() {
        GameHost host = match("HELLO 5 0 0 0 0 0");
        MiniFootballGame m = FootballScreen.currentMatch;
        // Pause and stop without destroy; 200 ms of looper time lets the delayed work run.
        host.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, GameState.onlineExitState);
        assertEquals(2, m.state);
        assertEquals(0, m.side);
        // LEFT is the last message sent.
        assertEquals("LEFT", GamesClient.sent.get(GamesClient.sent.size() - 1));
        assertTrue(host.events().contains("GameServices: room left"));
    }

    @Test
    public void backMidMatchFinishesTheActivityAndTellsThePeer() {
        GameState.menuNeverOpened = false; // a returning player: Back is no hint
        GameHost host = match("HELLO 5 0 0 0 0 0");
        // back() runs pause, stop and destroy once the activity is finishing, which events() then
        // reports.
        host.back();
        host.frames(60);
        assertTrue(host.events().contains("activity finished"));
        assertEquals("LEFT", GamesClient.sent.get(GamesClient.sent.size() - 1));
    }

    @Test
    public void leavingTheMatchThroughTheMenuTellsThePeer() throws Exception {
        GameHost host = match("HELLO 5 0 0 0 0 0");
        // This tap opens the menu mid-match; Back from that menu must still send LEFT.
        host.tap(100, 60);
        assertTrue(host.screen() instanceof MenuScreen);
        host.back();
        host.frames(10);
        assertEquals("LEFT", GamesClient.sent.get(GamesClient.sent.size() - 1));
    }
}
