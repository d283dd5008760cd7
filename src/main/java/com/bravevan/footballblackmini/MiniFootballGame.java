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
    static int resetPending;
    public static float maxSpeed = 8.0f;
    public static int sideLeft;
    public static int sideRight;
    public static float jitterX;
    public static float jitterY;
    public static float jitterZ;
    public static final Vector2 GRAVITY = new Vector2(0.0f, -4.6f);
    /**
     * -1 means no action is queued; update() moves a queued value into aiSide once, only while
     * aiSide is -1.
     */
    public static int pendingAction = -1;
    int collisionState;
    int ballCount;
    float savedPaddleX;
    float savedPaddleY;
    float savedPaddleAngle;
    float pressTimer;
    float attempts;
    float randomLength;
    float kickVelX;
    float kickVelY;
    float savedSpeed;
    float savedSide;
    float savedSpeedLimit;
    float savedDepth;
    float savedBodyX;
    float savedBodyY;
    float storedVelX;
    float storedVelY;
    float savedSpinRate;
    float savedSpinDir;
    float savedSpinLimit;
    float keeperX;
    public String[] labels = new String[5];
    float prevAngle = -1.0f;
    float prevSpeed = -1.0f;
    float swingAngle = 0.0f;
    float swingDir = 1.0f;
    float spinAngle = 0.0f;
    float spinDir = 1.0f;
    /**
     * -1 marks the spin as off; update() advances spinAngle only while this differs from -1.
     */
    float spinSpeed = -1.0f;
    public final Leg leftLeg = new Leg(1.0f, 4.6f);
    public final Leg goalie = new Leg(1.0f, 4.6f);
    public final PlayerPart playerA = new PlayerPart(0.9f, 2.63f, 0);
    public final PlayerPart playerB = new PlayerPart(9.9f, 2.63f, 1);
    public final Ball ball = new Ball(1.95f, 1.4f);
    int scoredHigh = 0;
    int scoredLow = 0;
    int sideIndex;
    public final GameClock clock;
    public final Keeper crossbar;
    ChainBody leftRope;
    ChainBody rightRope;
    ParticleSpray leftHinge;
    ParticleSpray rightHinge;
    public final Net net;
    int maxKicks;
    int stage;
    int hits;
    int pendingPoints;
    float speedScale;
    float turnTime;
    int kickState;
    int scored;
    int flagA;
    int flagB;
    int flagC;
    int flagK;
    int goalsFor;
    int flagL;
    float bias;
    float depth;
    int layerA;
    int multiplier;
    int direction;
    int layerB;
    public final RepeatTimer ragdollBody;
    int swapFlag;
    int replayState;
    int dribbleCount;
    int dribbleLimit;
    int passCount;
    int passLimit;
    int tackleCount;
    int tackleFlag;
    int started;
    float cooldown;
    int pendingSwap;
    float timerA;
    float timerB;
    float timerC;
    public final Banner banner;
    int holdFlag;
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
    float fade;
    int phase;
    float widthLimit;
    float heightLimit;
    float timeLimit;
    float targetX;
    Vector2 tmpVector;
    Rectangle ballBox;
    public final List<Object> effects;
    public List<Object> sounds;
    int kickLimit;
    int kickCount;
    int missCount;
    int shotCount;
    int side;
    int aiSide;
    float pulse;
    int lastHit;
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
    public int state;
    int level;
    int swapCount;
    int holdIndex;
    int holdCount;
    int layerC;
    int kickIndex;
    int kickTotal;
    Rectangle goalBox;
    float targetAngle;
    public int goalCount;
    float randomWidth;
    float randomLimit;

    /**
     * Game modes are read from GameState.playMode: mode 2 limits both kick counters to 3 and
     * starts with aiSide -1, so update() returns early until pendingAction supplies a side.
     */
    public MiniFootballGame(Listener listener, Boolean wantSpin) {
        this.sideIndex = GameState.menuNeverOpened ? 0 : 1;
        this.clock = new GameClock();
        this.crossbar = new Keeper(6.5f, 2.5f, 0.5f);
        this.leftRope = new ChainBody(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        this.rightRope = new ChainBody(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        this.leftHinge = new ParticleSpray(0.0f, 0.0f);
        this.rightHinge = new ParticleSpray(0.0f, 0.0f);
        this.net = new Net(11.5f, 4.6f);
        Net.lowerBound = 1.0f;
        Net.upperBound = 4.0f;
        this.maxKicks = 10;

        if (GameState.playMode == 2) {
            this.maxKicks = 3;
        }

        this.stage = 0;
        this.hits = 0;
        this.pendingPoints = 0;
        this.speedScale = 1.0f;
        this.turnTime = 0.0f;
        this.kickState = 0;
        this.scored = 0;
        this.flagA = 0;
        this.flagB = 0;
        this.flagC = 0;
        this.flagK = 0;
        this.goalsFor = 0;
        this.flagL = 0;
        this.bias = 0.0f;
        this.depth = -0.3f;
        this.layerA = 0;
        this.multiplier = 1;
        this.direction = 1;
        this.layerB = 0;
        this.ragdollBody = new RepeatTimer(0.0f, 0.0f);
        this.ragdollBody.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
        this.ragdollBody.reset();
        this.swapFlag = 0;
        this.replayState = 0;
        this.dribbleCount = 0;
        this.dribbleLimit = 0;
        this.passCount = 0;
        this.passLimit = 0;
        this.tackleCount = 0;
        this.tackleFlag = 0;
        this.started = 0;
        this.cooldown = 10.0f;
        this.pendingSwap = 0;
        this.timerA = 10.0f;
        this.timerB = 10.0f;
        this.timerC = 0.0f;
        this.banner = new Banner(0.0f, 0.0f);
        this.holdFlag = 0;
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
            if (GameState.ladderStop >= 7) {
                GameState.ladderStop = 0;
                GameState.saveSettings(GameAssets.gameActivity.getFileIO(), GameState.bestStreak);
            }

            rollBallCount();
        }

        if (wantSpin) {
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
                // Each non-spin construction in mode 3 spends one ladderStop step; going below zero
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

        this.widthLimit = 240.0f;
        this.heightLimit = 24.0f;
        this.timeLimit = 300.0f;
        this.targetX = 0.0f;
        this.tmpVector = new Vector2(0.0f, 0.0f);
        this.ballBox = new Rectangle(5.2f, 3.2f, 1.6f, 1.6f);
        this.effects = new ArrayList<Object>();
        this.sounds = new ArrayList<Object>();
        this.kickLimit = 10;

        if (GameState.playMode == 2) {
            this.kickLimit = 3;
        }

        this.kickCount = 0;
        this.missCount = 0;
        this.shotCount = 0;
        this.side = -1;
        this.aiSide = 0;

        if (GameState.playMode == 2) {
            this.aiSide = -1;
        }

        this.pulse = 0.0f;
        this.lastHit = 0;
        this.kickTimer = random.nextFloat() + 1.0f;
        this.accumA = 0.0f;

        // These are static, so each new game overwrites the values seen by every instance.
        if (!GameState.menuNeverOpened) {
            jitterX = random.nextFloat() * 0.5f;
            jitterY = random.nextFloat() * 0.5f;
            jitterZ = random.nextFloat() * 0.5f;
        } else {
            jitterX = 0.0f;
            jitterY = 0.0f;
            jitterZ = 0.2f;
        }

        this.pins = new Particle[60];

        // The instance field index is the loop counter and is left at 60 afterwards.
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

        if (resetPending == 1) {
            resetPending = 0;
        }

        this.goalBox = new Rectangle(0.5f, 0.5f, 2.4f, 4.0f);
        GameState.onlineExitState = 0;

        if (this.phase != -1) {
            this.crossbar.reset(6.5f, this.crossbar.leftLimit, this.depth + 4.5f - this.crossbar.leftLimit);
        }

        if (this.phase > 1 && spinSpeed != -1.0f) {
            this.crossbar.leftLimit = spinAngle;
            this.crossbar.moveTo(this.crossbar.leftLimit, this.depth + 4.5f - this.crossbar.leftLimit);
        }

        this.targetAngle = 90.0f;
        // The goal streak starts from the stored coin count, not from zero.
        this.goalCount = GameState.carriedStreak;
        // Only the game the menu returns to carries the streak on; later games start from zero.
        GameState.carriedStreak = 0;
        // randomWidth lies in [0.7, 3.0) and randomLimit is always exactly 1 above it; update()
        // bounces spinAngle between the two.
        this.randomWidth = random.nextFloat() * 2.3f + 0.7f;
        this.randomLimit = this.randomWidth + 1.0f;
    }

    /**
     * Counts a crossing of the 8.7 line once per kick: scored and kickState are set immediately,
     * so later frames of the same flight skip both branches.
     */
    private void updateScoring() {
        if (aiSide == 0) {
            if (ball.position.x > 8.7f && scored == 0 && kickState == 0) {
                scored = 1;
                kickState = 2;

                if (holdFlag == 0) {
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

                    // Each counted goal lowers the keeper by 0.2, capped at 0.5, starting from
                    // -0.3.
                    depth = depth + 0.2f;

                    if (depth > 0.5f) {
                        depth = 0.5f;
                    }
                }

                hits = hits + 1;
                pendingPoints = 0;

                if (hits == maxKicks) {
                }
            }
        } else if (ball.position.x > 8.7f && scored == 0 && kickState == 0) {
            scored = 1;
            kickState = 2;

            if (holdFlag == 0) {
                kickCount++;
            }

            // For the other side, the second miss in a row adds 1 to kickLimit and each later one
            // adds 2; e.g. missCount 3 adds 2 kicks and sets pendingPoints to 2.
            missCount++;
            pendingPoints = 0;

            if (missCount == 2) {
                kickLimit = kickLimit + 1;
                pendingPoints = pendingPoints + 1;
            } else if (missCount > 2) {
                kickLimit = kickLimit + 2;
                pendingPoints = pendingPoints + 2;
            }

            // A limit that reached 0 is bumped back to 1.
            if (kickLimit == 0) {
                kickLimit++;
                pendingPoints = pendingPoints + 1;
            }
        }
    }

    /**
     * With kitIndex above 3 the result is kitIndex plus up to a quarter or minus up to a fifth,
     * truncated: kitIndex 8 gives 8..9 or 7..8. Otherwise 3 + (0..2) or 3 - (0..1), so 2..5.
     */
    void rollBallCount() {
        if (GameState.kitIndex > 3) {
            if (random.nextFloat() > 0.5f) {
                ballCount = GameState.kitIndex + (int) (random.nextFloat() / 4.0f * GameState.kitIndex);
            } else {
                ballCount = GameState.kitIndex - (int) (random.nextFloat() / 5.0f * GameState.kitIndex);
            }
        } else {
            if (random.nextFloat() > 0.5f) {
                ballCount = 3 + (int) (random.nextFloat() / 3.0f * 7.0f);
            } else {
                ballCount = 3 - (int) (random.nextFloat() / 4.0f * 7.0f);
            }
        }
    }

    /**
     * Per-frame step; button is the input code, overwritten below for the automated side and for
     * forced kicks; touch and touchEnd give the swipe used for the aim when tapAiming is 0.
     */
    public void update(float elapsed, List<KeyEvent> keyEvents, int button, Vector2 touch, Vector2 touchEnd) {
        clock.fade(elapsed);
        // swingAngle sweeps between 0 and 90 at targetAngle units per second; with targetAngle 90
        // one sweep takes 1 second. Overshoot past a bound is not clamped, only reversed.
        this.swingAngle = this.swingAngle + this.targetAngle * elapsed * this.swingDir;

        if (this.swingAngle <= 0.0f) {
            this.swingDir = 1.0f;
        } else if (this.swingAngle >= 90.0f) {
            this.swingDir = -1.0f;
        }

        if (this.spinSpeed != -1.0f) {
            // Rate is 6 / spinSpeed per second; spinSpeed 2 moves 3 units per second.
            this.spinAngle = this.spinAngle + 6.0f * elapsed * this.spinDir / this.spinSpeed;
        }

        // Fast spins with tapAiming 0 bounce inside [randomWidth, randomLimit]; all others bounce
        // inside [0, 4].
        if (this.spinSpeed > 1.85f && GameState.tapAiming == 0) {
            if (this.spinAngle <= this.randomWidth) {
                this.spinDir = 1.0f;
            } else if (this.spinAngle >= this.randomLimit) {
                this.spinDir = -1.0f;
            }
        } else if (this.spinAngle <= 0.0f) {
            this.spinDir = 1.0f;
        } else if (this.spinAngle >= 4.0f) {
            this.spinDir = -1.0f;
        }

        if (GameState.playMode == 3 && state == 2 && GameState.ladderStop >= 7) {
            if (leftHinge.state == 0) {
                leftHinge.start(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 30, 45.0f);
            }

            if (rightHinge.state == 0) {
                rightHinge.start(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 30, 90.0f);
            }
        }

        if (ball.kicked == 1) {
            // Game time runs 1.9x after a deflection and 1.2x otherwise, but only while the ball
            // is in flight.
            elapsed = elapsed * ((kickState == 1 || (kickState == 2 && ball.hitFlag == 1)) ? 1.9f : 1.2f);
        }

        if (aiSide == 1) {
            if (GameState.playMode == 1) {
                pressTimer = pressTimer + elapsed;
                // The automated side presses once pressTimer reaches kickTimer; in other modes its
                // button is forced to 0, ignoring touch input.
                button = (pressTimer >= kickTimer && GameState.playMode == 1 && state != 2) ? 1 : 0;
            } else {
                button = 0;
            }
        }

        // The exact comparison works because the cooldown countdown below clamps to 0.
        if (aiSide == 0 && GameState.playMode == 2 && state == 0 && pendingSwap == 1 && cooldown == 0) {
            pendingSwap = 0;
            button = GameState.tapAiming == 0 ? 3 : 1;
        }

        // In mode 2 a goal total of 1 to 3 ends the round through setSide; the return skips all
        // physics for this frame.
        if (GameState.onlineExitState == 1 || GameState.onlineExitState == 2 || GameState.onlineExitState == 3) {
            if (state == 0 && GameState.playMode == 2) {
                if (Referee.opponentLeft()) {
                    setSide(1, 1);
                } else {
                    setSide(0, 1);
                }

                return;
            }
        }

        if (started == 0) {
            if (GameState.playMode == 2) {
                replayState = 0;
            }

            started = 1;
        }

        if (!ragdollBody.isActive()) {
            ragdollBody.start(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1);
        }

        ragdollBody.update(elapsed);

        if (pendingAction != -1 && aiSide == -1) {
            aiSide = pendingAction;
            pendingAction = -1;
        }

        // With no side chosen yet, only the ragdoll timer advances.
        if (aiSide == -1) {
            return;
        }

        ragdollBody.reset();

        if (swapFlag == 1 && GameState.playMode == 2 && aiSide == 1) {
            swapFlag = 0;
            spinAngle = savedSpinRate;
            spinDir = savedSpinDir;
            spinSpeed = savedSpinLimit;
            crossbar.leftLimit = savedPaddleY;
            crossbar.rightLimit = savedPaddleAngle;
            crossbar.position.x = savedPaddleX;
            // Forcing button to 1 makes the kick branch below fire in this same frame.
            button = 1;
        }

        // After setSide sets state 2, players and ball freeze.
        if (state != 2) {
            playerA.spinStep(elapsed);
            playerB.spinStep(elapsed);
            ball.update(elapsed);
        }

        // A kick is accepted only when the ball rests exactly at the spawn point; exact float
        // equality holds because the reset below assigns the same literals.
        if (((button == 3 && GameState.tapAiming == 0) || (button == 1 && (GameState.tapAiming == 1 || aiSide == 1 || phase == -1))) && ball.velocity.x == 0 && ball.velocity.y == 0 && ball.position.x == 1.95f && ball.position.y == 1.4f) {
            if (phase == -1) {
                holdFlag = 1;
                phase++;
                ball.kick(20, 10, 1, 1);
            } else {
                if (aiSide == 0) {
                    GameState.kickStarted = 1;
                    sideIndex = 1;

                    if (GameState.bestStreak >= 3) {
                        MainActivity.interstitialAds.prepare();
                    }

                    if (GameState.tapAiming == 0) {
                        // atan2 gives radians here, unlike the degree sweep used by the other
                        // branch and converted with toRadians. Either way the kick speed is 25,
                        // e.g. 45 degrees gives about 17.68 on both axes.
                        swingAngle = (float) Math.atan2(touchEnd.y - touch.y, touchEnd.x - touch.x);
                        kickVelX = (float) Math.cos(swingAngle) * 25;
                        kickVelY = (float) Math.sin(swingAngle) * 25;
                    } else {
                        kickVelX = (float) Math.cos(Math.toRadians(swingAngle)) * 25;
                        kickVelY = (float) Math.sin(Math.toRadians(swingAngle)) * 25;
                    }

                    ball.kick(kickVelX, kickVelY, 1, 1);
                } else {
                    if (GameState.playMode == 2) {
                        ball.kick(storedVelX, storedVelY, 1, 1);
                    } else {
                        ball.kick((float) Math.cos(Math.toRadians(swingAngle)) * 25, (float) Math.sin(Math.toRadians(swingAngle)) * 25, 1, 1);
                    }
                }

                if (GameState.playMode == 2 && aiSide == 0) {
                    // Mode 2 stores the player's setup so the other side's turn can replay it.
                    savedSide = spinDir;
                    savedSpeedLimit = spinSpeed;
                    savedSpeed = spinAngle;
                    savedBodyX = crossbar.leftLimit;
                    savedBodyY = crossbar.rightLimit;
                    savedDepth = crossbar.position.x;
                    replayState = 1;
                }
            }

            GameAssets.playSound(GameAssets.kickSound);
            playerA.mode = 0;
            playerA.position.x = 1.75f;

            // A kick started from phase -1 sets holdFlag and is not counted for either side.
            if (holdFlag == 0) {
                if (aiSide == 0) {
                    goalsFor++;
                    if (GameState.playMode != 0) {
                        maxKicks--;
                    }
                } else if (aiSide == 1) {
                    kickLimit--;
                }
            }

            kickState = 0;
            tackleFlag = 0;
        } else if (button == 1 || (GameState.playMode == 2 && aiSide == 1 && tackleFlag == 1)) {
            // Pressing again after a deflection cancels the kick: the ball goes to (0, 0) at rest,
            // which the stop check below treats as a finished kick in this same frame.
            if (kickState == 1 || (kickState == 2 && ball.hitFlag == 1)) {
                ball.velocity.x = 0;
                ball.velocity.y = 0;
                ball.position.x = 0;
                ball.position.y = 0;
                ball.kicked = 0;
                ball.bounces = 0;
                kickState = 0;
                fade = 0.0f;
                clock.stop();
                tackleFlag = 0;

                if (aiSide == 0 && GameState.playMode == 2) {
                    replayState = 3;
                }
            }
        }

        updateScoring();

        if (ball.velocity.x == 0 && ball.velocity.y == 0 && (ball.position.x != 1.95f && ball.position.y != 1.4f)) {
            clock.stop();
            kickState = 0;

            // A player kick that stopped short of 8.7 ends the goal streak: the record is saved,
            // difficulty drops by 1 (not below 0) and goalCount returns to 0.
            if (ball.position.x <= 8.7f && aiSide == 0) {
                depth = goalCount < 15 ? depth - 0.2f : depth - 0.1f;

                if (depth < -0.3f) {
                    depth = -0.3f;
                }

                depth = -0.3f;

                if (goalCount >= GameState.bestStreak) {
                    GameState.saveSettings(GameAssets.gameActivity.getFileIO(), goalCount);
                }

                GameState.difficulty--;

                if (GameState.difficulty < 0) {
                    GameState.difficulty = 0;
                }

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

            ball.position.x = 1.95f;
            ball.position.y = 1.4f;
            playerA.mode = 1;
            playerA.position.x = 0.9f;

            // No goal on this kick resets that side's run: hits for the player, missCount for the
            // other side.
            if (scored == 0) {
                if (aiSide == 0) {
                    hits = 0;
                } else {
                    missCount = 0;
                }
            }

            scored = 0;
            holdFlag = 0;
            phase = 4;

            // Turns pass to the automated side only in modes other than 0 and 3 while kicks
            // remain; phase becomes kickCount / 2 with integer division.
            if (GameState.playMode != 0 && kickLimit != 0 && GameState.playMode != 3 && aiSide == 0) {
                kickTimer = random.nextFloat() * 1.5f + 1f;
                pressTimer = 0.0f;
                aiSide = 1;
                phase = kickCount / 2;

                if (GameState.playMode == 2) {
                    turnTime = 0.0f;
                    pendingSwap = 0;
                    timerA = 10.0f;
                }
            } else if (aiSide == 1 && maxKicks != 0) {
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
            if ((GameState.playMode == 1 || GameState.playMode == 2) && maxKicks == 0 && kickLimit == 0) {
                state = 2;
                side = goalCount > kickCount ? 1 : goalCount < kickCount ? 0 : -1;
                if (side == 1) {
                    sideRight++;
                } else if (side == 0) {
                    sideLeft++;
                }
            } else if (GameState.playMode == 3 && (goalCount >= ballCount || maxKicks == 0)) {
                state = 2;
                side = goalCount >= ballCount ? 1 : 0;
                if (side == 1) {
                    // The start took one step back unless it was floored (ladderStartFloored 1).
                    GameState.ladderStop += GameState.ladderStartFloored == 1 ? 1 : 2;
                    if (GameState.ladderStop >= 7) {
                        GameState.cupsWon++;
                        if (GameState.cupsWon % 3 == 0 && GameState.capLevel < 3) {
                            GameState.capLevel++;
                        }
                    }
                }
            }

            // Pick a keeper height that differs noticeably from the current one
            attempts = 10.0f;

            while (attempts > 0) {
                // Up to 10 tries for a height in [0.7, 4.0) that differs from the current one by
                // more than 0.7.
                crossbar.rightLimit = random.nextFloat() * 3.3f + 0.7f;

                if (crossbar.leftLimit - crossbar.rightLimit > 0.7f || crossbar.leftLimit - crossbar.rightLimit < -0.7f) {
                    crossbar.leftLimit = crossbar.rightLimit;
                    break;
                }

                attempts--;
            }

            // attempts reaches exactly 0 only when no try succeeded, because a break leaves it
            // above 0; then any height is taken.
            if (attempts == 0) {
                crossbar.leftLimit = random.nextFloat() * 3.3f + 0.7f;
            }

            // Same for the keeper's horizontal position
            attempts = 10.0f;

            while (attempts > 0) {
                // Keeper x is drawn from [5.5, 7.5) under the same 0.7 spacing rule.
                keeperX = random.nextFloat() * 2f + 5.5f;

                if (crossbar.position.x - keeperX > 0.7f || crossbar.position.x - keeperX < -0.7f) {
                    break;
                }

                attempts--;
            }

            if (attempts == 0) {
                keeperX = random.nextFloat() * 2f + 5.5f;
            }

            // A taller keeper sits lower: the third argument is depth + 4.2 minus the height.
            crossbar.reset(keeperX, crossbar.leftLimit, depth + 4.2f - crossbar.leftLimit);

            if (goalCount >= 10) {
                if (phase > 6) {
                    spinSpeed = random.nextFloat() * 2f + 1f;
                } else {
                    spinSpeed = 2.0f;
                }
            } else {
                spinSpeed = -1.0f;
            }

            attempts = 10.0f;

            while (attempts > 0) {
                randomLength = random.nextFloat() * 2.3f + 0.7f;

                if (randomWidth - randomLength > 0.7f || randomWidth - randomLength < -0.7f) {
                    randomWidth = randomLength;
                    randomLimit = randomWidth + 1.0f;
                    break;
                }

                attempts--;
            }

            if (attempts == 0) {
                randomWidth = random.nextFloat() * 2.3f + 0.7f;
                randomLimit = randomWidth + 1.0f;
            }

            float placeholder1;

            // The sweep speed factor is 1 in early phases; otherwise it is drawn from [1, 1.67),
            // [1, 1.33) or [1, 1.4) depending on phase and mode, e.g. 1.2 gives 108.
            if (phase > 3 || (GameState.playMode == 3 && GameState.ladderStop > 3)) {
                if (phase > 3 && GameState.playMode != 3) {
                    placeholder1 = random.nextFloat() / 1.5f + 1f;
                } else if (phase <= 3 || GameState.playMode != 3) {
                    placeholder1 = random.nextFloat() / 3.0f + 1f;
                } else {
                    placeholder1 = random.nextFloat() / 2.5f + 1f;
                }
            } else {
                placeholder1 = 1.0f;
            }

            targetAngle = placeholder1 * 90.0f;
        }

        if (GameState.playMode == 2 && aiSide == 1) {
            turnTime += elapsed;
        }

        if (phase > 1 && spinSpeed != -1.0f) {
            crossbar.leftLimit = spinAngle;
            crossbar.moveTo(crossbar.leftLimit, depth + 4.5f - crossbar.leftLimit);
        }

        // contact is cleared whenever the ball is back behind x 1.0.
        if (ball.position.x < 1.0f) {
            crossbar.contact = 0;
        }

        collisionState = crossbar.collide(ball.position.x, ball.position.y, 0.62f, 0.75f);

        if (collisionState == 1) {
            // The bounce point is offset 0.46 from the crossbar and shifted by velocity.x * 0.002;
            // velocity.x 25 adds 0.05.
            ball.bounceOffWall(crossbar.position.x - 0.15f - 0.31f + ball.velocity.x * 0.05f / 25);
            kickState = 1;
        } else if (collisionState == 2) {
            ball.bounceOffGround(crossbar.position.x - 0.15f - 0.31f + ball.velocity.x * 0.05f / 25);
        } else if (collisionState == 3) {
            ball.bounceOffCeiling(crossbar.position.x - 0.15f - 0.31f + ball.velocity.x * 0.05f / 25);
            kickState = 1;
        }

        // Motion along .y only also counts as deflected, which enables the faster time scale and
        // the cancel press.
        if (ball.velocity.x == 0 && ball.velocity.y != 0) {
            kickState = 1;
        }

        // The mode 2 cooldown only runs while the round is live and a swap is pending, and clamps
        // at 0.
        if (pendingSwap == 1 && state == 0) {
            cooldown -= elapsed;

            if (cooldown < 0) {
                cooldown = 0;
            }
        }

        banner.swing(elapsed);
        leftRope.update(elapsed);
        rightRope.update(elapsed);
        leftHinge.update(elapsed);
        rightHinge.update(elapsed);
        crossbar.update(elapsed);

        // A held kick fades out to 0; phase -1 keeps the fade full.
        if (holdFlag == 1) {
            fade -= elapsed;

            if (fade <= 0.0f) {
                fade = 0.0f;
            }
        } else if (phase == -1) {
            fade = 1.0f;
        }

        if (stage >= 1) {
            // Stage 1 resets both ropes once and moves on to 2, so the reset does not repeat every
            // frame.
            if (stage == 1) {
                leftRope.timer = 0;
                rightRope.timer = 0;
                leftRope.state = 0;
                rightRope.state = 0;
                leftRope.launched = 0;
                rightRope.launched = 0;

                stage = 2;
            }

            if (leftRope.state == 0 && leftRope.launched == 0) {
                leftRope.start(tmpVector.set(4.0f, 2.0f), 10.0f, 0.6f);
            } else if (leftRope.state == 0) {
            } else if (leftRope.timer > 0) {
            }

            // The right rope starts 0.2 s after the left, and stage returns to 0 when its timer is
            // back at 0.
            if (rightRope.state == 0 && leftRope.timer > 0.2f && leftRope.launched == 0) {
                rightRope.start(tmpVector.set(8.0f, 2.0f), 10.0f, 0.6f);
            } else if (rightRope.state == 0) {
            } else if (rightRope.timer == 0) {
                stage = 0;
            }
        }
    }

    /**
     * Ends the round once: toggles the music volume and records which side the
     * first argument selects.
     */
    public void setSide(int direction, int reticle) {
        // Once state is 2 further calls do nothing, so only the first caller's side is recorded.
        if (state == 2) {
            return;
        } else {
            state = 2;

            if (direction == 1) {
                // Both branches flip the volume between 0 and 1 with the same 0.7 threshold; only
                // the side values differ.
                if (GameState.volume > 0.7f) {
                    GameState.volume = 0;

                    GameAssets.backgroundMusic.setVolume(0.0f);
                } else {
                    GameState.volume = 1;

                    GameAssets.backgroundMusic.setVolume(1.0f);
                }

                side = 1;
                // sideLeft and sideRight are static and always mirror each other as 0 and 2.
                sideLeft = 0;
                sideRight = 2;
            } else {
                if (GameState.volume > 0.7f) {
                    GameState.volume = 0;

                    GameAssets.backgroundMusic.setVolume(0.0f);
                } else {
                    GameState.volume = 1;

                    GameAssets.backgroundMusic.setVolume(1.0f);
                }

                side = 0;
                sideLeft = 2;
                sideRight = 0;
            }
        }
    }

    public interface Listener {}
}
