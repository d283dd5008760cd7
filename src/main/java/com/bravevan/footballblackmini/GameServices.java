package com.bravevan.footballblackmini;

import android.os.Handler;
import android.os.Looper;

import com.gameservices.GamesClient;

/**
 * Main-thread glue between the screens' flags and the game services: GameState.servicesRequest requests,
 * sign-in outcome, leaderboard score, and the online match's messages (one line of text each).
 */
public class GameServices implements Runnable, GamesClient.Listener {
    static final Handler handler = new Handler(Looper.getMainLooper());
    static GameServices instance;
    int room; // 0 none, 1 waiting for the other participant, 2 connected
    MiniFootballGame helloMatch, appliedMatch; // the online match our HELLO went to / the peer's HELLO was applied to
    String[] peerHello;

    public static void start() {
        handler.removeCallbacks(instance);
        GamesClient.setListener(instance = new GameServices());
        handler.post(instance);
    }

    @Override
    public void run() {
        handler.postDelayed(this, 100);
        int request = GameState.servicesRequest;
        GameState.servicesRequest = -1;
        if (request == 0) {
            if (GamesClient.isSignedIn()) onSignIn(true);
            else GamesClient.signIn();
        } else if (request == 1) {
            GamesClient.signOut();
            onSignIn(false);
        } else if (request >= 2 && request <= 4) {
            GamesClient.createRoom(request == 2 ? "invite" : request == 3 ? "inbox" : "quick");
            room = 1;
            helloMatch = appliedMatch = null;
            peerHello = null;
        } else if (request == 6) {
            GamesClient.showAchievements();
        } else if (request == 7) {
            GamesClient.showLeaderboard();
        }
        if (GameState.scoreSubmitPending && GamesClient.isSignedIn()) {
            GamesClient.submitScore(GameState.leaderboardBest);
            GameState.scoreSubmitPending = false;
        }
        // The lobby was left (Back) while the room still waited for the other participant.
        if (room == 1 && OnlineMenuScreen.stage == 0) leave();
        if (room != 2) return;
        // Stopping the app (onlineExitState 3) or going to a solo screen (menu, Back in the lobby) leaves the match.
        if (GameState.onlineExitState == 3 || GameState.playMode != 2) {
            GamesClient.sendMessage("LEFT");
            leave();
            return;
        }
        MiniFootballGame m = FootballScreen.currentMatch;
        // A new online match waits with aiSide -1 until the HELLOs pick its first side.
        if (m != helloMatch && m != null && m.aiSide == -1 && GameState.playMode == 2) {
            helloMatch = m;
            sendHello();
        }
        if (m == null || m != helloMatch) return;
        if (peerHello != null && m != appliedMatch) {
            int peerSeed = Integer.parseInt(peerHello[1]);
            if (peerSeed == OnlineMenuScreen.seed) {
                // Equal seeds: both sides draw again.
                OnlineMenuScreen.seed = OnlineMenuScreen.random.nextInt(100000);
                sendHello();
            } else {
                m.peerShopItemA = Integer.parseInt(peerHello[2]);
                m.peerShopItemB = Integer.parseInt(peerHello[3]);
                m.peerShopItemC = Integer.parseInt(peerHello[4]);
                m.peerShopItemD = Integer.parseInt(peerHello[5]);
                m.peerCoins = Integer.parseInt(peerHello[6]);
                appliedMatch = m;
                MiniFootballGame.pendingAction = OnlineMenuScreen.seed > peerSeed ? 0 : 1;
            }
            peerHello = null;
        }
        // The kick's setup as MiniFootballGame stored it when the ball was kicked.
        if (m.pendingPeerMessage == 1) {
            m.pendingPeerMessage = 0;
            GamesClient.sendMessage("KICK " + m.sentSweepHeight + " " + m.sentSweepDir + " " + m.sentSweepPace + " " + m.sentKeeperHeight
                    + " " + m.sentCandidateHeight + " " + m.sentKeeperX + " " + m.kickVelX + " " + m.kickVelY);
        } else if (m.pendingPeerMessage == 3) {
            m.pendingPeerMessage = 0;
            GamesClient.sendMessage("CANCEL");
        }
    }

    void sendHello() {
        GamesClient.sendMessage("HELLO " + OnlineMenuScreen.seed + " " + GameState.shopItemA + " " + GameState.shopItemB + " "
                + GameState.shopItemC + " " + GameState.shopItemD + " " + GameState.shopPoints);
    }

    void leave() {
        GamesClient.leaveRoom();
        room = 0;
    }

    // The other side is gone: before the match the lobby gives up, during it the match ends.
    void peerGone(int goals) {
        if (room == 0) return;
        leave();
        if (helloMatch == null) OnlineMenuScreen.exitFlag = 1;
        else GameState.onlineExitState = goals;
    }

    @Override
    public void onSignIn(boolean signedIn) {
        MainActivity.instance.signInState = signedIn ? 1 : 0;
        OnlineMenuScreen.mode = signedIn ? 0 : 1;
        OnlineMenuScreen.state = 0;
    }

    @Override
    public void onRoomConnected() {
        room = 2;
        OnlineMenuScreen.roomConnected = 1;
    }

    @Override
    public void onMessage(String text) {
        String[] p = text.split(" ");
        MiniFootballGame m = FootballScreen.currentMatch;
        if (p[0].equals("HELLO")) {
            peerHello = p;
        } else if (p[0].equals("KICK")) {
            m.peerSweepHeight = Float.parseFloat(p[1]);
            m.peerSweepDir = Float.parseFloat(p[2]);
            m.peerSweepPace = Float.parseFloat(p[3]);
            m.peerKeeperHeight = Float.parseFloat(p[4]);
            m.peerCandidateHeight = Float.parseFloat(p[5]);
            m.peerKeeperX = Float.parseFloat(p[6]);
            m.peerKickVelX = Float.parseFloat(p[7]);
            m.peerKickVelY = Float.parseFloat(p[8]);
            m.peerKickReceived = 1;
        } else if (p[0].equals("CANCEL")) {
            m.peerCancelReceived = 1;
        } else if (p[0].equals("LEFT")) {
            peerGone(1);
        }
    }

    @Override
    public void onPeerLeft() {
        peerGone(1);
    }

    @Override
    public void onLinkLost() {
        peerGone(2);
    }
}
