/*
 * Plays through GameHost as a player would and checks GameState. It covers the BUY SHOES NOW hint
 * chain through menu and shop, streaks and choices kept over a relaunch, the cost of pausing
 * online, the credits, and how loadSettings copes with short or missing files. GameState's fields
 * are static, so start() sets the first-run flag and turns sound and music on before each launch.
 * relaunch() finishes the activity and starts MainActivity again on the same files, so whatever
 * survives shows what was written. The last test skips the activity: it writes the files with
 * AndroidFileIO, one value per line, and calls loadSettings directly.
 */
package com.bravevan.footballblackmini;

import static org.junit.Assert.*;

import com.game.engine.framework.FileIO;
import com.game.engine.framework.impl.AndroidFileIO;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hint overlays, saved settings over a relaunch, pause handling and the credits, as a player meets them. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceAndHintsTest {

    private static GameHost start(boolean firstRun) {
        GameState.menuNeverOpened = firstRun; // true until the menu is first opened
        GameState.soundOn = GameState.musicOn = true;
        GameHost host = new GameHost().launch();
        host.frames(200);
        return host;
    }

    @Test
    public void refusedExitPointsToTheMenuAndBuyShoesNowLeadsThroughMenuAndShopToABoughtShoe() throws Exception {
        GameHost host = start(true);
        GameState.bestStreak = GameState.sessionBest = 1; // after a first goal
        host.back();
        // At a first run, Back does not finish the activity.
        assertFalse(host.activity().isFinishing());
        assertEquals(0, GameState.sessionBest); // the pointer is up: play is frozen
        MiniFootballGame match = FootballScreen.currentMatch;
        host.swipe(240, 200, 400, 120);
        host.frames(60);
        // A swipe while play is frozen starts nothing: phase is still -1 after 60 frames.
        assertEquals(-1, match.phase);
        host.tap(100, 80); // the menu button the pointer shows
        // Mode 0 is the plain menu, unlike the mode 1 that the hint opens later.
        assertEquals(0, ((MenuScreen) host.screen()).mode);
        assertFalse(GameState.menuNeverOpened);
        host.back();
        host.frames(2);

        // With 20 points, the next frame draws BUY SHOES NOW.
        GameState.shopPoints = 20;
        host.frames(1);
        assertTrue(host.texts.contains("BUY SHOES NOW"));
        host.tap(100, 80);
        MenuScreen menu = (MenuScreen) host.screen();
        assertEquals(1, menu.mode);
        host.back(); // no way out but the shop
        assertSame(menu, host.screen());
        // The shop opens in mode 1, where Back also stays put.
        host.tap(324, 220);
        ShopScreen shop = (ShopScreen) host.screen();
        assertEquals(1, shop.mode);
        host.back();
        assertSame(shop, host.screen());
        host.tap(76, 60); // the shoes under the pointer
        // The purchase: slot 0 is owned, shopItemA is 4, and all 20 points are spent.
        assertArrayEquals(new int[]{1, 4, 0}, new int[]{GameState.slotOwned[0], GameState.shopItemA, GameState.shopPoints});
        host.frames(250);
        assertTrue(host.screen() instanceof FootballScreen);
        // After 250 frames play has resumed, and the hint chain is at stage 3.
        assertEquals(3, GameState.shoeHintStage);
    }

    @Test
    public void shoesBoughtAroundTheHintEndItSoTheChainCannotLockThePlayerInTheShop() throws Exception {
        GameHost host = start(false);
        GameState.shopPoints = 30;
        host.frames(1);
        assertEquals(1, GameState.shoeHintStage); // BUY SHOES NOW
        host.tap(448, 32); // the shop icon instead of the menu
        // Buying the shoes this way must still end the hint.
        host.tap(76, 60);
        host.frames(250);
        // With the shoes bought, the menu tap opens mode 0, not the hint's mode 1, so the chain
        // cannot keep the player in the shop.
        host.tap(100, 80);
        assertEquals(0, ((MenuScreen) host.screen()).mode);
    }

    @Test
    public void fromTheThirdLaunchTheMenuTapUnderBuyShoesNowOpensTheMenuNotTheRateDialog() throws Exception {
        GameHost host = start(false);
        // Even from the third launch on, the tap must open the mode 1 menu.
        GameState.launchCount = 3;
        GameState.shopPoints = 20;
        host.frames(1);
        assertTrue(host.texts.contains("BUY SHOES NOW"));
        host.tap(100, 80);
        assertEquals(1, ((MenuScreen) host.screen()).mode);
    }

    @Test
    public void aRecordStreakCarriedThroughTheMenuIsSavedWhenItEnds() throws Exception {
        GameHost host = start(false);
        host.swipe(240, 200, 400, 120); // solo
        host.frames(200);
        host.kick(true);
        host.kick(true);
        // Two goals, then the menu and back. The two misses that follow end the streak, and the
        // relaunch must read a best of 2.
        host.tap(100, 80);
        host.back();
        host.kick(false); // the start screen's kick
        host.kick(false);
        // bestStreak is checked only after the relaunch, so the value must come from the saved
        // files.
        host.relaunch();
        assertEquals(2, GameState.bestStreak);
    }

    @Test
    public void recordStreakAndMenuAndShopChoicesSurviveARelaunch() throws Exception {
        GameHost host = start(false);
        host.swipe(240, 200, 400, 120); // solo
        host.frames(200);
        host.kick(true);
        host.kick(false); // the record streak ends: saved without leaving the game
        host.relaunch();
        // One goal gives bestStreak 1 and one shop point, and both are read back after the
        // relaunch.
        assertEquals(1, GameState.bestStreak);
        assertEquals(1, GameState.shopPoints);

        host.frames(200);
        host.tap(100, 80);
        host.tap(234, 220); // sound and music off
        host.tap(20, 296); // TAP GAME on
        GameState.shopPoints = 25;
        host.tap(324, 220);
        host.tap(76, 60);
        host.frames(250);
        host.back(); // leaving saves settings, shop and savegame
        // These are spoiled in memory before the relaunch, so only the saved files can restore
        // them.
        GameState.soundOn = GameState.musicOn = true;
        GameState.slotOwned[0] = GameState.tapAiming = GameState.shopItemA = 0;
        host.relaunch();
        assertFalse(GameState.soundOn || GameState.musicOn);
        // 1 for TAP GAME, the shoe owned, shopItemA 4, 5 points (25 minus the 20 the shoes cost,
        // as in the first test), noneOwned 0, and launchCount 3, one for each launch in this test.
        assertArrayEquals(new int[]{1, 1, 4, 5, 0, 3}, new int[]{GameState.tapAiming, GameState.slotOwned[0],
                GameState.shopItemA, GameState.shopPoints, GameState.noneOwned, GameState.launchCount});
    }

    @Test
    public void pauseStopsTheMusicANewSurfacePlaysItAndAnOnlinePauseCostsFiftyCoins() throws Exception {
        GameHost host = start(false);
        assertTrue(GameAssets.backgroundMusic.isPlaying());
        host.swipe(240, 200, 400, 120);
        host.frames(60);
        GameState.playMode = 2; // an online match under way
        GameState.shopPoints = 120;
        MiniFootballGame match = FootballScreen.currentMatch;
        match.turnTime = 25; // the peer kept us waiting over 20 s: pausing is free
        host.controller.pause();
        assertEquals(120, GameState.shopPoints);
        assertFalse(GameAssets.backgroundMusic.isPlaying());
        host.controller.resume();
        host.activity().onSurfaceCreated(GameHost.GL, null);
        // Resume followed by a new surface starts the music again.
        assertTrue(GameAssets.backgroundMusic.isPlaying());
        match.turnTime = 0;
        host.controller.pause();
        // With turnTime 0 the pause costs 50: 120 becomes 70.
        assertEquals(70, GameState.shopPoints);
        // Reloading from the file shows that the 70 was written during the pause itself.
        GameState.loadSettings(host.activity().getFileIO());
        assertEquals(70, GameState.shopPoints); // saved at once
    }

    @Test
    public void creditsFromTheMenuShowTheirTextsAndSparksAndBackReturnsToTheMenu() throws Exception {
        GameHost host = start(false);
        host.tap(100, 80);
        host.tap(456, 296); // the credits icon, bottom right
        TitleScreen credits = (TitleScreen) host.screen();
        host.frames(30);
        assertTrue(host.texts.contains("copyright (c) 2018"));
        // Both spark sprays are running after 30 frames.
        assertTrue(credits.leftSparks.state != 0 && credits.rightSparks.state != 0);
        host.back();
        assertEquals(0, ((MenuScreen) host.screen()).mode);
    }

    @Test
    public void loadKeepsDefaultsPastAShortSettingsFileAndReadsTheSavegameWithoutAShopFile() throws Exception {
        FileIO io = new AndroidFileIO(RuntimeEnvironment.getApplication());
        // A full settings file of fifteen lines. The stored count 3 loads as launchCount 4, so
        // loading itself counts a launch.
        write(io, "settings", "false\ntrue\nfalse\n3\n9\n1000\n1\ntrue\n0\n0\n0\n2\n5\n1\n3");
        // No shop file is written, yet the savegame's five lines still load into target 12, kicks
        // 4, goals 2, floored 1 and player kicks 1.
        write(io, "savegame", "12\n4\n2\n1\n1");
        GameState.loadSettings(io);
        assertArrayEquals(new int[]{4, 0, 9, 1, 2, 5, 12, 4, 2, 1, 1, 1, 0}, new int[]{GameState.launchCount,
                GameState.promoState, GameState.bestStreak, GameState.tapAiming, GameState.cupsWon, GameState.ladderStop,
                GameState.savedChaseTarget, GameState.savedChaseKicks, GameState.savedChaseGoals, GameState.ladderStartFloored, GameState.savedChasePlayerKicks,
                GameState.noneOwned, GameState.difficulty});
        assertTrue(GameState.musicOn && !GameState.soundOn && GameState.tutorialDone);
        write(io, "settings", "true\nfalse");
        // With only two lines, sound and music come from the file and the rest are reset rather
        // than kept from the last load: launchCount 1, bestStreak and savedChaseTarget 0,
        // promoState and difficulty 3.
        GameState.loadSettings(io);
        assertTrue(GameState.soundOn && !GameState.musicOn);
        assertArrayEquals(new int[]{1, 3, 0, 0, 3}, new int[]{GameState.launchCount, GameState.promoState,
                GameState.bestStreak, GameState.savedChaseTarget, GameState.difficulty});
    }

    private static void write(FileIO io, String name, String text) throws Exception {
        // try-with-resources closes the stream, so the file is complete before loadSettings reads
        // it.
        try (OutputStream out = io.writeFile(name)) {
            out.write(text.getBytes());
        }
    }
}
