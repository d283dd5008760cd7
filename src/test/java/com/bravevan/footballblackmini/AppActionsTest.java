package com.bravevan.footballblackmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rate dialog, promo page, share, toasts and analytics events, reached through the screens that call them. */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {

    @Test
    public void rateButtonFromTheThirdLaunchOpensTheStoreAndThenHides() throws Exception {
        GameHost host = new GameHost().launch();
        for (int launch = 1; launch < 3; launch++) {
            host.frames(200);
            host.back(); // exitGame saves the launch count
            host.relaunch();
        }
        assertEquals(3, GameState.launchCount);
        host.frames(200);
        host.events();
        host.tap(420, 90); // rate button (rateButton), within the swipe window of that tap
        assertTrue(host.events().toString().contains("dialog: Enjoying the game? [Rate] [Later]"));
        assertEquals(-1, ((FootballScreen) host.screen()).match.phase); // no kick behind the dialog
        assertTrue(host.dialogButton("Rate"));
        assertTrue(host.events().toString().contains(
                "activity started: android.intent.action.VIEW market://details?id=com.bravevan.footballblackmini"));
        host.controller.pause().resume();
        assertEquals(78, GameState.launchCount);
        host.tap(440, 103); // the pause menu's back button
        host.tap(420, 90);
        assertFalse(host.events().toString().contains("dialog:"));
    }

    @Test
    public void promoOpensItsPageOnceAndGivesTwoLives() throws Exception {
        GameHost host = new GameHost().launch();
        GameState.launchCount = 78; // rated: the menu area under the promo no longer asks to rate
        GameState.promoState = 0;
        host.frames(200);
        host.events();
        host.tap(56, 25); // promo at the top left
        assertTrue(host.events().toString().contains("activity started: android.intent.action.VIEW https://"));
        host.controller.pause().resume();
        assertEquals(2, GameState.promoState);
        host.tap(440, 103);
        host.tap(56, 25);
        assertFalse(host.events().toString().contains("activity started"));
    }

    @Test
    public void shareFromMenuScreenSendsTheBestScoreAfterASoloStartEvent() throws Exception {
        GameHost host = new GameHost().launch();
        GameState.bestStreak = 12;
        GameState.menuNeverOpened = false;
        host.frames(200);
        host.events();
        host.tap(112, 100); // starts solo, then the score panel (menuButton) opens MenuScreen
        assertTrue(host.events().contains("AppActions: event SoloGameStarted"));
        assertTrue(host.screen() instanceof MenuScreen);
        host.tap(144, 220); // share: MenuScreen shareBounds in the 12x8 world
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" 12 "));
    }

    @Test
    public void shopTapWithoutCoinsShowsToast() throws Exception {
        GameHost host = new GameHost().launch();
        host.frames(200);
        host.tap(448, 32); // shop icon at the top right
        host.events();
        host.tap(76, 60); // slot 0 costs 20, shopPoints is 0
        assertTrue(host.events().contains("toast: More Coins Needed"));
        assertEquals(0, GameState.slotOwned[0]);
    }
}
