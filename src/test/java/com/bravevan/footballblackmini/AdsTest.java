/*
 * Drives the app through GameHost and checks the consent and interstitial-ad lines it logs, in
 * order. Each test starts through launch, which sets the static consent answers, the last ad
 * request time and the first-run flag before the activity starts. This keeps one test's state from
 * leaking into the next. ads keeps only the consent and ad lines since the previous call, so a
 * bare ads(host) call throws away everything logged before a step.
 */
package com.bravevan.footballblackmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent flow and the interstitial ads, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Launches with the consent status the stand-in already knows, and waits for the start screen. */
    private static GameHost launch(ConsentStatus known) {
        // The consent flow reads these statics when the activity starts, so they must be set
        // before GameHost.launch().
        ConsentInformation.status = known;
        ConsentInformation.consentNeeded = true;
        ConsentForm.answer = ConsentStatus.NON_PERSONALIZED;
        InterstitialAds.nonPersonalized = false;
        // A zero request time puts the last ad request far in the past, so the 45-second spacing
        // checked below never holds back the first load.
        MainActivity.lastAdRequestTime = 0;
        // Clearing the first-run flag keeps a first-time hint from freezing play under the taps
        // and swipes.
        GameState.menuNeverOpened = false;
        GameHost host = new GameHost().launch();
        host.frames(300);
        return host;
    }

    /** The consent and ad lines since the last call. */
    private static List<String> ads(GameHost host) {
        List<String> lines = new ArrayList<>();
        for (String event : host.events()) {
            if (event.startsWith("Ads") || event.startsWith("Consent")) lines.add(event);
        }
        return lines;
    }

    /** A steep swipe: the ball drops short of the goal and the streak ends. */
    private static void miss(GameHost host) {
        MiniFootballGame match = FootballScreen.currentMatch;
        host.swipe(80, 250, 90, 50);
        // Polls ten frames at a time, at most 600 frames, until the ball's x velocity is 0 and its
        // x is exactly 1.95. Two more frames then follow.
        for (int i = 0; i < 60 && !(match.ball.velocity.x == 0 && match.ball.position.x == 1.95F); i++) {
            host.frames(10);
        }
        host.frames(2);
    }

    @Test
    public void firstLaunchAsksConsentThenLoadsTheAdAndTheMenuLabelAsksAgain() throws Exception {
        GameHost host = launch(ConsentStatus.UNKNOWN);
        // With status UNKNOWN and consent needed, the form is loaded and shown. Its
        // NON_PERSONALIZED answer then leads to a non-personalised ad load.
        assertEquals(List.of("Consent: consent asked, status UNKNOWN", "Consent: form loaded", "Consent: form shown",
                "Consent: form closed NON_PERSONALIZED", "Ads: interstitial requested",
                "Ads: interstitial loaded (non-personalised)"), ads(host));
        assertTrue(GameState.consentRequired);
        assertTrue(MainActivity.interstitialAds.ready);

        // Consent is required, so the menu opened at (100, 64) carries the CONSENT FOR ADS label,
        // and tapping it at (234, 148) shows the form again.
        host.tap(100, 64);
        assertTrue(host.texts.contains("CONSENT FOR ADS"));
        host.tap(234, 148);
        host.frames(2);
        assertTrue(ads(host).contains("Consent: form shown"));

        // Pause, resume, then pause, stop and destroy must give exactly pause, resume, pause and
        // destroy on the ad; the stop logs nothing.
        host.controller.pause();
        host.resume();
        host.controller.pause().stop().destroy();
        assertEquals(List.of("Ads: interstitial paused", "Ads: interstitial resumed", "Ads: interstitial paused",
                "Ads: interstitial destroyed"), ads(host));
    }

    @Test
    public void aKnownStatusOrNoConsentNeededLoadsWithoutAFormAndAWithheldAnswerLoadsNothing() {
        GameHost host = launch(ConsentStatus.PERSONALIZED);
        assertEquals(List.of("Consent: consent asked, status PERSONALIZED", "Ads: interstitial requested",
                "Ads: interstitial loaded"), ads(host));
        assertTrue(GameState.consentRequired);

        // On relaunch the old activity first pauses and destroys its ad. The new one then asks
        // again, and because consent is not needed it loads with no form and consentRequired
        // becomes false.
        ConsentInformation.status = ConsentStatus.UNKNOWN;
        ConsentInformation.consentNeeded = false;
        host.relaunch();
        host.frames(60);
        assertEquals(List.of("Ads: interstitial paused", "Ads: interstitial destroyed",
                "Consent: consent asked, status UNKNOWN", "Ads: interstitial requested", "Ads: interstitial loaded"),
                ads(host));
        assertFalse(GameState.consentRequired);

        ConsentInformation.consentNeeded = true;
        // If the form answers UNKNOWN, nothing is requested at all and consentReady stays false.
        ConsentForm.answer = ConsentStatus.UNKNOWN;
        host.relaunch();
        host.frames(60);
        assertEquals(List.of("Ads: interstitial paused", "Ads: interstitial destroyed",
                "Consent: consent asked, status UNKNOWN", "Consent: form loaded", "Consent: form shown",
                "Consent: form closed UNKNOWN"), ads(host));
        assertFalse(MainActivity.consentReady);
    }

    @Test
    public void theFifthEndedStreakWithBestThreeShowsTheAdWhichReloadsAtMostEvery45Seconds() {
        GameHost host = launch(ConsentStatus.PERSONALIZED);
        host.swipe(240, 200, 400, 120); // from the ball area: solo
        host.frames(200);
        // Best streak 3 with three streaks already counted: the first miss makes four and shows
        // nothing. The second makes five, shows the ad, resets the count to 0 and requests a new
        // ad.
        GameState.bestStreak = 3;
        GameState.streaksSinceAd = 3;
        // Throws away the lines logged so far, so the assertions below see only what the misses
        // cause.
        ads(host);
        miss(host);
        assertEquals(List.of(), ads(host));
        miss(host);
        assertEquals(List.of("Ads: interstitial shown", "Ads: interstitial requested", "Ads: interstitial loaded"),
                ads(host));
        assertEquals(0, GameState.streaksSinceAd);

        // Shown again within 45 s of that request: no reload, and no load is under way.
        GameState.streaksSinceAd = 4;
        miss(host);
        assertEquals(List.of("Ads: interstitial shown"), ads(host));
        assertFalse(MainActivity.interstitialAds.ready);
        assertEquals(0, MainActivity.interstitialAds.status);

        // 45 s later the next kick loads again.
        MainActivity.lastAdRequestTime -= 45000;
        miss(host);
        assertEquals(List.of("Ads: interstitial requested", "Ads: interstitial loaded"), ads(host));
    }

    @Test
    public void theLobbyShowsTheLoadedAdOrLoadsOneToShow() {
        GameHost host = launch(ConsentStatus.PERSONALIZED);
        MainActivity.lastAdRequestTime = System.currentTimeMillis(); // a request has just gone out
        ads(host);
        // Entering the lobby at (360, 300) with an ad already loaded shows it at once.
        host.tap(360, 300);
        host.frames(30);
        assertEquals(List.of("Ads: interstitial shown"), ads(host));

        host.back();
        // With the request time back at 0 and no ad ready after the last showing, entering the
        // lobby first requests and loads an ad, then shows it.
        MainActivity.lastAdRequestTime = 0;
        host.tap(360, 300);
        host.frames(30);
        assertEquals(List.of("Ads: interstitial requested", "Ads: interstitial loaded", "Ads: interstitial shown"),
                ads(host));
    }
}
