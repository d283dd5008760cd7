package com.bravevan.footballblackmini;

public class Referee {
    // true when the other player is the one who left the online match
    static boolean opponentLeft() {
        return GameState.onlineExitState == 1;
    }
}
