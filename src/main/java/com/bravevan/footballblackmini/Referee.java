package com.bravevan.footballblackmini;

public class Referee {
    // true when the other player is the one who left the online match
    static boolean decide() {
        return GameState.totalGoals == 1;
    }
}
