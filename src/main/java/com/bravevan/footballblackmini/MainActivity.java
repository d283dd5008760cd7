/*
 * Hosts the GL game as an Android activity and ties its lifecycle to the static game state.
 * onCreate publishes the activity in static fields, starts GameServices, builds a first
 * InterstitialAds with false and asks for consent. The consent callbacks, or the form they may
 * open on the UI thread, set InterstitialAds.nonPersonalized and consentReady, then replace
 * interstitialAds with one built with true. onSurfaceCreated loads settings and menu assets and
 * starts a one-time thread for the game assets, while later surfaces replay music. onPause may
 * charge shop points and pause music, and onStop may end an online match, each under its own
 * conditions.
 */
package com.bravevan.footballblackmini;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.engine.framework.Screen;
import com.game.engine.framework.impl.GLGameActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class MainActivity extends GLGameActivity {

    /**
     * Set in onCreate. The consent code builds forms and InterstitialAds from this static
     * reference, so requestConsent must run after it is assigned.
     */
    public static MainActivity instance = null;

    public static Activity currentActivity;

    public static int levelIndex, menuIndex, pauseCounter;
    public static int mode;

    /**
     * Cleared by resetInterstitial(false) at the end of onCreate. loadAdPaced, onPause, onResume
     * and onDestroy each test it for null before using it.
     */
    public static com.google.android.gms.ads.e interstitialAd;


    /**
     * Time in milliseconds of the last request that loadAdPaced sent, 0 before any.
     */
    public static long lastAdRequestTime;

    static int adCounter;

    private static final List<String> publishPermissions = Arrays.asList("publish_actions");

    public static InterstitialAds interstitialAds;

    static {
        pauseCounter = 0;
    }


    public int signInState;

    /**
     * Only false has an effect: it drops interstitialAd. With true the field is left as it is.
     */
    public static void resetInterstitial(Boolean requestNew){
        if(!requestNew){
            interstitialAd = null;
        }
    }
    public static void loadAdPaced() {
        // The null check comes before the timer, so a call while interstitialAd is null neither
        // sends a request nor starts the 45 s window.
        if(interstitialAd == null){
            return;
        }
        // At most one request per 45000 ms, that is 45 s. lastAdRequestTime starts at 0, so the first
        // call always passes.
        if(System.currentTimeMillis() - lastAdRequestTime < 45000) return;
        // The time is stored before the request is built, so a second call within 45 s is skipped
        // whatever became of the first. With lastAdRequestTime at 100000, a call at 130000 gives
        // 30000 < 45000 and returns, while a call at 145000 gives 45000, which is not less, so it
        // goes on.
        lastAdRequestTime = System.currentTimeMillis();

        AdRequest.Builder builder = new AdRequest.Builder();
        // The consent callbacks set nonPersonalized, so each request follows the latest consent
        // answer.
        if (InterstitialAds.nonPersonalized) builder.nonPersonalized();
        builder.b("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.b("EDC5B4F6DB78617E02C7E66449CCF3D3");
        builder.b("4F605E7923F11D7D11BF13FA1643ACCF");
        builder.b("F153A46A40EB273BD102C4F70F800CB2");
        builder.b("48F6DC9943A90B1729606867F0983557");
        interstitialAd.a(builder.build());
    }


    @Override
    public Screen getStartScreen() {
        return new SplashScreen(MainActivity.this);
    }


    ConsentForm consentForm;
    /**
     * Volatile because the loader thread writes false while the GL thread reads it in
     * onSurfaceCreated.
     */
    volatile boolean firstSurface = true;
    /**
     * Set true before the thread starts and never reset, so each activity object starts the loader
     * thread at most once.
     */
    boolean loaderStarted;

    /**
     * The failure callbacks and an UNKNOWN form result set it false, and onCreate starts it at
     * false.
     */
    public static boolean consentReady;
    public void showConsentForm(){
        // Posts the form work to the UI thread and returns at once, before the form is built.
        runOnUiThread(showConsentRunnable);
    }

    public Runnable showConsentRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception in this block is swallowed, leaving consentReady as it was.
            try {
                // If the URL can't be parsed, privacyPolicy stays null and the builder is given
                // null.
                URL privacyPolicy = null;
                try {
                    privacyPolicy = new URL("http://www.studio.example/ppapp.txt");
                } catch (MalformedURLException e) {
                }
                consentForm = new ConsentForm.Builder(instance, privacyPolicy)
                        .withListener(new ConsentFormListener() {
                            @Override
                            public void a() {
                                consentForm.b();
                            }

                            @Override
                            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                // An UNKNOWN result marks consent not ready and leaves
                                // nonPersonalized and interstitialAds as they were.
                                if (consentStatus != ConsentStatus.UNKNOWN) {

                                    // Any known status other than NON_PERSONALIZED counts as
                                    // personalized.
                                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                        // User prefers not to share personal data
                                        InterstitialAds.nonPersonalized = true;
                                    } else {
                                        // User wants to see personalized ads
                                        InterstitialAds.nonPersonalized = false;
                                    }
                                    consentReady = true;
                                    //request interstitials
                                    interstitialAds = new InterstitialAds(MainActivity.instance,true);
                                } else {
                                    consentReady = false;
                                }
                            }

                            @Override
                            public void onConsentFormError(String errorDescription) {
                                consentReady = false;
                            }

                            @Override
                            public void b() {
                            }
                        })



                        .a()
                                .b()
                                .c();

                consentForm.a();
            } catch (Exception e) { }
        }
    };


    public  void requestConsent() {
        try {
            // Uses the static instance, which onCreate sets before it calls this method.
            ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.instance);
            String[] publisherIds = {"pub-0000000000000000" };
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.

                    if(!ConsentInformation.getInstance(MainActivity.instance).f()){
                        // This branch returns before the status checks, so nonPersonalized keeps
                        // whatever value it had.
                        GameState.consentRequired = false;

                        consentReady = true;
                        //request interstitials

                        interstitialAds = new InterstitialAds(MainActivity.instance,true);
                        return;
                    }

                    GameState.consentRequired = true;
                    // UNKNOWN leaves consentReady false until the form's close callback decides.
                    // The other two statuses settle it here.
                    if(consentStatus == ConsentStatus.UNKNOWN){
                        //need consent form
                        showConsentForm();

                    }else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        // User prefers not to share personal data
                        InterstitialAds.nonPersonalized = true;
                        consentReady = true;
                        //request interstitials
                        interstitialAds = new InterstitialAds(MainActivity.instance, true);
                    } else {
                        // User wants to see personalized ads
                        InterstitialAds.nonPersonalized = false;
                        consentReady = true;
                        //request interstitials
                        interstitialAds = new InterstitialAds(MainActivity.instance, true);
                    }

                }

                // On failure, interstitialAds stays the one onCreate built with false.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                    consentReady = false;
                }
            });
        }catch(Exception e){

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }




    @Override
    public void onCreate(Bundle bundle)
	{


        // super.onCreate runs first, as Android requires of activities.
        super.onCreate(bundle);

        //current state
        signInState = 0;
        currentActivity = this;
        instance = this;
        GameServices.start();

        //request consent
        consentReady = false;


        interstitialAds = new InterstitialAds(this,false);

        // Runs after instance is set, since the consent callbacks build InterstitialAds from
        // MainActivity.instance.
        requestConsent();

        // These statics outlive the activity object, so each creation resets them: pauseCounter,
        // levelIndex and menuIndex to 0 and mode to 1.
        pauseCounter = 0;
        levelIndex = 0;
        menuIndex = 0;
        mode = 1;

        // Clears interstitialAd, so loadAdPaced does nothing until something assigns it again.
        resetInterstitial(false);
	}

    @Override
    public void onDestroy() {
        // The null check is needed because onCreate clears interstitialAd.
        if (interstitialAd != null) {
            interstitialAd.c();
        }
        super.onDestroy();
    }

    @Override
	public void onPause()
	{
        // super.onPause runs before the try, so it happens even if the game logic below throws.
        super.onPause();

        try {
            if (interstitialAd != null) {
                interstitialAd.b();
            }
//punish player for pausing when playing time matches
            if (GameState.playMode == 2 && FootballScreen.instance != null && FootballScreen.instance.match != null && FootballScreen.instance.match.phase != -1 &&
                    FootballScreen.instance.match.state != 2 && FootballScreen.instance.match.peerWaitTimer.mode == 0 && FootballScreen.instance.match.turnTime <= 20.0f) {
                // The charge is 50 points, floored at 0: a balance of 30 becomes -20 and then 0.
                GameState.shopPoints -= 50;
                if (GameState.shopPoints < 0) {
                    GameState.shopPoints = 0;
                }
                // Saving goes through GameAssets.gameActivity, which loadMenuAssets sets. It runs
                // before the selection check below, so the charge is saved even when music is left
                // playing.
                GameState.saveSettings(GameAssets.gameActivity.getFileIO(), GameState.bestStreak);
            }
            if (FootballScreen.instance != null && FootballScreen.instance.selection == 1) {
                // With selection 1 the method returns before pausing, so music keeps playing.
                return;
            }
            if (GameState.musicOn) {
                // backgroundMusic is null until the loader thread has run loadGameAssets, and the
                // empty catch keeps the resulting exception from escaping onPause.
                GameAssets.backgroundMusic.pause();
            }
        }catch (Exception e){

        }




	}

    /**
     * Music is not restarted here; in this class only onSurfaceCreated calls playMusic.
     */
    public void onResume() {

        super.onResume();

        if (interstitialAd != null) {
            interstitialAd.a();
        }
        // Only a count of exactly 77 changes, to 78; any other value is left alone.
        if (GameState.launchCount == 77) {
            GameState.launchCount = 78;
        }
        if (GameState.promoState == 1) {
            //the promo page was opened: the button stays hidden
            GameState.promoState = 2;
        }
    }
	@Override
	protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
        // An exception from endByWalkover is swallowed after onlineExitState has already been set.
        try {
            // With playMode 2 and a match present, stopping sets onlineExitState to 3. Unless the
            // match state is 2, it also calls endByWalkover(0, 0).
            if (FootballScreen.currentMatch != null && GameState.playMode == 2) {
                GameState.onlineExitState = 3;
                if (FootballScreen.currentMatch.state != 2) {
                    FootballScreen.currentMatch.endByWalkover(0, 0);
                }
            }
        }catch (Exception e){}

	}

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {


        // First surface: GL is set before assets load. loadMenuAssets also sets
        // GameAssets.gameActivity, which the loader thread uses.
        if (firstSurface) {
            // The cast requires the GL10 object to also implement GL11, or it throws
            // ClassCastException.
            GL11 gl11 = (GL11) gl;
            super.setGL(gl11);
            GameState.loadSettings(getFileIO());
            GameAssets.loadMenuAssets(this);
            super.onSurfaceCreated(gl11, config);
        }

        // Case by case: the first call runs the block above and starts the thread. A call after
        // the thread has set firstSurface false runs only the else branch. A call in between runs
        // the block above again and, because loaderStarted is already true, the else branch as
        // well.
        if (firstSurface && !loaderStarted){
            // Game assets load off the GL thread, once. firstSurface turns false only when
            // loading ends, so a surface created before then reloads only the menu assets.
            loaderStarted = true;
            // Thread.start makes the gameActivity value that loadMenuAssets set above visible to
            // the new thread.
            new Thread(new Runnable() {


                @Override
                public void run() {
        GameAssets.loadGameAssets(GameAssets.gameActivity);
        // Cleared only after loadGameAssets returns, so a surface that skips the first block
        // always finds backgroundMusic and the sounds created.
        firstSurface = false;
                }
            }).start();
        }
        else{
            GL11 gl11 = (GL11) gl;
            super.setGL(gl11);
            //play music
            GameAssets.playMusic();
            super.onSurfaceCreated(gl11, config);
        }
    }



}
