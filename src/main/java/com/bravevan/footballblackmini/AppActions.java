package com.bravevan.footballblackmini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

/**
 * Platform actions the screens ask for. Callers run on the GL thread, so UI work is posted to the
 * activity's UI thread. Analytics events go to the Android log.
 */
public class AppActions {

    public static String eventName;
    public static String eventLabel;

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) GameAssets.gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void shareScore() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "My best score is " + GameState.bestStreak + " goals in a row!");
        GameAssets.gameActivity.runOnUiThread(() -> GameAssets.gameActivity.startActivity(Intent.createChooser(intent, "Share")));
    }

    /** "Rate" sets launchCount to 77 (onResume makes it 78) and opens this app's store page. */
    public static void showRateDialog() {
        Activity activity = GameAssets.gameActivity;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Enjoying the game?")
                .setMessage("Please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    GameState.launchCount = 77;
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNegativeButton("Later", null)
                .show());
    }

    /** Sets promoState to 1 (onResume makes it 2) and opens the studio's page. */
    public static void openCricketPageAsync() {
        GameState.promoState = 1;
        GameAssets.gameActivity.runOnUiThread(() -> GameAssets.gameActivity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example/"))));
    }

    public static void showToast(String text) {
        GameAssets.gameActivity.runOnUiThread(() -> Toast.makeText(GameAssets.gameActivity, text, Toast.LENGTH_SHORT).show());
    }

    public static void logEventName() {
        Log.i("AppActions", "event " + eventName);
    }

    public static void logEventLabel() {
        Log.i("AppActions", "event " + eventLabel);
    }
}
