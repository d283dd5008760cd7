// Stand-in for an online game-services SDK (sign-in, leaderboard, achievements, real-time rooms); the code names none.
package com.gameservices;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class GamesClient {
    public interface Listener {
        void onSignIn(boolean signedIn);
        void onRoomConnected();
        void onMessage(String text);
        void onPeerLeft();
        void onLinkLost();
    }

    public static final List<String> sent = new ArrayList<>();
    public static final List<String> shown = new ArrayList<>();
    public static final List<Integer> submitted = new ArrayList<>();
    static Listener listener;
    static boolean signedIn;
    static int room; // 0 none, 1 waiting for the other participant, 2 connected

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
    static void log(String text) { Log.i("GameServices", text); }

    public static void setListener(Listener l) { listener = l; }
    public static boolean isSignedIn() { return signedIn; }
    public static void signIn() { post(() -> { signedIn = true; log("signed in"); listener.onSignIn(true); }); }
    public static void signOut() { signedIn = false; log("signed out"); }
    public static void showLeaderboard() { shown.add("leaderboard"); log("leaderboard shown"); }
    public static void showAchievements() { shown.add("achievements"); log("achievements shown"); }
    public static void submitScore(int score) { submitted.add(score); log("score submitted " + score); }
    // kind: "invite", "inbox" or "quick"
    public static void createRoom(String kind) { room = 1; log("room created " + kind); }
    public static void sendMessage(String text) { sent.add(text); log("sent " + text); }
    public static void leaveRoom() { room = 0; log("room left"); }

    // The other participant, driven by tests and the start command's peer commands (any thread).
    public static void peerJoin() {
        post(() -> { if (room == 1) { room = 2; log("peer joined"); listener.onRoomConnected(); } });
    }
    public static void peerSend(String text) {
        post(() -> { if (room == 2) { log("received " + text); listener.onMessage(text); } });
    }
    public static void peerLeave() {
        post(() -> { if (room != 0) { room = 0; log("peer left"); listener.onPeerLeft(); } });
    }
    public static void linkLost() {
        post(() -> { if (room == 2) { room = 0; log("link lost"); listener.onLinkLost(); } });
    }
}
