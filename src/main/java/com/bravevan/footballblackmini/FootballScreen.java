/*
 * Runs one football match screen as a state machine. update advances the game logic by a fixed
 * 0.017 step and dispatches on state to the intro, live-match, pause-menu or results handler.
 * present draws the matching overlay on top of the pitch that FieldRenderer draws. During play,
 * updateMatch turns the touch batch into a touch mode (1 press, 3 quick upward or rightward swipe)
 * and hands it to MiniFootballGame.update, and the match's own state field then moves this screen
 * to its score frame or its results. Progress lives in static GameState fields and in the static
 * series counters on MiniFootballGame, which the constructor, the chase start and exitGame reset.
 * Retrying, restarting or changing mode always goes through game.setScreen with a new screen
 * object.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.Game;
import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.input.TouchEvent;
import com.game.engine.framework.math.OverlapTester;
import com.game.engine.framework.math.Rectangle;
import com.game.engine.framework.math.Vector2;
import com.game.engine.framework.impl.GLScreen;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * State values are 0 intro, 1 live match, 2 and 5 pause menu, 3 a one-step score frame, and 4 and
 * 6 results. update and present switch on the same values, so a new state needs a case in both
 * switches.
 */
public class FootballScreen extends GLScreen {

    static int matchCount;
    /**
     * Set by each constructor, so it refers to the most recently built screen, which need not be
     * the one currently shown.
     */
    static FootballScreen instance;
    /**
     * Published together with instance, so static code can reach the match of the newest screen
     * without a screen reference.
     */
    public static MiniFootballGame currentMatch;

    /**
     * Starts at 0, so the first update passes through updateIntro and switches to 1 at once; after
     * that the intro is not seen again on this screen.
     */
    int state = 0;

    /**
     * Grows by the logic step, not by real time. It is reset to 0 on entering results, where it
     * holds off taps for the first 0.5 units, about 30 steps.
     */
    float elapsed;
    /**
     * Logic-time clock that is never reset on this screen; swipe detection measures the gap
     * between a press and its release on it.
     */
    float totalTime;
    float touchX;
    float touchY;
    /**
     * Collects the match marker's vertical speed times the step while lastRally is 0, and is reset
     * to 0 on every press.
     */
    float scrollOffset;
    /**
     * totalTime of the latest press; the swipe test compares the release time against it.
     */
    float touchStartTime;
    /**
     * Goal counts seen on the previous step; the differences against the match's counts drive the
     * "+n" popups and the score strings.
     */
    int lastScore;
    int lastOpponentScore;
    /**
     * Set by backPressed and consumed at the end of update, so an exit never runs in the middle of
     * a state handler.
     */
    int exitPending;
    int bonus;
    int roundCount;
    float messageTimer;
    String message;
    int selection;
    int eventIndex;
    int startMode;
    /**
     * Kept boxed and unboxed in if tests, so a null here fails on the first test.
     */
    Boolean resumeGame;
    int newBest;
    /**
     * Fetched once per handler call and shared, together with touchEvent and touchEventCount, by
     * every touch loop on this screen.
     */
    List<TouchEvent> touchEvents;
    TouchEvent touchEvent;
    int touchEventCount;
    /**
     * pulseScale swings between 0.9 and 1.0 at 0.1 per second and scales the start-screen logo and
     * the cup or cap trophy; pulseDirection holds the sign of the current swing.
     */
    float pulseScale;
    float pulseDirection;
    /**
     * swayAngle runs between -20 and 20 at 10 per second; swayDirection flips at each end.
     */
    float swayAngle;
    float swayDirection;
    /**
     * When 1, the next update replaces this screen with a fresh solo screen before doing anything
     * else.
     */
    int restartPending;
    int lastEvent;

    Aim aimCursor;
    Animator ballAnimator;
    int flashFrames;
    int touchMode;
    int hudOffset;
    Shooter shooter;
    /**
     * One batch of up to 2000 sprites, shared with FieldRenderer, so the pitch and the HUD draw
     * from the same buffer.
     */
    SpriteBatcher spriteBatch = new SpriteBatcher(glGraphics, 2000);
    Vector2 aimTarget;
    /**
     * The four markers are launched by updateMatch and fall under their own update; drawMatchHud
     * reads their position, lifetime and active flag to animate popups.
     */
    public Marker goalMarker;
    public Marker opponentGoalMarker;
    public Marker cupMarker;
    public Marker chaseMarker;
    Vector2 centerPoint;
    /**
     * fadeInOverlay covers the screen at the start, glowPulse has no start call here, and
     * countdownFlash is started for 3 units. All three are updated with real deltaTime.
     */
    Fader fadeInOverlay;
    Fader glowPulse;
    Fader countdownFlash;
    String scoreGainText;
    String opponentGainText;
    String opponentScoreText;
    String bestText;
    String playerScoreText;
    List<Aim> aimMarkers;
    /**
     * A 480x320 world used for HUD drawing and for the button hit tests, whereas play touches are
     * mapped through pitch.viewport.
     */
    Camera2D camera = new Camera2D(glGraphics, 480.0F, 320.0F);
    MiniFootballGame.Listener matchListener;
    MiniFootballGame match;
    FieldRenderer pitch;
    Vector2 touchPoint = new Vector2();
    Vector2 dragPoint = new Vector2();
    Vector2 lastPoint = new Vector2();
    Vector2 pressPoint = new Vector2();
    GL10 gl;
    /**
     * Each Rectangle takes its lower-left corner and then width and height. For example,
     * rateButton (360,200,120,60) exactly covers the 120x60 sprite drawn centred at (420,230).
     */
    Rectangle pauseButton;
    Rectangle backButton;
    Rectangle restartButton;
    Rectangle quitButton;
    Rectangle playButton;
    Rectangle nextTeamButton;
    Rectangle prevTeamButton;
    Rectangle upperLeaderboardButton;
    Rectangle upperShopButton;
    Rectangle lowerLeaderboardButton;
    Rectangle lowerShopButton;
    /**
     * Unlike the other rectangles, this one is tested against a point mapped through
     * pitch.viewport, so its small numbers are in pitch units, not the 480x320 HUD units.
     */
    Rectangle menuButton;
    Rectangle rateButton;

    /**
     * Only set from the constructor's mode argument and only used so that the pause-menu restart
     * keeps the same mode.
     */
    Boolean cupMode;
    /**
     * Starts at 1 so that updateResults can tell its first call apart from the rest.
     */
    int firstResultsUpdate;
    int backgroundStyle;
    /**
     * Animated only while the hint-overlay condition holds; present draws it at its current
     * position and size.
     */
    BouncingBody hintPointer = new BouncingBody(124.0F, 135.0F, 124.0F, 211.0F, 26.0F, 46.0F, 0.0F, 40.0F, 0);
    /**
     * Drawn by present while bestStreak and score are both 0.
     */
    Tutorial tutorialPointer = new Tutorial(100.0F, 100.0F);
    /**
     * Set to 1 by the first press on the results screen that gets past the button tests.
     */
    int tapCount;

    /**
     * Builds a whole fresh screen: mode 1 selects cup mode, resume is handed to the new
     * MiniFootballGame, and afterwards the series counters are cleared once the series is decided.
     * For example, wins of 1-1 survive into the new screen, while 2-0 (a lead of 2) or 2-1 (3
     * games played) reset both counters to 0.
     */
    public FootballScreen(Game game, int mode, int startMode, Boolean resume) {
        super(game);
        tutorialPointer.start(90.0F, 38.0F, 140.0F, 80.0F, 26.0F, 38.0F, 120.0F, 0.5F);
        aimCursor = new Aim(0.0F, 0.0F, 0);
        ballAnimator = new Animator(0.0F, 0.0F);
        this.startMode = startMode;
        resumeGame = resume;
        // resume is unboxed here, so it must not be null. A resumed screen always starts in solo
        // mode (playMode 0).
        if (resumeGame) {
            GameState.playMode = 0;
        }
        // Published before the match exists, so code that reads instance during construction sees
        // a screen without a match.
        instance = this;
        newBest = 0;
        flashFrames = 0;
        exitPending = 0;
        bonus = 0;
        roundCount = 0;
        messageTimer = 0.0F;
        message = "";
        selection = 0;
        // matchCount is static but reset here, so it starts from 0 on every screen.
        matchCount = 0;
        pulseScale = 1.0F;
        // Starting at 1.0 with direction -1 makes the logo first shrink toward 0.9.
        pulseDirection = -1.0F;
        swayAngle = 0.0F;
        swayDirection = -1.0F;
        restartPending = 0;
        lastEvent = 0;
        // The retry tap's release reaches the new screen with no press here: it is no swipe.
        touchStartTime = -1.0F;
        shooter = new Shooter(0.0F, 0.0F);
        aimTarget = new Vector2(0.0F, 0.0F);
        goalMarker = new Marker(0.0F, 0.0F);
        chaseMarker = new Marker(0.0F, 0.0F);
        opponentGoalMarker = new Marker(0.0F, 0.0F);
        cupMarker = new Marker(0.0F, 0.0F);
        centerPoint = new Vector2(180.0F, 240.0F);
        scoreGainText = " ";
        opponentGainText = " ";
        opponentScoreText = "0";
        aimMarkers = new ArrayList<>();
        // Any mode other than 1 counts as non-cup.
        cupMode = mode == 1 ? Boolean.valueOf(true) : Boolean.valueOf(false);
        // The anonymous listener body is empty and overrides nothing.
        matchListener = new MiniFootballGame.Listener() {};
        // The match must exist before pitch and currentMatch, which both take it.
        match = new MiniFootballGame(matchListener, resumeGame);
        currentMatch = match;
        // The renderer gets the shared batch and this match, and its viewport later maps play
        // touches.
        pitch = new FieldRenderer(glGraphics, spriteBatch, match);
        pauseButton = new Rectangle(288.0F, 448.0F, 32.0F, 32.0F);
        backButton = new Rectangle(416.0F, 195.0F, 48.0F, 44.0F);
        restartButton = new Rectangle(156.0F, 132.0F, 70.0F, 80.0F);
        quitButton = new Rectangle(264.0F, 132.0F, 70.0F, 80.0F);
        playButton = new Rectangle(35.0F, 278.0F, 250.0F, 44.0F);
        nextTeamButton = new Rectangle(325.0F, 65.0F, 36.0F, 28.0F);
        prevTeamButton = new Rectangle(115.0F, 62.0F, 32.0F, 34.0F);
        upperLeaderboardButton = new Rectangle(325.0F, 245.0F, 36.0F, 28.0F);
        upperShopButton = new Rectangle(115.0F, 242.0F, 32.0F, 34.0F);
        lowerLeaderboardButton = new Rectangle(325.0F, 125.0F, 36.0F, 28.0F);
        lowerShopButton = new Rectangle(115.0F, 122.0F, 32.0F, 34.0F);
        // In pitch units, as the tests against it use pitch.viewport.touchToWorld.
        menuButton = new Rectangle(1.25F, 5.125F, 2.5F, 2.5F);
        rateButton = new Rectangle(360.0F, 200.0F, 120.0F, 60.0F);
        lastScore = 0;
        lastOpponentScore = 0;
        playerScoreText = "0";
        firstResultsUpdate = 1;
        tapCount = 0;
        // Started right away, so present draws the full-screen panel at fadeInOverlay.alpha for as
        // long as the fader stays active.
        fadeInOverlay = new Fader(2.0F, 0.0F);
        fadeInOverlay.start(0.5F, 0);
        glowPulse = new Fader(2.0F, 0.0F);
        countdownFlash = new Fader(2.0F, 0.0F);
        countdownFlash.start(3.0F, 1);
        // drawCount is cleared per screen; updateResults replays the game in place while it is
        // nonzero.
        GameState.debugMode = false;
        GameState.drawCount = 0;
        // The series is still open while fewer than 3 games are played and neither side leads by
        // 2; in that case the counters carry over.
        if (MiniFootballGame.opponentSeriesWins + MiniFootballGame.playerSeriesWins < 3
                && MiniFootballGame.opponentSeriesWins - MiniFootballGame.playerSeriesWins != -2
                && MiniFootballGame.opponentSeriesWins - MiniFootballGame.playerSeriesWins != 2) {
            return;
        }

        // CLEAR DATA
        MiniFootballGame.opponentSeriesWins = 0;
        MiniFootballGame.playerSeriesWins = 0;
    }

    /**
     * No intro content: the first step moves to live play. drawTitle can only show if present runs
     * before the first update.
     */
    private void updateIntro(float deltaTime) {
        state = 1;
    }

    /**
     * One logic step of live play. It reads the touch batch, handles the start-screen buttons
     * while phase is -1, and classifies the gesture into touchMode. It then passes that mode and
     * the press and current points to match.update, turns goal-count changes into popups, and on
     * the match's end state settles coins, saves settings and logs analytics before switching to
     * results.
     */
    private void updateMatch(float deltaTime) {
        // This fires at most once, because shoeHintStage moves from 0 to 1. While shoeHintStage is 1,
        // the hint overlay is up and the logic step is 0, until the menu tap at 299 moves it on.
        if ((GameState.shopPoints >= 20)
                && (GameState.shoeHintStage == 0)
                && (GameState.noneOwned == 1)) {
            message = "BUY SHOES NOW";
            messageTimer = 1.0F;
            Assets.playSound(Assets.clapsSound);
            GameState.shoeHintStage = 1;
        }
        // Later loops in this screen reuse these fields, so they must be re-read before each loop.
        touchEvents = game.getInput().getTouchEvents();
        touchEventCount = touchEvents.size();
        // Reset every step, so a step with no touch events passes mode 0 (no action) to
        // match.update.
        touchMode = 0;
        hudOffset = 0;
        if (match.lastRally == 0) {
            scrollOffset += match.marker.velocity.y * deltaTime;
        }
        // Given the logic step, so volume changes pause with the game while the hint overlay holds
        // the step at 0.
        GameState.updateVolume(deltaTime);
        eventIndex = 0;
        while (eventIndex < touchEventCount) {
            touchEvent = touchEvents.get(eventIndex);
            // Only presses (type 0) and releases (type 1) get in here; the last event in the batch
            // sets the final touchMode.
            if (touchEvent.type == 0 || touchEvent.type == 1) {
                // These tests use the 480x320 camera. Each hit returns, so one press triggers at
                // most one action, checked in this order. The areas match what drawMatchHud draws
                // at phase -1: the rate button (rateButton), the promo at the top left, and
                // the shop icon at the top right.
                if (match.phase == -1 && touchEvent.type == 0) {
                    touchPoint.set(touchEvent.x, touchEvent.y);
                    camera.touchToWorld(touchPoint);
                    // A press that returns below (rate, promo) starts no swipe.
                    touchStartTime = -1.0F;
                    // This box is exactly the menu icon drawn at (237,24) with size 25x28: 237 ±
                    // 12.5 gives 224.5 to 249.5, and 24 ± 14 gives 10 to 38. A press there returns
                    // to MainMenuScreen.
                    if (touchPoint.x > 224.5F && touchPoint.x < 249.5F && touchPoint.y > 10.0F && touchPoint.y < 38.0F) {
                        Assets.playSound(Assets.arrowHitSound);
                        game.setScreen(new MainMenuScreen(game));
                        return;
                    }
                    if (OverlapTester.pointInRectangle(rateButton, touchPoint) && GameState.launchCount >= 3 && GameState.launchCount != 78) {
                        Assets.playSound(Assets.arrowHitSound);
                        AppActions.showRateDialog();
                        return;
                    }
                    // The promo sprite at (56,295) sized 118x50 spans y 270 to 320 and x up to
                    // 115, so this test covers it. Its launchCount and promoState conditions are
                    // the same ones that decide whether drawMatchHud draws the promo.
                    if (touchPoint.x < 125.0F && touchPoint.y > 270.0F
                            && GameState.launchCount > 3 && GameState.promoState < 2 && GameState.launchCount != 77) {
                        Assets.playSound(Assets.arrowHitSound);
                        AppActions.openCricketPageAsync();
                        return;
                    }
                    // The shop icon at (448,288) sized 42x50 spans x 427 to 469 and y 263 to 313,
                    // so this corner test covers it.
                    if (touchPoint.x > 427.0F && touchPoint.y > 263.0F) {
                        Assets.playSound(Assets.arrowHitSound);
                        game.setScreen(new ShopScreen(game, 1, 0));
                        return;
                    }
                    // The mode is chosen only while leftLeg has no horizontal speed, so a press
                    // during a kick animation falls through to plain gesture handling.
                    if (match.leftLeg.velocity.x == 0.0F) {
                        // The bottom strip, y up to 48, is split at x 240: the left half holds the
                        // Chase Target label at y 24 and the right half the Play Online label. Any
                        // other press on the start screen starts solo play.
                        if (touchPoint.x < 240.0F && touchPoint.y <= 48.0F) {
                            GameState.playMode = 3; // chase mode
                            // A savedChaseTarget of 0 means no chase run is saved, so a new target
                            // is rolled.
                            if (GameState.savedChaseTarget == 0) {
                                match.rollTargetGoals();
                            } else {
                                match.targetGoals = GameState.savedChaseTarget;
                            }
                            // A chase run is not part of a CPU or online series, so starting one
                            // clears both series counters.
                            MiniFootballGame.opponentSeriesWins = 0;
                            MiniFootballGame.playerSeriesWins = 0;
                            Assets.playSound(Assets.arrowHitSound);
                            // If stars or chaseRunsStarted are nonzero and no chase run is saved, this skips
                            // play and goes straight to the results state. statsOnly 1 makes
                            // drawResults show YOUR STATS, and a ladderStop of 7 or more wraps to 0
                            // before the remaining events are dropped.
                            if (GameState.stars + GameState.chaseRunsStarted != 0 && GameState.savedChaseTarget == 0) {
                                MiniFootballGame.statsOnly = 1;
                                match.phase = 1;
                                match.state = 2;
                                state = 4;
                                if (GameState.ladderStop >= 7) {
                                    GameState.ladderStop = 0;
                                }
                                touchEvents.clear();
                                return;
                            }
                            // Starting a new chase run steps ladderStop back by one, floored at 0.
                            // For example, 3 becomes 2 with ladderStartFloored 0, and 0 stays 0 with
                            // ladderStartFloored 1.
                            if (GameState.savedChaseTarget == 0) {
                                GameState.chaseRunsStarted++;
                                GameState.ladderStop--;
                                if (GameState.ladderStop < 0) {
                                    GameState.ladderStartFloored = 1;
                                    GameState.ladderStop = 0;
                                } else {
                                    GameState.ladderStartFloored = 0;
                                }
                                // The new ladder position and run count are saved at once, so they
                                // remain if the app is closed mid-run.
                                GameState.saveSettings(Assets.gameActivity.getFileIO(), GameState.bestStreak);
                            } else {
                                // The saved run is restored into the match and the save is
                                // cleared, so it can be resumed only once.
                                match.playerKicksLeft = GameState.savedChaseKicks;
                                match.goalCount = GameState.savedChaseGoals;
                                match.playerKicks = GameState.savedChasePlayerKicks;
                                GameState.savedChaseTarget = 0;
                                GameState.savedChaseKicks = 0;
                                GameState.savedChaseGoals = 0;
                                GameState.savedChasePlayerKicks = 0;
                                AppActions.showToast("Game Continued...");
                            }
                        } else if (touchPoint.x >= 240.0F && touchPoint.y <= 48.0F) {
                            Assets.playSound(Assets.arrowHitSound);
                            GameState.playMode = 2; // online mode
                            // Online games give each side 3 kicks, where solo gives the player 10.
                            match.playerKicksLeft = 3;
                            match.opponentKicksLeft = 3;
                            AppActions.eventName = "OnlineClicked";
                            AppActions.logEventName();
                            // Leaves for the online menu instead of starting here, and clears the
                            // batch so later events in it do not act on this screen.
                            game.setScreen(new OnlineMenuScreen(game, 0, 1));
                            touchEvents.clear();
                            return;
                        } else {
                            GameState.playMode = 0; // solo mode
                            match.playerKicksLeft = 10;
                        }
                        // Runs only after the chase and solo paths; the online path has already
                        // returned after logging OnlineClicked.
                        trackGameStart();
                    }
                }
                // From here, points are mapped through pitch.viewport, not the camera.
                // pressPoint keeps the press point that later release tests measure from.
                if (touchEvent.type == 0) {
                    // A press sets mode 1 and records its time on totalTime for the release test.
                    touchMode = 1;
                    touchStartTime = totalTime;
                    touchPoint.set(touchEvent.x, touchEvent.y);
                    pitch.viewport.touchToWorld(touchPoint);
                    // pressPoint keeps the press so that a later release, even in a later step,
                    // measures its movement from it.
                    this.pressPoint.set(this.touchPoint);
                    // When the rating condition fails, the menu tap advances shoeHintStage. A value
                    // of 1 or 2 becomes 3 and opens MenuScreen with 1. Any other value opens
                    // MenuScreen with 0. The current goalCount is copied to carriedStreak before leaving.
                    if (OverlapTester.pointInRectangle(this.menuButton, this.touchPoint)) {
                        // Both branches return after the sound, so a menu-button press never
                        // reaches the gesture fields below.
                        if (GameState.launchCount >= 3 && GameState.launchCount != 78 && GameState.sessionBestShown <= 2 && GameState.shoeHintStage != 1) {
                            AppActions.showRateDialog();
                        } else {
                            if (GameState.shoeHintStage == 1) {
                                GameState.shoeHintStage = 2;
                            }
                            GameState.carriedStreak = match.goalCount;
                            if (GameState.shoeHintStage != 2) {
                                game.setScreen(new MenuScreen(game, 0));
                            } else {
                                GameState.shoeHintStage = 3;
                                game.setScreen(new MenuScreen(game, 1));
                            }
                        }
                        Assets.playSound(Assets.arrowHitSound);
                        return;
                    }
                    // touchX and touchY copy the press point in pitch units; scrollOffset restarts
                    // from 0 with each press.
                    this.touchX = this.touchPoint.x;
                    this.touchY = this.touchPoint.y;
                    this.scrollOffset = 0.0F;
                } else {
                    if (touchEvent.type == 1) {
                        this.touchPoint.set(touchEvent.x, touchEvent.y);
                        pitch.viewport.touchToWorld(this.touchPoint);
                        // A swipe needs a release more than 1 unit right of or above the press
                        // within 0.75 logic time. For example, a press at totalTime 2.0 and a
                        // release at 2.5 that is 1.5 higher gives mode 3, while the same release
                        // at 2.9 gives 0. A move only left or down never counts.
                        if ((this.touchPoint.x - this.pressPoint.x > 1.0F
                                || this.touchPoint.y - this.pressPoint.y > 1.0F)
                                && this.totalTime - this.touchStartTime < 0.75F) {
                            this.touchMode = 3;
                        } else {
                            this.touchMode = 0;
                        }
                    } else {
                        if (touchEvent.type == 2) {
                            this.dragPoint.set(touchEvent.x, touchEvent.y);
                            pitch.viewport.touchToWorld(this.dragPoint);
                            if (this.dragPoint.x - this.pressPoint.x > 1.0F
                                    || this.dragPoint.y - this.pressPoint.y > 1.0F) {
                                this.touchMode = 2;
                            } else {
                                this.touchMode = 0;
                            }
                        }
                    }
                }
            }
            eventIndex++;
        }
        // The same hint condition that freezes the step also discards the gesture, so taps made
        // under the overlay do not kick.
        if ((GameState.menuNeverOpened && GameState.sessionBest != GameState.bestStreak)
                || GameState.shoeHintStage == 1) {
            this.touchMode = 0;
        }
        // touchPoint is the release point when the last event was a release and the press point
        // when it was a press.
        match.update(deltaTime, game.getInput().getKeyEvents(),
            touchMode, pressPoint, touchPoint);
        // Markers fall with the logic step, so popups freeze together with the game.
        opponentGoalMarker.fall(deltaTime);
        goalMarker.fall(deltaTime);
        chaseMarker.fall(deltaTime);
        cupMarker.fall(deltaTime);
        // A change in opponentGoals shows the difference as a popup. For example, going from 2 to 3
        // shows "+1".
        if (match.opponentGoals != lastOpponentScore) {
            opponentGainText = "+" + (match.opponentGoals - lastOpponentScore);
            opponentGoalMarker.launch(new Vector2(380.0F, 50.0F), 2);
            lastOpponentScore = match.opponentGoals;
            opponentScoreText = "" + lastOpponentScore;
        }
        // Only a rise launches the "+n" popup; a drop just updates the score text.
        if (match.goalCount != lastScore) {
            if (match.goalCount > lastScore) {
                scoreGainText = "+" + (match.goalCount - lastScore);
                goalMarker.launch(new Vector2(380.0F, 150.0F), 2);
            }
            lastScore = match.goalCount;
            playerScoreText = "" + lastScore;
            // With pendingSlot at 3, passing 10 goals flags a score submission and frees the slot.
            if ((match.goalCount > 10) && (GameState.pendingSlot == 3)) {
                GameState.pendingSlot = 0;
                GameState.scoreSubmitPending = true;
            }
        }
        // Match state 1 shows the score frame for one step; returnToMatch then goes back to live
        // play.
        if (match.state == 1) {
            state = 3;
        }
        // Match state 2 ends the game. The screen switches to state 4 below, so this block runs
        // once per game.
        if (match.state == 2) {
            GameState.drawCount = 0;
            // pendingSlot counts finished games up to a cap of 3.
            if (GameState.pendingSlot < 3) {
                GameState.pendingSlot++;
            }
            // The two sprays start at the left and right ends of the field as the end-of-game
            // effect.
            match.leftSpray.start(new Vector2(1.0F, 1.0F), 5.0F, 12.0F, 30, 45.0F);
            match.rightSpray.start(new Vector2(11.0F, 1.0F), 5.0F, 12.0F, 30, 90.0F);

            // The outer test adds nothing beyond the inner one. A new best needs at least 3 goals
            // and more than bestStreak. This comparison runs before saveSettings is called with
            // lastScore.
            if (lastScore > GameState.bestStreak || lastScore > 150) {
                if (lastScore >= 3 && lastScore > GameState.bestStreak) {
                    newBest = 1;
                    if (lastScore < 10) {
                        Assets.playSound(Assets.clapsSound);
                    }
                }
            }
            // Online games pay 50 for a win while the opponent is still present (onlineExitState 0).
            // They take 50 for a loss, floored at 0. Other outcomes leave coins alone. Chase games
            // that are not won award nothing. Solo games, and chase games with side 1, use the
            // score formula in the else branch.
            if (GameState.playMode != 0
                    && (GameState.playMode != 3 || match.side != 1)) {
                if (GameState.playMode == 2) {
                    if (match.side != 1 || GameState.onlineExitState != 0) {
                        if (match.side == 0) {
                            match.holdCount = 0;
                            GameState.shopPoints -= 50;
                            if (GameState.shopPoints < 0) {
                                GameState.shopPoints = 0;
                                message = "YOU GOT NO COIN";
                            } else {
                                message = "50 COINS LOST";
                            }
                            messageTimer = 1.0F;
                        }
                    } else {
                        match.holdCount = 50;
                        GameState.shopPoints += match.holdCount;
                        message = match.holdCount + " COINS WON";
                        messageTimer = 1.0F;
                        Assets.playSound(Assets.clapsSound);
                    }
                }
            } else {
                // Solo payout: 50 coins per full 15 goals, times 2 per full 30 goals, or 20 when
                // at least 10 goals earned nothing. For example, 12 goals give 20, 29 give 50, 47
                // give 150 × 2 = 300, and 60 give 200 × 4 = 800.
                match.holdCount = lastScore / 15 * 50;
                if (lastScore / 30 * 2 > 0) {
                    match.holdCount *= lastScore / 30 * 2;
                }
                if (match.holdCount == 0 && lastScore >= 10) {
                    match.holdCount = 20;
                }
                GameState.shopPoints += match.holdCount;
                if (match.holdCount > 0) {
                    message = match.holdCount + " COINS WON";
                    messageTimer = 1.0F;
                    Assets.playSound(Assets.clapsSound);
                }
            }
            // Saved with this game's score after the new-best check, which has already compared
            // against the old bestStreak.
            GameState.saveSettings(Assets.gameActivity.getFileIO(), lastScore);
            // Each finished game lowers difficulty by 1, floored at 0.
            GameState.difficulty--;
            if (GameState.difficulty < 0) {
                GameState.difficulty = 0;
            }
            // A higher score also flags a leaderboard submission.
            if (lastScore > GameState.leaderboardBest) {
                GameState.leaderboardBest = lastScore;
                GameState.scoreSubmitPending = true;
            }
            GameState.checkLicense(Assets.gameActivity.getFileIO());
            // Resetting elapsed makes results ignore taps for their first 0.5 units of logic time.
            state = 4;
            elapsed = 0.0F;
            GameState.gamesFinished++;
            String milestone = null;
            // Milestone events fire only at 1, 2, 3, 5, 7, 10 and 20 finished games.
            if (GameState.gamesFinished == 1) {
                milestone = "Games1C";
            } else if (GameState.gamesFinished == 2) {
                milestone = "Games2C";
            } else if (GameState.gamesFinished == 3) {
                milestone = "Games3C";
            } else if (GameState.gamesFinished == 5) {
                milestone = "Games5C";
            } else if (GameState.gamesFinished == 7) {
                milestone = "Games7C";
            } else if (GameState.gamesFinished == 10) {
                milestone = "Games10C";
            } else if (GameState.gamesFinished == 20) {
                milestone = "Games20C";
            }
            if (milestone != null) {
                AppActions.eventName = milestone;
                AppActions.logEventName();
            }
            // Mode 1 logs no done event.
            if (GameState.playMode == 0) {
                AppActions.eventLabel = "SoloGameDone";
                AppActions.logEventLabel();
            } else if (GameState.playMode == 3) {
                AppActions.eventLabel = "ChaseGameDone";
                AppActions.logEventLabel();
            } else if (GameState.playMode == 2) {
                AppActions.eventLabel = "OnlineGameDone";
                AppActions.logEventLabel();
            }
        }
        // Match state 3 goes to the second results state, which updateResults and drawResults
        // handle the same way as 4.
        if (match.state == 3) {
            state = 6;
        }
    }

    /**
     * One logic step on the results screen. It winds speedScale down to 0, and drawResults fades
     * items in at 1 - speedScale. It keeps the match running with touchMode 0 and zooms the
     * viewport back out. After a settle delay it turns a press into a leaderboard request, the
     * shop, an in-place replay or a new screen.
     */
    private void updateResults(float deltaTime) {
        // speedScale drops by the step and stops at 0, so every alpha of the form 1 - speedScale
        // reaches full strength together.
        match.speedScale -= deltaTime;
        if (match.speedScale < 0.0F) {
            match.speedScale = 0.0F;
        }
        match.update(deltaTime, game.getInput().getKeyEvents(), 0, pressPoint, dragPoint);
        // The pitch view returns to zoom 1 and y 4. For example, from y 6 it moves 4 per unit of
        // step and takes 0.5 units, about 30 steps of 0.017.
        if (pitch.viewport.zoom < 1.0F || pitch.viewport.position.y > 4.0F) {
            pitch.viewport.zoom += deltaTime;
            if (pitch.viewport.zoom > 1.0F) {
                pitch.viewport.zoom = 1.0F;
            }
            pitch.viewport.position.y -= deltaTime * 4.0F;
            if (pitch.viewport.position.y < 4.0F) {
                pitch.viewport.position.y = 4.0F;
            }
        }
        // For every mode except online, the first results update only notifies the game view
        // (unless statsOnly is 1) and returns. firstResultsUpdate starts at 1 per screen, so this
        // happens once.
        if (firstResultsUpdate == 1 && GameState.playMode != 2) {
            firstResultsUpdate = 0;
            if (MiniFootballGame.statsOnly != 1) {
                MainActivity.interstitialAds.notifyEvent(0);
            }
            return;
        }
        // The shooter animates on every results step after the first; a reset request is consumed
        // once and restarts it from (160,300).
        shooter.scaleStep(deltaTime);
        if (GameState.resetRequested == 1) {
            GameState.resetRequested = 0;
            shooter.start(aimTarget.set(160.0F, 300.0F), 320.0F, 160.0F, 31.0F, 90.0F, 3.0F);
        }
        touchEvents = game.getInput().getTouchEvents();
        touchEventCount = touchEvents.size();
        // About 30 steps (0.5 / 0.017) pass before any tap is read, so a tap that ended the game
        // does not also skip the results.
        if (elapsed < 0.5F) {
            return;
        }
        eventIndex = 0;
        while (eventIndex < touchEventCount) {
            touchEvent = touchEvents.get(eventIndex);
            // Only presses act here; releases and drags pass through.
            if (touchEvent.type == 0) {
                touchPoint.set(touchEvent.x, touchEvent.y);
                camera.touchToWorld(touchPoint);
                // The rectangles tested here wrap the icons drawn by drawResults. In layout state
                // 1, upperLeaderboardButton surrounds the leaderboard icon at (344,260) and upperShopButton
                // the shop icon at (132,258). In the other layout, lowerLeaderboardButton and
                // lowerShopButton surround the icons at (347,140) and (132,139). Moving an icon
                // means moving its rectangle too.
                if (GameState.playMode == 0 && (touchEvent.type == 0 || touchEvent.type == 2)) {
                    if (MainActivity.instance.signInState == 1) {
                        if (OverlapTester.pointInRectangle(upperLeaderboardButton, touchPoint)) {
                            Assets.playSound(Assets.arrowHitSound);
                            GameState.servicesRequest = 7;
                            return;
                        }
                        if (OverlapTester.pointInRectangle(upperShopButton, touchPoint)) {
                            Assets.playSound(Assets.arrowHitSound);
                            game.setScreen(new ShopScreen(game, 1, 0));
                            return;
                        }
                    } else {
                        if (OverlapTester.pointInRectangle(lowerLeaderboardButton, touchPoint)) {
                            Assets.playSound(Assets.arrowHitSound);
                            GameState.servicesRequest = 7;
                            return;
                        }
                        if (OverlapTester.pointInRectangle(lowerShopButton, touchPoint)) {
                            Assets.playSound(Assets.arrowHitSound);
                            game.setScreen(new ShopScreen(game, 1, 0));
                            return;
                        }
                    }
                }
                if (touchEvent.type != 0 && touchEvent.type != 2) {
                    return;
                }
                // tapCount only ever moves from 0 to 1 here.
                if (tapCount == 0) {
                    tapCount = 1;
                }
                // While drawCount is nonzero, a tap replays on this same screen: the match is
                // reset to state 0 with kickSpeed 2 and zero angles, and play resumes in state 1
                // without a new screen.
                if (GameState.drawCount != 0) {
                    match.continueFlag = 1;
                    match.leftLeg.stepCount = 1;
                    match.kickSpeed = 2.0F;
                    match.angleX = 0.0F;
                    match.angleY = 0.0F;
                    bonus = 0;
                    match.state = 0;
                    state = 1;
                    GameState.drawCount = 0;
                    return;
                }
                // In online mode, when the opponent has gone (onlineExitState nonzero), onlineExitState is
                // cleared and the new screen gets resume=true. The constructor then sets
                // playMode to 0, so the next game is solo.
                trackGameStart();
                // Every branch builds mode 0 with startMode 1, so a retry does not carry cup mode
                // over.
                FootballScreen nextScreen;
                if (GameState.playMode != 2) {
                    nextScreen = new FootballScreen(game, 0, 1, false);
                } else if (GameState.onlineExitState == 0) {
                    nextScreen = new FootballScreen(game, 0, 1, false);
                } else {
                    GameState.onlineExitState = 0;
                    nextScreen = new FootballScreen(game, 0, 1, true);
                }
                game.setScreen(nextScreen);
            }
            eventIndex++;
        }
    }

    /**
     * First-game names apply while bestStreak is 0. Mode 1 or any other unlisted mode sends
     * nothing.
     */
    private void trackGameStart() {
        String eventName;
        if (GameState.bestStreak == 0) {
            if (GameState.playMode == 0) {
                eventName = "SoloGameStartedFirst";
            } else if (GameState.playMode == 3) {
                eventName = "ChaseGameStartedFirst";
            } else if (GameState.playMode == 2) {
                eventName = "OnlineGameStartedFirst";
            } else {
                return;
            }
        } else if (GameState.playMode == 0) {
            eventName = "SoloGameStarted";
        } else if (GameState.playMode == 3) {
            eventName = "ChaseGameStarted";
        } else if (GameState.playMode == 2) {
            eventName = "OnlineGameStarted";
        } else {
            return;
        }
        AppActions.eventName = eventName;
        AppActions.logEventName();
    }

    /**
     * Drawn only for state 0, which lasts until the first update.
     */
    private void drawTitle(float deltaTime) {
        spriteBatch.drawSprite(240.0F, 250.0F, 140.0F, 80.0F, Assets.logoRegion);
        spriteBatch.drawSprite(240.0F, 150.0F, 130.0F, 20.0F, Assets.panelRegion);
        Assets.fontSmall.drawText(spriteBatch, "Tap To Start", 185.0F, 146.0F, 10.0F, 14.0F);
    }

    /**
     * Pause-menu input for states 2 and 5, acting on releases (type 1). Only state 2 has buttons:
     * back resumes play, restart rebuilds the screen in the same cup mode, and quit notifies the
     * interstitial handler and calls exitGame. In state 5 the events are read but nothing acts on
     * them.
     */
    private void handleMenuTouch() {
        touchEvents = game.getInput().getTouchEvents();
        touchEventCount = touchEvents.size();
        eventIndex = 0;
        while (eventIndex < touchEventCount) {
            touchEvent = touchEvents.get(eventIndex);
            if (touchEvent.type == 1) {
                touchPoint.set(touchEvent.x, touchEvent.y);
                camera.touchToWorld(touchPoint);
                if (state == 2) {
                    if (OverlapTester.pointInRectangle(backButton, touchPoint)) {
                        selection = 0;
                        state = 1;
                        if (GameState.musicOn) {
                            Assets.backgroundMusic.play();
                        }
                        return;
                    }
                    if (OverlapTester.pointInRectangle(restartButton, touchPoint)) {
                        if (cupMode) {
                            game.setScreen(new FootballScreen(game, 1, 1, false));
                        } else {
                            game.setScreen(new FootballScreen(game, 0, 1, false));
                        }
                        return;
                    }
                    if (OverlapTester.pointInRectangle(quitButton, touchPoint)) {
                        if (GameState.musicOn) {
                            Assets.backgroundMusic.play();
                        }
                        MainActivity.interstitialAds.notifyEvent(0);
                        // exitGame can decline while the hint or tutorial flags hold; the menu
                        // still returns, leaving the screen in state 2.
                        exitGame();
                        return;
                    }
                }
            }
            eventIndex++;
        }
    }

    /**
     * Ends the one-step score frame of state 3 and returns to live play.
     */
    private void returnToMatch() {
        state = 1;
    }

    /**
     * Draws the HUD for live play. At phase -1 it draws the start screen (logo, shop, promo, rate,
     * menu icon, mode labels, best score) and returns early. Otherwise it draws the fading start
     * screen and the score or kick dots for the current mode, then wind, goal popups and the turn
     * status for CPU and online games.
     */
    private void drawMatchHud() {
        if (match.phase == -1) {
            // The logo breathes with pulseScale, between 90% and 100% of 175x100.
            spriteBatch.drawSprite(238.0F, 244.0F, pulseScale * 175.0F, pulseScale * 100.0F, Assets.logoRegion, pulseScale);
            spriteBatch.drawSprite(448.0F, 288.0F, 42.0F, 50.0F, Assets.shopIconRegion);
            if (GameState.launchCount > 3 && GameState.promoState < 2
                    && GameState.launchCount != 77) {
                spriteBatch.drawSprite(56.0F, 295.0F, 118.0F, 50.0F, Assets.promoRegion);
            }
            spriteBatch.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.panelRegion);
            Assets.fontLarge.drawText(spriteBatch, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F);
            spriteBatch.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.panelRegion);
            if (GameState.launchCount >= 3 && GameState.launchCount != 78) {
                spriteBatch.drawSprite(420.0F, 230.0F, 120.0F, 60.0F, Assets.rateButtonRegion);
            }
            spriteBatch.drawSprite(237.0F, 24.0F, 25.0F, 28.0F, Assets.menuIconRegion, 0.7F);
            // While chaseMarker is active, its floating "Play With CPU" label replaces "Chase
            // Target" and fades with lifetime; it is drawn in both fonts at the same spot.
            if (chaseMarker.active != 1) {
                // The label starts at 119 - 63 = 56 on x.
                Assets.fontSmall.drawText(spriteBatch, "Chase Target", 119.0F - 6 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
            } else {
                float offset = 54;
                Assets.fontSmall.drawText(spriteBatch, "Play With CPU", chaseMarker.position.x - offset, chaseMarker.position.y, 9.0F, 12.0F, chaseMarker.lifetime * 0.7F);
                Assets.fontLarge.drawText(spriteBatch, "Play With CPU", chaseMarker.position.x - offset, chaseMarker.position.y, 9.0F, 12.0F, chaseMarker.lifetime * 0.7F);
            }
            // Starts at 355 - 52.5 = 302.5, in the right half that the online press test covers.
            Assets.fontSmall.drawText(spriteBatch, "Play Online", 355.0F - 5 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
            if (GameState.bestStreak >= 0) {
                bestText = "" + GameState.bestStreak;
                float textX;
                // The best value is centred at 9 units per digit, plus an offset that depends on
                // its range. For example, 5 starts at 240 - 9 + 5.17 = 236.17, 42 at 240 - 18 + 7
                // = 229, and 150 at 240 - 27 + 6.6 = 219.6.
                if (GameState.bestStreak > 99) {
                    textX = 240 - bestText.length() * 9 + 6.6F;
                } else if (GameState.bestStreak <= 19) {
                    textX = 240 - bestText.length() * 9 + 5.17F;
                } else {
                    textX = 240 - bestText.length() * 9 + 7;
                }
                Assets.fontLarge.drawText(spriteBatch, bestText, textX, 100.0F, 18.0F, 24.0F, 0.9F);
                Assets.fontLarge.drawText(spriteBatch, "Best", 224.85F, 77.0F, 9.0F, 12.0F, 0.9F);
            }
            return;
        }
        // While the first kick of the start screen plays, the start-screen items stay on screen
        // and fade with match.fade.
        if (match.startScreenKick == 1) {
            spriteBatch.drawSprite(238.0F, 244.0F, 175.0F, 100.0F, Assets.logoRegion, match.fade);
            if (GameState.launchCount > 3 && GameState.promoState < 2
                    && GameState.launchCount != 77) {
                spriteBatch.drawSprite(56.0F, 295.0F, 118.0F, 50.0F, Assets.promoRegion, match.fade);
            }
            spriteBatch.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.panelRegion, match.fade);
            Assets.fontLarge.drawText(spriteBatch, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F, match.fade);
            spriteBatch.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.panelRegion, match.fade);
        }
        // Rebuilt every frame from goalCount, so it does not depend on the text that updateMatch
        // last set.
        playerScoreText = "" + match.goalCount;
        if (GameState.playMode != 1 && GameState.playMode != 2) {
            // Solo and chase scores are centred on x 120 at 10 per character: "7" starts at 110
            // and "12" at 100.
            Assets.fontLarge.drawText(spriteBatch, "" + playerScoreText, 120 - playerScoreText.length() * 20 / 2, 264.0F, 20.0F, 28.0F, 1.0F - match.fade);
            if (GameState.launchCount >= 3 && GameState.launchCount != 78 && GameState.sessionBestShown <= 2) {
                spriteBatch.drawSprite(112.0F, 220.0F, 135.0F, 28.0F, Assets.panelRegion, 1.0F - match.fade);
                Assets.fontSmall.drawText(spriteBatch, "RATE ME", 68.0F, 220.0F, 15.0F, 18.0F, (1.0F - match.fade) * 0.9F);
            } else {
                // The panel grows with the text: "BEST 12" has 7 characters, giving a width of 7 ×
                // 15 + 30 = 135 and text starting at 120 - 105/2 = 68 in integer math.
                spriteBatch.drawSprite(112.0F, 220.0F, ("BEST " + GameState.sessionBestShown).length() * 15 + 30, 28.0F, Assets.panelRegion, 1.0F - match.fade);
                Assets.fontSmall.drawText(spriteBatch, "BEST " + GameState.sessionBestShown, 120 - ("BEST " + GameState.sessionBestShown).length() * 15 / 2, 220.0F, 15.0F, 18.0F, (1.0F - match.fade) * 0.9F);
            }
            if (GameState.playMode == 3) {
                playerScoreText = "TARGET " + match.targetGoals;
                spriteBatch.drawSprite(114.0F, 240.0F, playerScoreText.length() * 11.42F + 20.0F, 2.0F, Assets.panelRegion, 1.0F - match.fade);
                Assets.fontLarge.drawText(spriteBatch, "" + playerScoreText, 120.0F - playerScoreText.length() * 11.42F / 2.0F, 224.0F, 11.42F, 16.0F, 1.0F - match.fade);
            }
        } else if (match.aiSide == 0) {
            Assets.fontLarge.drawText(spriteBatch, "" + playerScoreText, 124 - playerScoreText.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 1.0F - match.fade);
            if (match.playerKicksLeft > 0) {
                eventIndex = 0;
                while (eventIndex < match.playerKicksLeft) {
                    spriteBatch.drawSprite(120 - match.playerKicksLeft * 6 + eventIndex * 12, 250.0F, 10.0F, 12.0F, Assets.dotRegion, 1.0F - match.fade);
                    eventIndex++;
                }
            } else {
                Assets.fontLarge.drawText(spriteBatch, "DONE", 96.0F, 250.0F, 12.0F, 16.0F);
            }
        }
        // Wind is shown with one decimal, cut rather than rounded: 3.47 becomes (int) 34.7 = 34,
        // then 3.4. A negative wind is shown by its size with the arrow flipped through a negative
        // height.
        if (match.aiSide == 0 && match.phase >= 0 && GameState.windEnabled) {
            if (match.wind > 0.0F) {
                Assets.fontSmall.drawText(spriteBatch, "WIND  " + (int) (match.wind * 10.0F) / 10.0F + "km/h", match.windLabelX, 24.0F, 12.0F, 16.0F, match.windAlpha);
                spriteBatch.drawSprite(match.windLabelX + 54.0F, 24.0F, 12.0F, 16.0F, Assets.windArrowRegion, match.windAlpha);
            } else {
                Assets.fontSmall.drawText(spriteBatch, "WIND  " + (int) (-match.wind * 10.0F) / 10.0F + "km/h", match.windLabelX, 24.0F, 12.0F, 16.0F, match.windAlpha);
                spriteBatch.drawSprite(match.windLabelX + 54.0F, 23.0F, 12.0F, -16.0F, Assets.windArrowRegion, match.windAlpha);
            }
        }
        if (goalMarker.active == 1) {
            // A bonusKicks of 2 draws two stars. Every other value draws one.
            if (match.bonusKicks == 1) {
                Assets.fontLarge.drawText(spriteBatch, "GOAL", goalMarker.position.x - 36.0F, goalMarker.position.y, 18.0F, 28.0F, goalMarker.lifetime);
                spriteBatch.drawSprite(goalMarker.position.x - 9.0F, goalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, goalMarker.lifetime);
            } else if (match.bonusKicks == 2) {
                Assets.fontLarge.drawText(spriteBatch, "GOAL", goalMarker.position.x - 36.0F, goalMarker.position.y, 18.0F, 28.0F, goalMarker.lifetime);
                spriteBatch.drawSprite(goalMarker.position.x - 19.0F, goalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, goalMarker.lifetime);
                spriteBatch.drawSprite(goalMarker.position.x + 1.0F, goalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, goalMarker.lifetime);
            } else {
                Assets.fontLarge.drawText(spriteBatch, "GOAL", goalMarker.position.x - 36.0F, goalMarker.position.y, 18.0F, 28.0F, goalMarker.lifetime);
                spriteBatch.drawSprite(goalMarker.position.x - 9.0F, goalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, goalMarker.lifetime);
            }
        }
        // The turn status shows in CPU and online games when playerB is in mode 1, when the
        // opponent has left, or when aiSide is -1.
        if ((GameState.playMode == 1 || GameState.playMode == 2)
                && (match.playerB.mode == 1 || GameState.onlineExitState != 0 || match.aiSide == -1)) {
            if (match.aiSide == 0) {
                if (GameState.onlineExitState == 0) {
                    Assets.fontSmall.drawText(spriteBatch, "Your Turn", 30.0F, 24.0F, 12.0F, 16.0F, 0.5F);
                    spriteBatch.drawSprite(114.0F, 235.0F, 88.520004F, 2.0F, Assets.panelRegion, 1.0F - match.fade);
                    spriteBatch.drawSprite(122 - ("  " + GameState.shopPoints).length() * 6, 219.0F, 15.0F, 16.0F, Assets.coinRegion, 0.5F);
                    Assets.fontLarge.drawText(spriteBatch, "  " + GameState.shopPoints, 120 - ("  " + GameState.shopPoints).length() * 6, 219.0F, 12.0F, 16.0F, 0.3F);
                } else {
                    Assets.fontSmall.drawText(spriteBatch, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
                }
                if (GameState.playMode == 2) {
                    // The cooldown bar is 10 units wide per unit of cooldown.
                    spriteBatch.drawSprite(78.0F, 8.0F, match.cooldown * 10.0F, 4.0F, Assets.darkRegion, 0.3F);
                }
            } else if (match.aiSide == 1) {
                if (GameState.playMode == 1) {
                    Assets.fontSmall.drawText(spriteBatch, "CPU Turn", 30.0F, 24.0F, 12.0F, 16.0F, 0.5F);
                } else if (GameState.onlineExitState != 0) {
                    Assets.fontSmall.drawText(spriteBatch, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
                } else {
                    spriteBatch.drawSprite(114.0F, 235.0F, 88.520004F, 2.0F, Assets.panelRegion, 1.0F - match.fade);
                    spriteBatch.drawSprite(122 - ("  " + match.peerCoins).length() * 6, 219.0F, 15.0F, 16.0F, Assets.coinRegion, 0.5F);
                    Assets.fontLarge.drawText(spriteBatch, "  " + match.peerCoins, 120 - ("  " + match.peerCoins).length() * 6, 219.0F, 12.0F, 16.0F, 0.3F);
                    // A turn lasting over 20 units of turnTime, or a wait with over 10 of
                    // idleTime, shows the slow-connection warning instead of the normal status.
                    if (match.turnTime > 20.0F) {
                        Assets.fontSmall.drawText(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26.0F, 10.0F, 12.0F, 0.6F);
                    }
                }
            } else if (GameState.onlineExitState != 0) {
                Assets.fontSmall.drawText(spriteBatch, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
            } else if (match.peerWaitTimer.idleTime > 10.0F) {
                Assets.fontSmall.drawText(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26.0F, 10.0F, 12.0F, 0.6F);
            } else {
                Assets.fontSmall.drawText(spriteBatch, "Wait...", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
            }
        }
        // On the opponent's turn, its score is drawn at 70% of the usual alpha in the same spot,
        // with its kick dots in the same layout.
        if ((GameState.playMode == 1 || GameState.playMode == 2) && match.aiSide == 1) {
            Assets.fontLarge.drawText(spriteBatch, "" + opponentScoreText, 124 - opponentScoreText.length() * 20 / 2, 284.0F, 20.0F, 28.0F, (1.0F - match.fade) * 0.7F);
            if (match.opponentKicksLeft > 0) {
                eventIndex = 0;
                while (eventIndex < match.opponentKicksLeft) {
                    spriteBatch.drawSprite(120 - match.opponentKicksLeft * 6 + eventIndex * 12, 250.0F, 10.0F, 12.0F, Assets.dotRegion, 1.0F - match.fade);
                    eventIndex++;
                }
            } else {
                Assets.fontLarge.drawText(spriteBatch, "DONE", 96.0F, 250.0F, 12.0F, 16.0F);
            }
            if (opponentGoalMarker.active == 1) {
                // Only bonusKicks 1 or 2 add stars to the opponent popup; any other value draws
                // the text alone.
                if (match.bonusKicks == 1) {
                    Assets.fontLarge.drawText(spriteBatch, "GOAL", opponentGoalMarker.position.x - 36.0F, opponentGoalMarker.position.y, 18.0F, 28.0F, opponentGoalMarker.lifetime);
                    spriteBatch.drawSprite(opponentGoalMarker.position.x - 9.0F, opponentGoalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, opponentGoalMarker.lifetime);
                } else if (match.bonusKicks == 2) {
                    Assets.fontLarge.drawText(spriteBatch, "GOAL", opponentGoalMarker.position.x - 36.0F, opponentGoalMarker.position.y, 18.0F, 28.0F, opponentGoalMarker.lifetime);
                    spriteBatch.drawSprite(opponentGoalMarker.position.x - 19.0F, opponentGoalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, opponentGoalMarker.lifetime);
                    spriteBatch.drawSprite(opponentGoalMarker.position.x + 1.0F, opponentGoalMarker.position.y + 38.0F, 14.0F, 17.0F, Assets.goalStarRegion, opponentGoalMarker.lifetime);
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "GOAL", opponentGoalMarker.position.x - 36.0F, opponentGoalMarker.position.y, 18.0F, 28.0F, opponentGoalMarker.lifetime);
                }
            }
        }
    }

    /**
     * The pause states draw only one blank glyph, so the screen shows the pitch, the top bar and
     * any overlays.
     */
    private void drawBlank() {
        Assets.fontSmall.drawText(spriteBatch, " ", 0.0F, 0.0F, 4.0F, 4.0F);
    }

    /**
     * Shown for the single step of state 3.
     */
    private void drawScore() {
        Assets.fontLarge.drawText(spriteBatch, playerScoreText, 16.0F, 465.0F, 14.0F, 14.0F);
    }

    /**
     * Draws the results in three layouts. Solo shows the score, leaderboard and shop icons and the
     * best score. CPU and online show either the open series with both scores and win panels, or a
     * trophy for the decided series. Every other mode shows the chase ladder with cups, caps and
     * the headline. Most items fade in at 1 - speedScale.
     */
    private void drawResults() {
        if (GameState.playMode == 0) {
            playerScoreText = "" + match.goalCount;
            // The result is centred near x 240 at 14 per character, plus 15: "8" starts at 241.
            Assets.fontLarge.drawText(spriteBatch, playerScoreText, 240 - playerScoreText.length() * 28 / 2 + 15, 258.0F, 24.5F, 32.0F);
            // Signed-in players get the leaderboard panel layout with icons at the top; otherwise
            // the icons move lower beside the best score. The tap rectangles in updateResults
            // follow the same split.
            if (MainActivity.instance.signInState == 1) {
                spriteBatch.drawSprite(344.0F, 260.0F, 34.0F, 26.0F, Assets.leaderboardIconRegion, (1.0F - match.speedScale) * 0.7F);
                spriteBatch.drawSprite(132.0F, 258.0F, 28.6F, 34.0F, Assets.shopIconRegion, (1.0F - match.speedScale) * 0.7F);
                spriteBatch.drawSprite(240.0F, 210.0F, 274.0F, 25.0F, Assets.panelRegion);
                // streak 1 labels the board weekly; any other value labels it daily.
                if (GameState.streak == 1) {
                    Assets.fontSmall.drawText(spriteBatch, "Weekly Global Score", 132.0F, 210.0F, 12.0F, 15.0F);
                } else {
                    Assets.fontSmall.drawText(spriteBatch, "Daily Global Score", 138.0F, 210.0F, 12.0F, 15.0F);
                }
                spriteBatch.drawSprite(240.0F, 180.0F, 274.0F, 25.0F, Assets.panelRegion, 0.4F);
                spriteBatch.drawSprite(240.0F, 155.0F, 274.0F, 25.0F, Assets.panelRegion, 0.4F);
                spriteBatch.drawSprite(240.0F, 130.0F, 274.0F, 25.0F, Assets.panelRegion, 0.4F);
                Assets.fontSmall.drawText(spriteBatch, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - match.speedScale) * 0.8F);
                // A new best hides the BEST banner, because newBestRegion is drawn in the same
                // spot at the end.
                if (newBest == 0) {
                    bestText = "BEST " + GameState.bestStreak;
                    spriteBatch.drawSprite(240.0F, 290.0F, bestText.length() * 10 + 16, 22.0F, Assets.panelRegion, 1.0F - match.speedScale);
                    Assets.fontSmall.drawText(spriteBatch, bestText, 244.5F - bestText.length() * 5, 290.0F, 10.0F, 12.0F, (1.0F - match.speedScale) * 0.9F);
                }
            } else {
                spriteBatch.drawSprite(240.0F, 225.0F, 270.0F, 10.0F, Assets.panelRegion, (1.0F - match.speedScale) * 0.4F);
                spriteBatch.drawSprite(347.0F, 140.0F, 34.0F, 26.0F, Assets.leaderboardIconRegion, (1.0F - match.speedScale) * 0.7F);
                spriteBatch.drawSprite(132.0F, 139.0F, 28.6F, 34.0F, Assets.shopIconRegion, (1.0F - match.speedScale) * 0.7F);
                if (GameState.bestStreak > 0) {
                    bestText = "" + GameState.bestStreak;
                    Assets.fontLarge.drawText(spriteBatch, bestText, 240.0F - bestText.length() * 7.5F + 3.4F, 185.0F, 15.0F, 20.0F, (1.0F - match.speedScale) * 0.7F);
                    Assets.fontLarge.drawText(spriteBatch, "Best", 222.8F, 162.0F, 10.0F, 10.0F, (1.0F - match.speedScale) * 0.7F);
                }
                spriteBatch.drawSprite(240.0F, 105.0F, 270.0F, 10.0F, Assets.panelRegion, (1.0F - match.speedScale) * 0.4F);
            }
        } else if (GameState.playMode == 1 || GameState.playMode == 2) {
            // With fewer than 3 games played the lead cannot exceed 2, so this matches the
            // constructor's test for an open series.
            if (MiniFootballGame.opponentSeriesWins + MiniFootballGame.playerSeriesWins < 3
                    && MiniFootballGame.opponentSeriesWins - MiniFootballGame.playerSeriesWins > -2
                    && MiniFootballGame.opponentSeriesWins - MiniFootballGame.playerSeriesWins < 2) {
                playerScoreText = "" + match.goalCount;
                Assets.fontLarge.drawText(spriteBatch, "" + playerScoreText, 244 - playerScoreText.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 0.4F);
                if (match.playerKicksLeft > 0) {
                    eventIndex = 0;
                    while (eventIndex < match.playerKicksLeft) {
                        spriteBatch.drawSprite(240 - match.playerKicksLeft * 6 + eventIndex * 12, 250.0F, 10.0F, 12.0F, Assets.dotRegion, 0.4F);
                        eventIndex++;
                    }
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F, 0.4F);
                }
                if (GameState.playMode != 3) {
                    Assets.fontLarge.drawText(spriteBatch, "" + opponentScoreText, 244 - opponentScoreText.length() * 20 / 2, 100.0F, 20.0F, 28.0F, 0.4F);
                    if (match.opponentKicksLeft > 0) {
                        eventIndex = 0;
                        while (eventIndex < match.opponentKicksLeft) {
                            spriteBatch.drawSprite(240 - match.opponentKicksLeft * 6 + eventIndex * 12, 66.0F, 10.0F, 12.0F, Assets.dotRegion, 0.4F);
                            eventIndex++;
                        }
                    } else {
                        Assets.fontLarge.drawText(spriteBatch, "DONE", 216.0F, 66.0F, 12.0F, 16.0F, 0.4F);
                    }
                }
                // side 0 is a loss, 1 a win, and any other value a draw.
                if (match.side == 0) {
                    Assets.fontLarge.drawText(spriteBatch, "YOU LOST", 198.0F, 170.0F, 12.0F, 16.0F);
                } else if (match.side == 1) {
                    Assets.fontLarge.drawText(spriteBatch, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "MATCH DRAW", 180.0F, 170.0F, 12.0F, 16.0F);
                }
                spriteBatch.drawSprite(120.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanelRegion);
                // The left panel holds playerSeriesWins under the YOU label and the right panel holds
                // opponentSeriesWins under CPU or NET. playerSeriesWins is therefore the player's game wins, and
                // the series branches below compare it the same way.
                Assets.fontSmall.drawText(spriteBatch, "" + MiniFootballGame.playerSeriesWins, 128.0F - ("" + MiniFootballGame.playerSeriesWins).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
                spriteBatch.drawSprite(360.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanelRegion);
                Assets.fontSmall.drawText(spriteBatch, "" + MiniFootballGame.opponentSeriesWins, 368.0F - ("" + MiniFootballGame.opponentSeriesWins).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
                if (GameState.playMode != 3) {
                    Assets.fontLarge.drawText(spriteBatch, "YOU", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "WON", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
                }
                if (GameState.playMode == 1) {
                    Assets.fontLarge.drawText(spriteBatch, "CPU", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
                } else if (GameState.playMode == 2) {
                    Assets.fontLarge.drawText(spriteBatch, "NET", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
                }
                Assets.fontSmall.drawText(spriteBatch, "SERIES OF 3 GAMES", 142.0F, 24.0F, 12.0F, 15.0F, (1.0F - match.speedScale) * 0.8F);
            } else if (MiniFootballGame.playerSeriesWins > MiniFootballGame.opponentSeriesWins) {
                spriteBatch.drawSprite(114.0F, 146.0F, 170.0F, 200.0F, Assets.seriesTrophyRegion);
                Assets.fontLarge.drawText(spriteBatch, "SERIES WON", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
                if (GameState.onlineExitState == 0) {
                    Assets.fontLarge.drawText(spriteBatch, "New Series", 276.0F, 110.0F, 9.6F, 12.0F, (1.0F - match.speedScale) * 0.4F);
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "Player Left", 280.8F, 110.0F, 9.6F, 12.0F, (1.0F - match.speedScale) * 0.4F);
                }
            } else if (MiniFootballGame.playerSeriesWins >= MiniFootballGame.opponentSeriesWins) {
                spriteBatch.drawSprite(104.0F, 148.0F, 170.0F, 200.0F, -30.0F, Assets.seriesTrophyRegion);
                Assets.fontLarge.drawText(spriteBatch, "SERIES DRAW", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
                Assets.fontLarge.drawText(spriteBatch, "New Series", 278.0F, 110.0F, 9.6F, 12.0F, (1.0F - match.speedScale) * 0.4F);
            } else {
                spriteBatch.drawSprite(120.0F, 148.0F, 170.0F, 200.0F, 30.0F, Assets.seriesTrophyRegion);
                Assets.fontLarge.drawText(spriteBatch, "SERIES LOST", 234.0F, 164.0F, 16.0F, 20.0F, 0.9F);
                if (GameState.onlineExitState == 0) {
                    Assets.fontLarge.drawText(spriteBatch, "New Series", 272.0F, 126.0F, 9.6F, 12.0F, (1.0F - match.speedScale) * 0.4F);
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "Disconnected", 281.6F, 126.0F, 9.6F, 12.0F, (1.0F - match.speedScale) * 0.4F);
                }
            }
        } else {
            // Every mode other than 0, 1 and 2 lands here, including chase mode 3.
            playerScoreText = "" + match.goalCount;
            Assets.fontLarge.drawText(spriteBatch, "" + playerScoreText, 244 - playerScoreText.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 0.4F);
            if (match.playerKicksLeft > 0) {
                eventIndex = 0;
                while (eventIndex < match.playerKicksLeft) {
                    spriteBatch.drawSprite(240 - match.playerKicksLeft * 6 + eventIndex * 12, 250.0F, 10.0F, 12.0F, Assets.dotRegion, 0.4F);
                    eventIndex++;
                }
            } else {
                Assets.fontLarge.drawText(spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F, 0.4F);
            }
            spriteBatch.drawSprite(110.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanelRegion);
            // Counts sit in the two panels, shifted left 9 per digit.
            Assets.fontSmall.drawText(spriteBatch, "" + GameState.cupsWon, 118 - ("" + GameState.cupsWon).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
            spriteBatch.drawSprite(364.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanelRegion);
            Assets.fontSmall.drawText(spriteBatch, "" + GameState.capLevel, 372 - ("" + GameState.capLevel).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
            spriteBatch.drawSprite(110.0F, 233.0F, 25.0F, 30.0F, Assets.cupRegion, 1.0F - match.speedScale);
            // Cap colour follows capLevel: 1 or less is plain, 2 is blue, above 2 is gold.
            if (GameState.capLevel <= 1) {
                spriteBatch.drawSprite(364.0F, 232.0F, 40.0F, 20.0F, 10.0F, Assets.capRegion, 1.0F - match.speedScale);
            } else if (GameState.capLevel > 2) {
                spriteBatch.drawSprite(364.0F, 232.0F, 40.0F, 20.0F, 10.0F, Assets.goldCapRegion, 1.0F - match.speedScale);
            } else {
                spriteBatch.drawSprite(364.0F, 232.0F, 40.0F, 20.0F, 10.0F, Assets.blueCapRegion, 1.0F - match.speedScale);
            }
            // A completed ladder shows the cap instead of the cup when cupsWon is a multiple of 3
            // and a cap is held. For example, cupsWon 6 with capLevel 2 shows the blue cap, while
            // cupsWon 7 shows the cup.
            if (GameState.ladderStop >= 7 && GameState.cupsWon % 3 == 0 && GameState.capLevel > 0) {
                if (GameState.capLevel <= 1) {
                    spriteBatch.drawSprite(232.0F, 130.0F, pulseScale * 80.0F, pulseScale * 40.0F, 10.0F, Assets.capRegion);
                } else if (GameState.capLevel > 2) {
                    spriteBatch.drawSprite(232.0F, 130.0F, pulseScale * 80.0F, pulseScale * 40.0F, 10.0F, Assets.goldCapRegion);
                } else {
                    spriteBatch.drawSprite(232.0F, 130.0F, pulseScale * 80.0F, pulseScale * 40.0F, 10.0F, Assets.blueCapRegion);
                }
            } else if (GameState.ladderStop >= 7) {
                spriteBatch.drawSprite(232.0F, 120.0F, pulseScale * 36.0F, pulseScale * 44.0F, 10.0F, Assets.cupRegion);
            }
            if (GameState.ladderStop < 7) {
                spriteBatch.drawSprite(468.0F, 71.0F, 20.0F, 32.0F, Assets.cupRegion);
                // The chase track has 7 stops 68.57 apart, about 480/7. The player figure sits at
                // ladderStop*68.57+10; for example, ladderStop 3 gives x 215.71. At 7 or more the
                // figure is drawn mirrored beside the cup at the far right.
                spriteBatch.drawSprite(GameState.ladderStop * 68.57F + 10.0F, 75.5F, 18.75F, 50.0F, Assets.playerBodyRegion, 1.0F - match.speedScale);
                spriteBatch.drawSprite(GameState.ladderStop * 68.57F + 10.0F, 81.5F, 4.6875F, 45.0F, -250.0F, Assets.playerLegRegion, 1.0F - match.speedScale);
            } else {
                spriteBatch.drawSprite(468.0F, 75.5F, -18.75F, 50.0F, Assets.playerBodyRegion, 1.0F - match.speedScale);
                spriteBatch.drawSprite(468.0F, 81.5F, -4.6875F, 45.0F, 250.0F, Assets.playerLegRegion, 1.0F - match.speedScale);
                spriteBatch.drawSprite(448.0F, 101.0F, 20.0F, 32.0F, Assets.cupRegion);
            }
            spriteBatch.drawSprite(240.0F, 53.0F, 490.0F, 5.0F, Assets.panelRegion);
            eventIndex = 0;
            // eventIndex is shared between the touch loops and these draw loops, so its value
            // never carries meaning from one call to the next. Stops 0 to ladderStop are drawn
            // active.
            while (eventIndex < 7) {
                if (eventIndex <= GameState.ladderStop) {
                    spriteBatch.drawSprite(eventIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.activeDotRegion);
                } else {
                    spriteBatch.drawSprite(eventIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.dotRegion);
                }
                eventIndex++;
            }
            // A loss outranks the stats view, which outranks a completed ladder, which outranks a
            // plain win.
            if (match.side == 0) {
                Assets.fontLarge.drawText(spriteBatch, "YOU LOST", 193.0F, 170.0F, 12.0F, 16.0F);
            } else if (MiniFootballGame.statsOnly != 0) {
                Assets.fontLarge.drawText(spriteBatch, "YOUR STATS", 182.0F, 170.0F, 12.0F, 16.0F);
            } else if (GameState.ladderStop >= 7) {
                if (GameState.cupsWon % 3 == 0 && GameState.capLevel > 0) {
                    Assets.fontLarge.drawText(spriteBatch, "CAP WON", 198.0F, 180.0F, 12.0F, 16.0F);
                } else {
                    Assets.fontLarge.drawText(spriteBatch, "CUP WON", 198.0F, 180.0F, 12.0F, 16.0F);
                }
            } else {
                Assets.fontLarge.drawText(spriteBatch, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
            }
            // The hint names the next cap goal: 3 cups at level 0, 6 at level 1 and 9 at level 2.
            // From level 3 on, or before the ladder is complete, ">>>" shows instead.
            if (GameState.ladderStop >= 7 && GameState.capLevel < 3) {
                if (GameState.capLevel < 1) {
                    Assets.fontSmall.drawText(spriteBatch, "WIN 3 CUPS TO GET A CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - match.speedScale) * 0.8F);
                } else if (GameState.capLevel < 2) {
                    Assets.fontSmall.drawText(spriteBatch, "WIN 6 CUPS FOR BLUE CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - match.speedScale) * 0.8F);
                } else if (GameState.capLevel < 3) {
                    Assets.fontSmall.drawText(spriteBatch, "WIN 9 CUPS FOR GOLD CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - match.speedScale) * 0.8F);
                }
            } else {
                Assets.fontSmall.drawText(spriteBatch, ">>>", 210.0F, 23.0F, 24.0F, 30.0F, (1.0F - match.speedScale) * 0.8F);
            }
        }
        // Only solo games show the new-best badge.
        if (newBest == 1 && GameState.playMode == 0) {
            spriteBatch.drawSprite(240.0F, 290.0F, 80.0F, 27.0F, Assets.newBestRegion);
        }
    }

    /**
     * Only live play pauses, into the state 2 menu; other states are left alone.
     */
    @Override
    public void pause() {
        if (state == 1) {
            state = 2;
        }
    }

    /**
     * Per-frame entry point. Faders, the ball shake, the pointers and the pulse, message and sway
     * timers use real deltaTime. Game logic advances a fixed 0.017 per call whatever deltaTime is,
     * so its pace follows the frame rate. After the state handler runs, a pending back press is
     * turned into exitGame.
     */
    @Override
    public void update(float deltaTime) {
        // Runs before anything else, so the old screen does no more work on the frame it is
        // replaced.
        if (restartPending == 1) {
            game.setScreen(new FootballScreen(game, 0, 1, Boolean.valueOf(false)));
            return;
        }
        fadeInOverlay.update(deltaTime);
        glowPulse.update(deltaTime);
        countdownFlash.update(deltaTime);
        ballAnimator.shake(deltaTime);
        // Uses the same condition that sets the step to 0 and that present uses to draw the
        // overlay, so the pointer moves only while shown.
        if (GameState.menuNeverOpened && GameState.sessionBest != GameState.bestStreak || GameState.shoeHintStage == 1) {
            hintPointer.update(deltaTime);
        }
        if (GameState.bestStreak == 0 && GameState.score == 0 && GameState.hintShown == 0) {
            tutorialPointer.update(deltaTime);
        }
        // At 0.1 per second, one swing between 0.9 and 1.0 takes 1 second of real time.
        pulseScale += 0.1F * deltaTime * pulseDirection;
        if (pulseScale < 0.9F) {
            pulseScale = 0.9F;
            pulseDirection = 1.0F;
        } else if (pulseScale > 1.0F) {
            pulseScale = 1.0F;
            pulseDirection = -1.0F;
        }
        // messageTimer drops 0.4 per second and is also the overlay's alpha, so a message set to 1
        // fades out over 2.5 seconds.
        if (messageTimer > 0.0F) {
            messageTimer -= 0.4F * deltaTime;
            if (messageTimer < 0.0F) {
                messageTimer = 0.0F;
            }
        }
        // At 10 per second, a swing from -20 to 20 takes 4 seconds.
        swayAngle += deltaTime * 10.0F * swayDirection;
        if (swayAngle < -20.0F) {
            swayAngle = -20.0F;
            swayDirection = 1.0F;
        } else if (swayAngle > 20.0F) {
            swayAngle = 20.0F;
            swayDirection = -1.0F;
        }
        // The game logic runs on a fixed step and halts while the hint overlay is shown.
        float step = 0.017F;
        // Any exception skips the rest of this update, including the exitPending check below. A
        // back press made before the throw is acted on only by a later update that completes.
        try {
            if (GameState.menuNeverOpened && GameState.sessionBest != GameState.bestStreak || GameState.shoeHintStage == 1) {
                step = 0.0F;
            }
            elapsed += step;
            totalTime += step;
            switch (state) {
            case 0:
                updateIntro(step);
                break;
            case 1:
                updateMatch(step);
                break;
            case 2:
            case 5:
                handleMenuTouch();
                break;
            case 3:
                returnToMatch();
                break;
            case 4:
            case 6:
                updateResults(step);
                break;
            default:
                break;
            }
            // Handled after the state step, so a back press always sees the screen after this
            // frame's logic.
            if (exitPending == 1) {
                exitPending = 0;
                exitGame();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deferred to update, which calls exitGame after the next state step.
     */
    @Override
    public void backPressed() {
        exitPending = 1;
    }

    /**
     * Draws the frame in layers. The pitch is drawn first through its own viewport, then the
     * camera is applied and the HUD for the current state is drawn in one alpha-blended batch. The
     * top bar, the hint and tutorial spotlights, the fade-in panel and the message overlay follow
     * in that order, so later ones cover earlier ones.
     */
    @Override
    public void present(float deltaTime) {
        try {
            gl = glGraphics.getGL();
            // Sprite alpha arguments only take effect while blending is on.
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            pitch.drawField(deltaTime);
            camera.setViewportAndMatrices();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            spriteBatch.beginBatch(Assets.gameAtlas);
            switch (state) {
            case 0:
                drawTitle(deltaTime);
                break;
            case 1:
                drawMatchHud();
                break;
            case 2:
            case 5:
                drawBlank();
                break;
            case 3:
                drawScore();
                break;
            case 4:
            case 6:
                drawResults();
                break;
            default:
                break;
            }
            // A full-width bar 24 high centred at y 308 covers y 296 to 320 in every state.
            spriteBatch.drawSprite(240.0F, 308.0F, 480.0F, 24.0F, Assets.panelRegion);
            if (GameState.menuNeverOpened && GameState.sessionBest != GameState.bestStreak
                    || GameState.shoeHintStage == 1) {
                spriteBatch.drawSprite(hintPointer.position.x, hintPointer.position.y,
                        hintPointer.width, hintPointer.height, Assets.pointerRegion);
                // The spotlight dims everything drawn before it at 0.7 alpha while the hint is up.
                spriteBatch.drawSprite(114.0F, 225.0F, 800.0F, 520.0F, Assets.spotlightRegion, 0.7F);
            }
            // The tutorial pointer is drawn whenever bestStreak and score are 0, but it only
            // animates while hintShown is also 0.
            if (GameState.bestStreak == 0 && GameState.score == 0) {
                spriteBatch.drawSprite(tutorialPointer.position.x, tutorialPointer.position.y,
                        tutorialPointer.scaleX, tutorialPointer.scaleY, 45.0F,
                        Assets.pointerRegion, tutorialPointer.alpha);
                spriteBatch.drawSprite(78.0F, 56.0F, 820.0F, 520.0F, Assets.spotlightRegion, 0.7F);
            }
            if (fadeInOverlay.active != 0) {
                // Fades a full-screen panel slightly larger than 480x320 over the whole scene
                // while the fader is active.
                spriteBatch.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.panelRegion, fadeInOverlay.alpha);
            }
            if (messageTimer > 0.0F) {
                // The message is centred on x 250 at 30 per character: "50 COINS LOST" has 13
                // characters and starts at 250 - 195 = 55, spanning 390 units.
                spriteBatch.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.darkRegion, messageTimer);
                Assets.fontLarge.drawText(spriteBatch, message, 250 - message.length() * 15, 160.0F, 30.0F, 50.0F, messageTimer);
            }
            spriteBatch.endBatch();
            // Blending is switched off again, so the pitch drawn first in the next frame starts
            // without blending.
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    /**
     * Undoes pause: only state 2 goes back to live play.
     */
    @Override
    public void resume() {
        if (state == 2) {
            state = 1;
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * While the hint or tutorial flags hold, exit is refused and only sessionBest is reset.
     * Otherwise the series counters are cleared before settings are saved, then the activity
     * finishes.
     */
    public void exitGame() {
        if ((GameState.menuNeverOpened && GameState.bestStreak != 0)
                || GameState.shoeHintStage == 1) {
            GameState.sessionBest = 0;
            return;
        }
        // Music is stopped only when it is on and playing.
        if (GameState.musicOn && Assets.backgroundMusic.isPlaying()) {
            Assets.backgroundMusic.stop();
        }
        // A live chase run is kept in the savegame file for "Game Continued...".
        if (GameState.playMode == 3 && match.state != 2) {
            GameState.savedChaseTarget = match.targetGoals;
            GameState.savedChaseKicks = match.playerKicksLeft;
            GameState.savedChaseGoals = match.goalCount;
            GameState.savedChasePlayerKicks = match.playerKicks;
        }
        MiniFootballGame.opponentSeriesWins = 0;
        MiniFootballGame.playerSeriesWins = 0;
        GameState.saveSettings(Assets.gameActivity.getFileIO(), GameState.bestStreak);
        // Settings are written before finish is called.
        Assets.gameActivity.finish();
    }
}
