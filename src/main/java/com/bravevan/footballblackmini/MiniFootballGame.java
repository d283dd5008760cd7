/*
 * Holds one penalty-kick round and steps it each frame. The constructor sets mode-dependent
 * starting values: kick counters, wind, jitter, keeper sweep bounds and the chase-ladder
 * bookkeeping in GameState. update() then drives the round. It advances the aim and keeper sweeps
 * and takes a kick from input, the automated side or peer data. It runs the ball and its keeper
 * collision, and counts goals through updateScoring(). Once the ball rests off its spot, update()
 * resets it, passes the turn, decides the round and rerolls the keeper. Much state is shared
 * through static GameState fields and this class's static fields. endByWalkover() ends a round
 * early, after which update() no longer moves the players or the ball.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.input.KeyEvent;
import com.game.engine.framework.math.Rectangle;
import com.game.engine.framework.math.Vector2;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * State of one round: ball, keeper, kicks, scoring and the celebration effects.
 */
public class MiniFootballGame {
    /**
     * Only ever cleared here, from 1 back to 0, when a game is constructed.
     */
    static int statsOnly;
    public static float maxSpeed = 8.0f;
    public static int opponentSeriesWins;
    public static int playerSeriesWins;
    /**
     * Static and rerolled per construction: each lies in [0, 0.5) unless the menu was never
     * opened, when they are 0, 0 and 0.2.
     */
    public static float jitterX;
    public static float jitterY;
    public static float jitterZ;
    public static final Vector2 GRAVITY = new Vector2(0.0f, -4.6f);
    /**
     * -1 means no side is waiting; update() copies this into aiSide only while aiSide is -1, then
     * clears it back to -1.
     */
    public static int pendingAction = -1;
    /**
     * Result of keeperBars.collide for the current frame; codes 1 and 3 mark the kick as
     * deflected, while 2 bounces the ball without that.
     */
    int collisionState;
    /**
     * Goal count the chase mode needs, set by rollTargetGoals(); the round is won once goalCount
     * reaches it.
     */
    int targetGoals;
    /**
     * Keeper values received with a peer kick; update() copies them into keeperBars so both sides
     * see the same keeper.
     */
    float peerKeeperX;
    float peerKeeperHeight;
    float peerCandidateHeight;
    /**
     * Time since the automated side's turn began in mode 1; a press fires once it reaches
     * kickTimer.
     */
    float pressTimer;
    /**
     * Retry budget shared by the three reroll loops after each kick; it counts down from 10.
     */
    float attempts;
    float keeperSweepLowTry;
    /**
     * Velocity of the local player's last kick, always of length 25 since it is built from cos and
     * sin of one angle.
     */
    float kickVelX;
    float kickVelY;
    /**
     * Snapshot of the keeper and sweep taken at the local kick in mode 2, flagged by
     * pendingPeerMessage 1.
     */
    float sentSweepHeight;
    float sentSweepDir;
    float sentSweepPace;
    float sentKeeperX;
    float sentKeeperHeight;
    float sentCandidateHeight;
    /**
     * Kick velocity and sweep values taken from the peer; they replace the local aim when the
     * other side kicks in mode 2.
     */
    float peerKickVelX;
    float peerKickVelY;
    float peerSweepHeight;
    float peerSweepDir;
    float peerSweepPace;
    /**
     * Keeper horizontal position picked after each kick, in [5.5, 7.5).
     */
    float keeperX;
    public String[] labels = new String[5];
    float prevAngle = -1.0f;
    float prevSpeed = -1.0f;
    /**
     * Swept in degrees for tap aiming, but a swipe kick overwrites it with the atan2 angle in
     * radians, and the next frame's sweep goes on from that value.
     */
    float aimAngle = 0.0f;
    float aimDir = 1.0f;
    /**
     * Vertical keeper target driven by the sweep in update(); it is applied to keeperBars only
     * while phase is above 1 and the sweep is on.
     */
    float keeperSweepHeight = 0.0f;
    float keeperSweepDir = 1.0f;
    /**
     * -1 marks the sweep as off; update() advances keeperSweepHeight only while this differs from -1.
     */
    float keeperSweepPace = -1.0f;
    public final Leg leftLeg = new Leg(1.0f, 4.6f);
    public final Leg goalie = new Leg(1.0f, 4.6f);
    public final PlayerPart playerA = new PlayerPart(0.9f, 2.63f, 0);
    public final PlayerPart playerB = new PlayerPart(9.9f, 2.63f, 1);
    /**
     * The ball's spot is (1.95, 1.4); update() compares both coordinates to these exact values to
     * tell a ball ready for a kick from one in play.
     */
    public final Ball ball = new Ball(1.95f, 1.4f);
    /**
     * One-per-streak guards for the clap on a new all-time best (scoredHigh) or session best
     * (scoredLow); both clear when the player's streak ends on a miss.
     */
    int scoredHigh = 0;
    int scoredLow = 0;
    /**
     * 0 only when the menu was never opened, and set to 1 by the first local kick.
     */
    int sideIndex;
    public final GameClock clock;
    public final Keeper keeperBars;
    ChainBody leftFirework;
    ChainBody rightFirework;
    ParticleSpray leftSpray;
    ParticleSpray rightSpray;
    public final Net net;
    /**
     * Counted down per local kick outside mode 0; the round in modes 1 and 2 ends when this and
     * opponentKicksLeft are both 0.
     */
    int playerKicksLeft;
    /**
     * Firework sequence: 1 asks for a reset of both fireworks, 2 means they are running, 0 idle.
     */
    int stage;
    /**
     * Consecutive goals on the player's own turns; a kick without a goal resets it to 0.
     */
    int hits;
    int bonusKicks;
    float speedScale;
    /**
     * Grows only while the other side holds the turn in mode 2 and is cleared on each hand-over.
     */
    float turnTime;
    /**
     * 0 while ready or in flight, 1 once the keeper deflects the ball, 2 once a goal is counted; 1
     * and 2-with-net-hit speed up time and allow the cancel press.
     */
    int kickState;
    /**
     * Set to 1 when the current kick's goal is counted, so a ball staying past the line is not
     * counted again in later frames.
     */
    int scored;
    int flagA;
    int flagB;
    int flagC;
    int flagK;
    int playerKicks;
    int flagL;
    float windAlpha;
    /**
     * Vertical offset for the keeper, starting at -0.3. Each counted goal adds 0.2 up to 0.5, and
     * a miss returns it to -0.3; from -0.3, four goals reach the cap.
     */
    float depth;
    int layerA;
    int multiplier;
    int direction;
    int layerB;
    /**
     * Restarted whenever inactive and reset as soon as a side is known, so it only runs while
     * aiSide is -1.
     */
    public final RepeatTimer peerWaitTimer;
    int peerKickReceived;
    /**
     * Outgoing message code for mode 2: 1 after a local kick snapshot, 3 after a local cancel, 0
     * at the first update.
     */
    int pendingPeerMessage;
    int peerShopItemD;
    int peerShopItemA;
    int peerShopItemB;
    int peerShopItemC;
    int peerCoins;
    int peerCancelReceived;
    int started;
    /**
     * Counts down while a mode 2 hand-over is pending; at exactly 0 update() forces a local kick.
     */
    float cooldown;
    int pendingSwap;
    float timerA;
    float timerB;
    float timerC;
    public final Banner banner;
    /**
     * 1 for the demo kick fired from the start screen; that kick changes no counters and is
     * cleared when the ball comes to rest.
     */
    int startScreenKick;
    int lives;
    int combo;
    int shakeA;
    int shakeB;
    float angleX;
    float angleY;
    int continueFlag;
    float kickSpeed;
    int extraPoints;
    int speedLevel;
    int tickA;
    int tickB;
    int tickC;
    int lastMode;
    float rateY;
    int score2;
    int volumeLevel;
    int screenMode;
    float accumA;
    float accumB;
    int lastRally;
    int rally;
    public final Random random;
    float wind;
    float windTarget;
    /**
     * Held at 1 while phase is -1 and counted down to 0 after the start-screen kick.
     */
    float fade;
    /**
     * -1 on the start screen, 0 after its kick, 4 after a local turn, and opponentGoals / 2 when
     * the other side takes the turn. Above 1 it lets the sweep drive the keeper, and above 3 or 6
     * it speeds the sweeps up.
     */
    int phase;
    float windLabelX;
    float heightLimit;
    float timeLimit;
    float targetX;
    /**
     * Reused to pass firework start points, so no vector is allocated per start.
     */
    Vector2 tmpVector;
    Rectangle ballBox;
    public final List<Object> effects;
    public List<Object> sounds;
    int opponentKicksLeft;
    int opponentGoals;
    /**
     * Consecutive goals for the other side; each goal from the second on grants it extra kicks.
     */
    int opponentGoalRun;
    int shotCount;
    /**
     * Round result: 1 for the player, 0 for the other side, -1 for none yet or a draw in modes 1
     * and 2.
     */
    int side;
    /**
     * Who kicks now: 0 the local player, 1 the automated or peer side, -1 undecided in mode 2
     * until pendingAction arrives.
     */
    int aiSide;
    float pulse;
    int lastHit;
    /**
     * Delay before the automated press: [1, 2) at construction and [1, 2.5) for each later turn.
     */
    float kickTimer;
    Particle[] pins;
    int index;
    int sides;
    int waiting;
    int bounces;
    float pulse2;
    public final List<Object> listA;
    public final List<Object> listB;
    public final Marker marker;
    public final Listener listener;
    public float score;
    /**
     * 0 while playing; 2 once the round is decided by the kick counters, the chase target or
     * endByWalkover.
     */
    public int state;
    int level;
    int swapCount;
    int holdIndex;
    int holdCount;
    int layerC;
    int kickIndex;
    int kickTotal;
    Rectangle goalBox;
    /**
     * Degrees per second for the aim sweep; 90 unless the post-kick reroll raises it.
     */
    float aimSweepRate;
    /**
     * The player's current goal streak; it starts from GameState.carriedStreak and returns to 0
     * after a missed kick.
     */
    public int goalCount;
    /**
     * Bounds of the narrow keeper sweep band used by fast sweeps with swipe aiming.
     */
    float keeperSweepLow;
    float keeperSweepHigh;

    /**
     * Game modes are read from GameState.playMode: mode 2 limits both kick counters to 3 and
     * starts with aiSide -1, so update() returns early until pendingAction supplies a side.
     */
    public MiniFootballGame(Listener listener, Boolean showStartScreen) {
        // sideIndex stays 0 only when the menu has never been opened.
        this.sideIndex = GameState.menuNeverOpened ? 0 : 1;
        this.clock = new GameClock();
        this.keeperBars = new Keeper(6.5f, 2.5f, 0.5f);
        this.leftFirework = new ChainBody(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        this.rightFirework = new ChainBody(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        this.leftSpray = new ParticleSpray(0.0f, 0.0f);
        this.rightSpray = new ParticleSpray(0.0f, 0.0f);
        this.net = new Net(11.5f, 4.6f);
        // lowerBound and upperBound are static on Net, so these values hold for every Net.
        Net.lowerBound = 1.0f;
        Net.upperBound = 4.0f;
        // Both sides get 10 kicks, reduced to 3 in mode 2 here and below.
        this.playerKicksLeft = 10;

        if (GameState.playMode == 2) {
            this.playerKicksLeft = 3;
        }

        this.stage = 0;
        this.hits = 0;
        this.bonusKicks = 0;
        this.speedScale = 1.0f;
        this.turnTime = 0.0f;
        this.kickState = 0;
        this.scored = 0;
        this.flagA = 0;
        this.flagB = 0;
        this.flagC = 0;
        this.flagK = 0;
        this.playerKicks = 0;
        this.flagL = 0;
        this.windAlpha = 0.0f;
        this.depth = -0.3f;
        this.layerA = 0;
        this.multiplier = 1;
        this.direction = 1;
        this.layerB = 0;
        this.peerWaitTimer = new RepeatTimer(0.0f, 0.0f);
        this.peerWaitTimer.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
        this.peerWaitTimer.reset();
        this.peerKickReceived = 0;
        this.pendingPeerMessage = 0;
        this.peerShopItemD = 0;
        this.peerShopItemA = 0;
        this.peerShopItemB = 0;
        this.peerShopItemC = 0;
        this.peerCoins = 0;
        this.peerCancelReceived = 0;
        this.started = 0;
        this.cooldown = 10.0f;
        this.pendingSwap = 0;
        this.timerA = 10.0f;
        this.timerB = 10.0f;
        this.timerC = 0.0f;
        this.banner = new Banner(0.0f, 0.0f);
        this.startScreenKick = 0;
        this.lives = 0;
        this.combo = 0;
        this.shakeA = 0;
        this.shakeB = 0;
        this.angleX = 0.0f;
        this.angleY = 0.0f;
        this.extraPoints = 10;
        this.speedLevel = 1;
        this.tickA = 0;
        this.tickB = 0;
        this.tickC = 0;
        this.lastMode = 0;
        this.rateY = 2.5f;
        this.score2 = 0;
        this.volumeLevel = 0;
        this.screenMode = 0;
        this.accumA = 0.0f;
        this.accumB = 0.0f;
        this.lastRally = 0;
        this.rally = 0;
        this.random = new Random();
        this.wind = 0.0f;
        this.windTarget = -1.0f;

        // In mode 3 with savedChaseTarget 0, a ladderStop of 7 or more is cleared and saved before the ball
        // count is rolled.
        if (GameState.playMode == 3 && GameState.savedChaseTarget == 0) {
            // A ladderStop of 7 or more is the finished ladder, so a new chase starts the ladder
            // over.
            if (GameState.ladderStop >= 7) {
                GameState.ladderStop = 0;
                GameState.saveSettings(GameAssets.gameActivity.getFileIO(), GameState.bestStreak);
            }

            rollTargetGoals();
        }

        // A start-screen game puts phase at -1, so the first kick is the fixed demo kick;
        // otherwise play starts at phase 4.
        if (showStartScreen) {
            this.fade = 0.0f;
            this.phase = -1;
        } else {
            this.fade = 0.0f;
            this.phase = 4;
            if (GameState.windEnabled) {
                if (random.nextFloat() > 0.5f) {
                    // Only when GameState.windEnabled is set: wind gets a magnitude in [0, 4) with a
                    // random sign.
                    this.wind = random.nextFloat() * 4.0f;
                } else {
                    this.wind = random.nextFloat() * (-4.0f);
                }
            }

            if (GameState.playMode == 3 && GameState.savedChaseTarget == 0) {
                // Each construction past the start screen in mode 3 spends one ladderStop step; going below zero
                // clamps it to 0 and sets ladderStartFloored to 1.
                GameState.chaseRunsStarted++;
                GameState.ladderStop--;

                if (GameState.ladderStop < 0) {
                    GameState.ladderStartFloored = 1;
                    GameState.ladderStop = 0;
                } else {
                    GameState.ladderStartFloored = 0;
                }

                GameState.saveSettings(GameAssets.gameActivity.getFileIO(), GameState.bestStreak);
            }
        }

        this.windLabelX = 240.0f;
        this.heightLimit = 24.0f;
        this.timeLimit = 300.0f;
        this.targetX = 0.0f;
        this.tmpVector = new Vector2(0.0f, 0.0f);
        this.ballBox = new Rectangle(5.2f, 3.2f, 1.6f, 1.6f);
        this.effects = new ArrayList<Object>();
        this.sounds = new ArrayList<Object>();
        // The other side's counter mirrors playerKicksLeft: 10, or 3 in mode 2.
        this.opponentKicksLeft = 10;

        if (GameState.playMode == 2) {
            this.opponentKicksLeft = 3;
        }

        this.opponentGoals = 0;
        this.opponentGoalRun = 0;
        this.shotCount = 0;
        this.side = -1;
        this.aiSide = 0;

        if (GameState.playMode == 2) {
            this.aiSide = -1;
        }

        this.pulse = 0.0f;
        this.lastHit = 0;
        // kickTimer lies in [1, 2) seconds for the first automated turn.
        this.kickTimer = random.nextFloat() + 1.0f;
        this.accumA = 0.0f;

        if (!GameState.menuNeverOpened) {
            jitterX = random.nextFloat() * 0.5f;
            jitterY = random.nextFloat() * 0.5f;
            jitterZ = random.nextFloat() * 0.5f;
        } else {
            jitterX = 0.0f;
            jitterY = 0.0f;
            jitterZ = 0.2f;
        }

        // 60 particles are created up front.
        this.pins = new Particle[60];

        for (index = 0; index < 60; index++) {
            this.pins[index] = new Particle(0.0f, 0.0f);
        }

        this.sides = 1;
        this.waiting = 0;
        this.bounces = 0;
        this.pulse2 = 0.5f;
        this.listA = new ArrayList<Object>();
        this.listB = new ArrayList<Object>();
        this.marker = new Marker(0.0f, 0.0f);
        this.listener = listener;
        this.score = 0.0f;
        this.state = 0;
        this.level = 1;
        this.swapCount = 0;
        this.holdIndex = 0;
        this.holdCount = 0;
        this.layerC = 0;
        this.kickIndex = 0;
        this.kickTotal = 0;

        if (statsOnly == 1) {
            statsOnly = 0;
        }

        this.goalBox = new Rectangle(0.5f, 0.5f, 2.4f, 4.0f);
        // Cleared so a leftover online exit code does not end this new game in the first update().
        GameState.onlineExitState = 0;

        // Outside the start screen the keeper is placed at x 6.5 with a vertical value of depth +
        // 4.5 minus its height.
        if (this.phase != -1) {
            this.keeperBars.reset(6.5f, this.keeperBars.keeperHeight, this.depth + 4.5f - this.keeperBars.keeperHeight);
        }

        if (this.phase > 1 && keeperSweepPace != -1.0f) {
            this.keeperBars.keeperHeight = keeperSweepHeight;
            this.keeperBars.moveTo(this.keeperBars.keeperHeight, this.depth + 4.5f - this.keeperBars.keeperHeight);
        }

        this.aimSweepRate = 90.0f;
        this.goalCount = GameState.carriedStreak;
        // Only the game the menu returns to carries the streak on; later games start from zero.
        GameState.carriedStreak = 0;
        // keeperSweepLow lies in [0.7, 3.0) and keeperSweepHigh is always exactly 1 above it; update()
        // bounces keeperSweepHeight between the two.
        this.keeperSweepLow = random.nextFloat() * 2.3f + 0.7f;
        this.keeperSweepHigh = this.keeperSweepLow + 1.0f;
    }

    /**
     * Counts a goal once the ball passes x 8.7 while this kick is still unscored and undeflected.
     * For the player it raises the streak, shop points, best records and keeper depth; for the
     * other side it tracks goal runs and bonus kicks.
     */
    private void updateScoring() {
        if (aiSide == 0) {
            // scored and kickState 0 together limit this to one count per kick, and a deflected
            // ball (kickState 1) cannot score.
            if (ball.position.x > 8.7f && scored == 0 && kickState == 0) {
                scored = 1;
                kickState = 2;

                // The start-screen demo kick only counts toward hits, never toward the streak or
                // records.
                if (startScreenKick == 0) {
                    goalCount++;

                    GameState.shopPoints = GameState.shopPoints + 1;

                    // A new all-time best claps only once per streak (scoredHigh) and not on the
                    // very first record, where bestStreak is 0; beating only sessionBest uses
                    // scoredLow the same way.
                    if (goalCount > GameState.bestStreak) {
                        if (GameState.bestStreak != 0 && scoredHigh == 0) {
                            if (GameState.bestStreak >= 5) {
                                FootballScreen.instance.message = "ALL TIME BEST";
                                FootballScreen.instance.messageTimer = 1.0f;
                            }

                            GameAssets.playSound(GameAssets.clapsSound);
                            stage = 1;
                            scoredHigh = 1;
                        } else if (GameState.bestStreak == 0) {
                            scoredHigh = 1;
                        }

                        // Chained assignment: sessionBestShown, sessionBest and bestStreak all become
                        // goalCount.
                        GameState.sessionBest = GameState.sessionBestShown = GameState.bestStreak = goalCount;

                        if (GameState.bestStreak == 1) {
                            GameAssets.playSound(GameAssets.clapsSound);
                            stage = 1;
                        }
                    } else if (goalCount > GameState.sessionBest) {
                        if (GameState.sessionBest != 0 && scoredLow == 0) {
                            GameAssets.playSound(GameAssets.clapsSound);
                            stage = 1;
                            scoredLow = 1;
                        } else if (GameState.sessionBest == 0) {
                            scoredLow = 1;
                        }

                        GameState.sessionBestShown = GameState.sessionBest = goalCount;

                        if (GameState.sessionBest == 1) {
                            GameAssets.playSound(GameAssets.clapsSound);
                            stage = 1;
                        }
                    }

                    // Each goal lifts the keeper offset by 0.2, e.g. -0.3 to -0.1.
                    depth = depth + 0.2f;

                    if (depth > 0.5f) {
                        depth = 0.5f;
                    }
                }

                hits = hits + 1;
                bonusKicks = 0;

                if (hits == playerKicksLeft) {
                }
            }
        } else if (ball.position.x > 8.7f && scored == 0 && kickState == 0) {
            scored = 1;
            kickState = 2;

            if (startScreenKick == 0) {
                opponentGoals++;
            }

            // For the other side, the second miss in a row adds 1 to opponentKicksLeft and each later one
            // adds 2; e.g. opponentGoalRun 3 adds 2 kicks and sets bonusKicks to 2.
            opponentGoalRun++;
            bonusKicks = 0;

            if (opponentGoalRun == 2) {
                opponentKicksLeft = opponentKicksLeft + 1;
                bonusKicks = bonusKicks + 1;
            } else if (opponentGoalRun > 2) {
                opponentKicksLeft = opponentKicksLeft + 2;
                bonusKicks = bonusKicks + 2;
            }

            // If the bonus did not lift a zero counter, one kick is added so the side that just
            // scored keeps a turn.
            if (opponentKicksLeft == 0) {
                opponentKicksLeft++;
                bonusKicks = bonusKicks + 1;
            }
        }
    }

    /**
     * Rolls the chase target around kitIndex. Above 3 it is kitIndex plus 0 or 1 (random/4 times
     * kitIndex) or minus 0 or 1 (random/5 times kitIndex); kitIndex 8 gives 7, 8 or 9. Otherwise
     * it is 3 plus 0 to 2 or minus 0 or 1, so 2 to 5.
     */
    void rollTargetGoals() {
        if (GameState.kitIndex > 3) {
            if (random.nextFloat() > 0.5f) {
                targetGoals = GameState.kitIndex + (int) (random.nextFloat() / 4.0f * GameState.kitIndex);
            } else {
                targetGoals = GameState.kitIndex - (int) (random.nextFloat() / 5.0f * GameState.kitIndex);
            }
        } else {
            if (random.nextFloat() > 0.5f) {
                targetGoals = 3 + (int) (random.nextFloat() / 3.0f * 7.0f);
            } else {
                targetGoals = 3 - (int) (random.nextFloat() / 4.0f * 7.0f);
            }
        }
    }

    /**
     * Per-frame step; button is the input code, overwritten below for the automated side and for
     * forced kicks; touch and touchEnd give the swipe used for the aim when tapAiming is 0.
     */
    public void update(float elapsed, List<KeyEvent> keyEvents, int button, Vector2 touch, Vector2 touchEnd) {
        // Each call advances every timer and body by elapsed, so the order of steps below decides
        // what a kick or cancel in this frame sees.
        clock.fade(elapsed);
        // aimAngle sweeps between 0 and 90 at aimSweepRate units per second; with aimSweepRate 90
        // one sweep takes 1 second. Overshoot past a bound is not clamped, only reversed.
        this.aimAngle = this.aimAngle + this.aimSweepRate * elapsed * this.aimDir;

        if (this.aimAngle <= 0.0f) {
            this.aimDir = 1.0f;
        } else if (this.aimAngle >= 90.0f) {
            this.aimDir = -1.0f;
        }

        // keeperSweepDir flips at the bounds checked next, so one frame may overshoot a bound
        // before turning back.
        if (this.keeperSweepPace != -1.0f) {
            // Rate is 6 / keeperSweepPace per second; keeperSweepPace 2 moves 3 units per second.
            this.keeperSweepHeight = this.keeperSweepHeight + 6.0f * elapsed * this.keeperSweepDir / this.keeperSweepPace;
        }

        // Fast sweeps with tapAiming 0 bounce inside [keeperSweepLow, keeperSweepHigh]; all others bounce
        // inside [0, 4].
        if (this.keeperSweepPace > 1.85f && GameState.tapAiming == 0) {
            // For example, with keeperSweepLow 1.2 the height bounces between 1.2 and 2.2.
            if (this.keeperSweepHeight <= this.keeperSweepLow) {
                this.keeperSweepDir = 1.0f;
            } else if (this.keeperSweepHeight >= this.keeperSweepHigh) {
                this.keeperSweepDir = -1.0f;
            }
        } else if (this.keeperSweepHeight <= 0.0f) {
            this.keeperSweepDir = 1.0f;
        } else if (this.keeperSweepHeight >= 4.0f) {
            this.keeperSweepDir = -1.0f;
        }

        // When a chase run has finished the ladder, both sprays restart as soon as they fall idle,
        // so they keep firing on the result screen.
        if (GameState.playMode == 3 && state == 2 && GameState.ladderStop >= 7) {
            if (leftSpray.state == 0) {
                leftSpray.start(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 30, 45.0f);
            }

            if (rightSpray.state == 0) {
                rightSpray.start(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 30, 90.0f);
            }
        }

        // Time runs 1.9 times faster after a deflection or a net hit on a goal and 1.2 times
        // otherwise while kicked; every later use of elapsed in this frame sees the scaled value.
        if (ball.kicked == 1) {
            elapsed = elapsed * ((kickState == 1 || (kickState == 2 && ball.netHit == 1)) ? 1.9f : 1.2f);
        }

        // In mode 1 the automated side presses button 1 once pressTimer reaches kickTimer; in
        // other modes local input is ignored on its turn.
        if (aiSide == 1) {
            if (GameState.playMode == 1) {
                pressTimer = pressTimer + elapsed;
                button = (pressTimer >= kickTimer && GameState.playMode == 1 && state != 2) ? 1 : 0;
            } else {
                button = 0;
            }
        }

        // When the mode 2 countdown hits 0 the local side kicks automatically: button 3 with swipe
        // aiming, 1 with tap aiming.
        if (aiSide == 0 && GameState.playMode == 2 && state == 0 && pendingSwap == 1 && cooldown == 0) {
            pendingSwap = 0;
            button = GameState.tapAiming == 0 ? 3 : 1;
        }

        // In mode 2 a goal total of 1 to 3 ends the round through endByWalkover; the return skips all
        // physics for this frame.
        if (GameState.onlineExitState == 1 || GameState.onlineExitState == 2 || GameState.onlineExitState == 3) {
            // onlineExitState 1 to 3 ends a mode 2 round in progress: a departed opponent counts
            // as a local win, anything else as a loss.
            if (state == 0 && GameState.playMode == 2) {
                if (Referee.opponentLeft()) {
                    endByWalkover(1, 1);
                } else {
                    endByWalkover(0, 1);
                }

                return;
            }
        }

        if (started == 0) {
            if (GameState.playMode == 2) {
                pendingPeerMessage = 0;
            }

            started = 1;
        }

        if (!peerWaitTimer.isActive()) {
            peerWaitTimer.start(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1);
        }

        peerWaitTimer.update(elapsed);

        // pendingAction is taken only while aiSide is still undecided, so a late value cannot
        // switch an active turn.
        if (pendingAction != -1 && aiSide == -1) {
            aiSide = pendingAction;
            pendingAction = -1;
        }

        // With no side chosen yet, only the peer wait timer advances.
        if (aiSide == -1) {
            return;
        }

        // Once a side is known the wait timer is reset every frame, so it only runs while waiting.
        peerWaitTimer.reset();

        // Applying the peer's sweep and keeper before the kick makes the peer's shot meet the same
        // keeper it saw; button 1 then fires that kick below.
        if (peerKickReceived == 1 && GameState.playMode == 2 && aiSide == 1) {
            peerKickReceived = 0;
            keeperSweepHeight = peerSweepHeight;
            keeperSweepDir = peerSweepDir;
            keeperSweepPace = peerSweepPace;
            keeperBars.keeperHeight = peerKeeperHeight;
            keeperBars.candidateHeight = peerCandidateHeight;
            keeperBars.position.x = peerKeeperX;
            button = 1;
        }

        // After endByWalkover sets state 2, players and ball freeze.
        if (state != 2) {
            // The ball is stepped before the kick check, so a kick fired this frame starts moving
            // on the next update().
            playerA.spinStep(elapsed);
            playerB.spinStep(elapsed);
            ball.update(elapsed);
        }

        // A kick needs the ball at rest exactly on its spot. Swipe aiming fires on button 3;
        // button 1 fires for tap aiming, for the other side, or on the start screen.
        if (((button == 3 && GameState.tapAiming == 0) || (button == 1 && (GameState.tapAiming == 1 || aiSide == 1 || phase == -1))) && ball.velocity.x == 0 && ball.velocity.y == 0 && ball.position.x == 1.95f && ball.position.y == 1.4f) {
            if (phase == -1) {
                startScreenKick = 1;
                phase++;
                // The demo kick moves phase from -1 to 0 and uses the fixed velocity (20, 10).
                ball.kick(20, 10, 1, 1);
            } else {
                if (aiSide == 0) {
                    GameState.kickStarted = 1;
                    sideIndex = 1;

                    if (GameState.bestStreak >= 3) {
                        MainActivity.interstitialAds.prepare();
                    }

                    if (GameState.tapAiming == 0) {
                        // Only the swipe direction matters, not its length; a 45-degree swipe
                        // gives about (17.68, 17.68).
                        aimAngle = (float) Math.atan2(touchEnd.y - touch.y, touchEnd.x - touch.x);
                        kickVelX = (float) Math.cos(aimAngle) * 25;
                        kickVelY = (float) Math.sin(aimAngle) * 25;
                    } else {
                        // In tap aiming the swept angle is in degrees, e.g. 30 gives about (21.65,
                        // 12.5).
                        kickVelX = (float) Math.cos(Math.toRadians(aimAngle)) * 25;
                        kickVelY = (float) Math.sin(Math.toRadians(aimAngle)) * 25;
                    }

                    ball.kick(kickVelX, kickVelY, 1, 1);
                } else {
                    if (GameState.playMode == 2) {
                        ball.kick(peerKickVelX, peerKickVelY, 1, 1);
                    } else {
                        // In mode 1 the automated side shoots along the current aim sweep angle.
                        ball.kick((float) Math.cos(Math.toRadians(aimAngle)) * 25, (float) Math.sin(Math.toRadians(aimAngle)) * 25, 1, 1);
                    }
                }

                // The snapshot goes out with the kick so the peer can rebuild the same keeper
                // state.
                if (GameState.playMode == 2 && aiSide == 0) {
                    sentSweepDir = keeperSweepDir;
                    sentSweepPace = keeperSweepPace;
                    sentSweepHeight = keeperSweepHeight;
                    sentKeeperHeight = keeperBars.keeperHeight;
                    sentCandidateHeight = keeperBars.candidateHeight;
                    sentKeeperX = keeperBars.position.x;
                    pendingPeerMessage = 1;
                }
            }

            GameAssets.playSound(GameAssets.kickSound);
            playerA.mode = 0;
            playerA.position.x = 1.75f;

            // A kick started from phase -1 sets startScreenKick and is not counted for either side.
            if (startScreenKick == 0) {
                if (aiSide == 0) {
                    playerKicks++;
                    // Mode 0 has no kick limit, so only playerKicks grows.
                    if (GameState.playMode != 0) {
                        playerKicksLeft--;
                    }
                } else if (aiSide == 1) {
                    opponentKicksLeft--;
                }
            }

            // A new kick clears the deflection state and any stale peer cancel.
            kickState = 0;
            peerCancelReceived = 0;
        } else if (button == 1 || (GameState.playMode == 2 && aiSide == 1 && peerCancelReceived == 1)) {
            // A second press only cancels a ball already deflected, or one in the net after a
            // goal.
            if (kickState == 1 || (kickState == 2 && ball.netHit == 1)) {
                ball.velocity.x = 0;
                ball.velocity.y = 0;
                // (0, 0) differs from the spot on both axes, so the rest check below ends this
                // kick in the same frame and returns the ball to its spot.
                ball.position.x = 0;
                ball.position.y = 0;
                ball.kicked = 0;
                ball.bounces = 0;
                kickState = 0;
                fade = 0.0f;
                clock.stop();
                peerCancelReceived = 0;

                if (aiSide == 0 && GameState.playMode == 2) {
                    pendingPeerMessage = 3;
                }
            }
        }

        // Scoring runs after input so a cancel in this frame can no longer score.
        updateScoring();

        // A kick ends only when the ball has stopped with both coordinates off the spot.
        if (ball.velocity.x == 0 && ball.velocity.y == 0 && (ball.position.x != 1.95f && ball.position.y != 1.4f)) {
            clock.stop();
            kickState = 0;

            // A stop short of x 8.7 on the local turn ends the player's streak.
            if (ball.position.x <= 8.7f && aiSide == 0) {
                // Whatever the step taken here, depth ends this block at -0.3.
                depth = goalCount < 15 ? depth - 0.2f : depth - 0.1f;

                if (depth < -0.3f) {
                    depth = -0.3f;
                }

                depth = -0.3f;

                // The streak is saved when it at least matches the all-time best.
                if (goalCount >= GameState.bestStreak) {
                    GameState.saveSettings(GameAssets.gameActivity.getFileIO(), goalCount);
                }

                GameState.difficulty--;

                if (GameState.difficulty < 0) {
                    GameState.difficulty = 0;
                }

                // A new leaderboard best is only flagged here with scoreSubmitPending.
                if (goalCount > GameState.leaderboardBest) {
                    GameState.leaderboardBest = goalCount;
                    GameState.scoreSubmitPending = true;
                }

                if (goalCount >= 3) {
                    GameAssets.playSound(GameAssets.crowdSound);
                }

                goalCount = 0;
                // interstitialAds.show runs after at least 5 ended streaks, only with bestStreak 3 or more
                // and interstitialAds ready; the counter then restarts.
                GameState.streaksSinceAd++;

                if (GameState.streaksSinceAd >= 5 && GameState.bestStreak >= 3 && MainActivity.interstitialAds.ready) {
                    MainActivity.interstitialAds.show(0);
                    GameState.streaksSinceAd = 0;
                }

                scoredHigh = 0;
                scoredLow = 0;
            }

            // The ball and player A return to the kick spot and the standing pose for the next
            // kick.
            ball.position.x = 1.95f;
            ball.position.y = 1.4f;
            playerA.mode = 1;
            playerA.position.x = 0.9f;

            // No goal on this kick resets that side's run: hits for the player, opponentGoalRun for the
            // other side.
            if (scored == 0) {
                if (aiSide == 0) {
                    hits = 0;
                } else {
                    opponentGoalRun = 0;
                }
            }

            // Per-kick flags clear before the turn logic so the next kick starts unscored.
            scored = 0;
            startScreenKick = 0;
            phase = 4;

            // Turns pass to the automated side only in modes other than 0 and 3 while kicks
            // remain; phase becomes opponentGoals / 2 with integer division.
            if (GameState.playMode != 0 && opponentKicksLeft != 0 && GameState.playMode != 3 && aiSide == 0) {
                // The automated turn gets a fresh delay in [1, 2.5) seconds and a zeroed press
                // timer.
                kickTimer = random.nextFloat() * 1.5f + 1f;
                pressTimer = 0.0f;
                aiSide = 1;
                // Phase follows the other side's goals, e.g. 7 goals give 3, which sets how fast
                // the sweeps get.
                phase = opponentGoals / 2;

                if (GameState.playMode == 2) {
                    turnTime = 0.0f;
                    pendingSwap = 0;
                    timerA = 10.0f;
                }
            } else if (aiSide == 1 && playerKicksLeft != 0) {
                // The hand-back in mode 2 arms a 10-unit countdown, after which the forced kick at
                // the top of update() fires.
                aiSide = 0;

                if (GameState.playMode == 2) {
                    cooldown = 10.0f;
                    timerA = 10.0f;
                    timerB = 10.0f;
                    pendingSwap = 1;
                    turnTime = 0.0f;
                }
            }

            // CPU and online end when both sides are out of kicks; chase ends on the target or the last kick.
            if ((GameState.playMode == 1 || GameState.playMode == 2) && playerKicksLeft == 0 && opponentKicksLeft == 0) {
                state = 2;
                // Compares goalCount against opponentGoals; equal counts leave side at -1.
                side = goalCount > opponentGoals ? 1 : goalCount < opponentGoals ? 0 : -1;
                if (side == 1) {
                    playerSeriesWins++;
                } else if (side == 0) {
                    opponentSeriesWins++;
                }
            } else if (GameState.playMode == 3 && (goalCount >= targetGoals || playerKicksLeft == 0)) {
                // The chase ends as soon as the target is reached, even with kicks left.
                state = 2;
                side = goalCount >= targetGoals ? 1 : 0;
                if (side == 1) {
                    // The start took one step back unless it was floored (ladderStartFloored 1).
                    GameState.ladderStop += GameState.ladderStartFloored == 1 ? 1 : 2;
                    if (GameState.ladderStop >= 7) {
                        GameState.cupsWon++;
                        // Every third cup raises capLevel, up to 3.
                        if (GameState.cupsWon % 3 == 0 && GameState.capLevel < 3) {
                            GameState.capLevel++;
                        }
                    }
                }
            }

            // Pick a keeper height that differs noticeably from the current one
            attempts = 10.0f;

            // Up to 10 draws in [0.7, 4.0) look for one more than 0.7 from the current height;
            // from 2.0, a draw of 2.5 is rejected and 3.0 taken.
            while (attempts > 0) {
                keeperBars.candidateHeight = random.nextFloat() * 3.3f + 0.7f;

                if (keeperBars.keeperHeight - keeperBars.candidateHeight > 0.7f || keeperBars.keeperHeight - keeperBars.candidateHeight < -0.7f) {
                    keeperBars.keeperHeight = keeperBars.candidateHeight;
                    break;
                }

                attempts--;
            }

            // If all 10 draws failed, one unchecked draw is used.
            if (attempts == 0) {
                keeperBars.keeperHeight = random.nextFloat() * 3.3f + 0.7f;
            }

            // Same for the keeper's horizontal position
            attempts = 10.0f;

            // Draws lie in [5.5, 7.5) and must be more than 0.7 from the current x.
            while (attempts > 0) {
                keeperX = random.nextFloat() * 2f + 5.5f;

                if (keeperBars.position.x - keeperX > 0.7f || keeperBars.position.x - keeperX < -0.7f) {
                    break;
                }

                attempts--;
            }

            if (attempts == 0) {
                keeperX = random.nextFloat() * 2f + 5.5f;
            }

            // The keeper is reset with depth + 4.2 minus its height; depth -0.3 and height 2.0
            // give 1.9.
            keeperBars.reset(keeperX, keeperBars.keeperHeight, depth + 4.2f - keeperBars.keeperHeight);

            // The keeper sweeps only once the streak reaches 10: pace 2 until phase passes 6, then
            // a random pace in [1, 3); -1 turns it off.
            if (goalCount >= 10) {
                if (phase > 6) {
                    keeperSweepPace = random.nextFloat() * 2f + 1f;
                } else {
                    keeperSweepPace = 2.0f;
                }
            } else {
                keeperSweepPace = -1.0f;
            }

            // The narrow sweep band is rerolled the same way, keeping the 1-unit gap between its
            // bounds.
            attempts = 10.0f;

            while (attempts > 0) {
                keeperSweepLowTry = random.nextFloat() * 2.3f + 0.7f;

                if (keeperSweepLow - keeperSweepLowTry > 0.7f || keeperSweepLow - keeperSweepLowTry < -0.7f) {
                    keeperSweepLow = keeperSweepLowTry;
                    keeperSweepHigh = keeperSweepLow + 1.0f;
                    break;
                }

                attempts--;
            }

            if (attempts == 0) {
                keeperSweepLow = random.nextFloat() * 2.3f + 0.7f;
                keeperSweepHigh = keeperSweepLow + 1.0f;
            }

            float aimSweepFactor;

            // Outside chase, phase above 3 gives a factor in [1, 1.67). In chase with ladderStop
            // above 3 it is [1, 1.33) for phase up to 3 and [1, 1.4) above.
            if (phase > 3 || (GameState.playMode == 3 && GameState.ladderStop > 3)) {
                if (phase > 3 && GameState.playMode != 3) {
                    aimSweepFactor = random.nextFloat() / 1.5f + 1f;
                } else if (phase <= 3 || GameState.playMode != 3) {
                    aimSweepFactor = random.nextFloat() / 3.0f + 1f;
                } else {
                    aimSweepFactor = random.nextFloat() / 2.5f + 1f;
                }
            } else {
                aimSweepFactor = 1.0f;
            }

            // A factor of 1.5 gives 135 degrees per second, so one 0 to 90 sweep takes about 0.67
            // s.
            aimSweepRate = aimSweepFactor * 90.0f;
        }

        if (GameState.playMode == 2 && aiSide == 1) {
            turnTime += elapsed;
        }

        // Runs every frame so the keeper follows the sweep continuously, not only after a kick.
        if (phase > 1 && keeperSweepPace != -1.0f) {
            keeperBars.keeperHeight = keeperSweepHeight;
            keeperBars.moveTo(keeperBars.keeperHeight, depth + 4.5f - keeperBars.keeperHeight);
        }

        if (ball.position.x < 1.0f) {
            keeperBars.contact = 0;
        }

        // Collision is tested after the ball and keeper have their positions for this frame.
        collisionState = keeperBars.collide(ball.position.x, ball.position.y, 0.62f, 0.75f);

        if (collisionState == 1) {
            // The bounce point is offset 0.46 from the keeperBars and shifted by velocity.x * 0.002;
            // velocity.x 25 adds 0.05.
            ball.bounceOffWall(keeperBars.position.x - 0.15f - 0.31f + ball.velocity.x * 0.05f / 25);
            kickState = 1;
        } else if (collisionState == 2) {
            ball.bounceOffGround(keeperBars.position.x - 0.15f - 0.31f + ball.velocity.x * 0.05f / 25);
        } else if (collisionState == 3) {
            ball.bounceOffCeiling(keeperBars.position.x - 0.15f - 0.31f + ball.velocity.x * 0.05f / 25);
            kickState = 1;
        }

        // Motion along .y only also counts as deflected, which enables the faster time scale and
        // the cancel press.
        if (ball.velocity.x == 0 && ball.velocity.y != 0) {
            kickState = 1;
        }

        // Clamping at 0 matters because the forced-kick check compares cooldown with exactly 0.
        if (pendingSwap == 1 && state == 0) {
            cooldown -= elapsed;

            if (cooldown < 0) {
                cooldown = 0;
            }
        }

        banner.swing(elapsed);
        leftFirework.update(elapsed);
        rightFirework.update(elapsed);
        leftSpray.update(elapsed);
        rightSpray.update(elapsed);
        keeperBars.update(elapsed);

        // After the demo kick the start-screen overlay fades out at one unit per second.
        if (startScreenKick == 1) {
            fade -= elapsed;

            if (fade <= 0.0f) {
                fade = 0.0f;
            }
        } else if (phase == -1) {
            fade = 1.0f;
        }

        if (stage >= 1) {
            // Stage 1 resets both fireworks once and moves on to 2, so the reset does not repeat every
            // frame.
            if (stage == 1) {
                leftFirework.timer = 0;
                rightFirework.timer = 0;
                leftFirework.state = 0;
                rightFirework.state = 0;
                leftFirework.launched = 0;
                rightFirework.launched = 0;

                stage = 2;
            }

            // The left firework starts at (4, 2) only if it has not launched since the last reset.
            if (leftFirework.state == 0 && leftFirework.launched == 0) {
                leftFirework.start(tmpVector.set(4.0f, 2.0f), 10.0f, 0.6f);
            } else if (leftFirework.state == 0) {
            } else if (leftFirework.timer > 0) {
            }

            // The right firework starts 0.2 s after the left, and stage returns to 0 when its timer is
            // back at 0.
            if (rightFirework.state == 0 && leftFirework.timer > 0.2f && leftFirework.launched == 0) {
                // The right firework starts at (8, 2).
                rightFirework.start(tmpVector.set(8.0f, 2.0f), 10.0f, 0.6f);
            } else if (rightFirework.state == 0) {
            } else if (rightFirework.timer == 0) {
                stage = 0;
            }
        }
    }

    /**
     * Ends the round once: toggles the music volume and records which side the
     * first argument selects.
     */
    public void endByWalkover(int playerWon, int reticle) {
        // A second call returns at once, so the first result stands.
        if (state == 2) {
            return;
        } else {
            state = 2;

            // The volume toggle runs the same in both branches: a volume above 0.7 goes to 0,
            // anything else to 1.
            if (playerWon == 1) {
                if (GameState.volume > 0.7f) {
                    GameState.volume = 0;

                    GameAssets.backgroundMusic.setVolume(0.0f);
                } else {
                    GameState.volume = 1;

                    GameAssets.backgroundMusic.setVolume(1.0f);
                }

                side = 1;
                // opponentSeriesWins and playerSeriesWins are static and always mirror each other as 0 and 2.
                opponentSeriesWins = 0;
                playerSeriesWins = 2;
            } else {
                if (GameState.volume > 0.7f) {
                    GameState.volume = 0;

                    GameAssets.backgroundMusic.setVolume(0.0f);
                } else {
                    GameState.volume = 1;

                    GameAssets.backgroundMusic.setVolume(1.0f);
                }

                side = 0;
                opponentSeriesWins = 2;
                playerSeriesWins = 0;
            }
        }
    }

    /**
     * Empty marker type; the constructor only stores the instance given.
     */
    public interface Listener {}
}
