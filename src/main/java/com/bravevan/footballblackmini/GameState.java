/*
 * Keeps the game's settings and progress in static fields shared by the whole program.
 * loadSettings first resets every field to a default, then reads the settings, shop and savegame
 * files line by line in a fixed order, and finally adjusts difficulty, launchCount and promoState
 * from the launch count. saveSettings writes the shop file through saveShop, then savegame and
 * settings, using the same line orders, so a field added on one side must be added at the same
 * position on the other. updateVolume is a separate per-frame helper that ramps the music volume.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class GameState {
    public static Boolean scoreSubmitPending = true;
    public static Boolean consentRequired = false;
    public static float volume = 0.6f;
    /**
     * updateVolume raises volume by four times this value per second, 0.4 per second, so the
     * default 0.6 reaches 1 after one second.
     */
    public static float volumeStep = 0.1f;

    // fades the background music up to full volume
    public static void updateVolume(float elapsedTime)
    {
        // The clamp below leaves volume at exactly 1, so this exit is taken from the call after
        // full volume is reached. A volume above 1 is pulled down to 1 instead.
        if (volume == 1) return;

        volume+= (4*volumeStep)*elapsedTime;
        if (volume > 1) volume = 1;
        GameAssets.backgroundMusic.setVolume(volume);

    }

    public static int launchCount;
    public static int leaderboardBest;
    public static int servicesRequest;
    public static int difficulty = 2;
    public static int shopPoints;
    public static int savedChaseTarget;
    public static int savedChaseKicks;
    public static int savedChaseGoals;
    public static int savedChasePlayerKicks;
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static boolean menuNeverOpened = true;
    public static boolean debugMode = false;
    public static int carriedStreak;
    public static int shoeHintStage;
    public static int pendingSlot;

    /**
     * Holds fifteen ownership flags loaded from and saved to the shop file. A nonzero entry counts
     * as owned, and only indices 0 to 9 feed allOwned, ownedCount and noneOwned.
     */
    public static int[] slotOwned;
    /**
     * Shared loop counter for loadSettings and saveShop; its value between calls carries no
     * meaning.
     */
    private static int slotIndex;
    public static int unusedR;
    public static int unusedV;
    public static boolean tutorialDone;
    public static int streaksSinceAd;
    public static int ballsLeft;
    public static int gamesFinished;
    public static int score;
    public static int tapAiming;
    public static int timeLimit;
    public static int bestStreak;
    public static int ladderStartFloored;
    public static int promoState = 3;
    public static int capLevel;

    public static boolean windEnabled = false;
    public static int kitIndex;
    public static int stars;
    public static int chaseRunsStarted;
    public static int cupsWon;
    public static int ladderStop;
    public static int moneyEarned;
    public static int playMode;
    public static int sessionBest;
    public static int sessionBestShown;
    public static int drawCount;
    public static int hintShown;
    public static int resetRequested;
    public static int kickStarted;
    public static int streak;
    public static int onlineExitState;
    public static int goalsScored;
    public static int shotsTaken;

    public static int shopItemA;
    public static int shopItemB;
    public static int shopItemC;
    public static int shopItemD;
    public static int allOwned;
    public static int noneOwned;
    public static int ownedCount;

    public static List<String> messages;
    public static String lastMessage = "";

    // Resets all values, then reads the "settings", "shop" and "savegame" files (one value per line).
    public static void loadSettings(FileIO fileIO){

        // Every field gets its default before any file is read, so a missing or short file leaves
        // the remaining fields at these values.
        launchCount = 0;
        leaderboardBest = 0;
        servicesRequest = 0;
        unusedV = 0;
        consentRequired = false;
        carriedStreak = 0;
        shoeHintStage = 0;
        streaksSinceAd = 0;
        score = 0;
        tapAiming = 0;
        savedChaseTarget = 0;
        savedChaseGoals = 0;
        savedChaseKicks = 0;
        gamesFinished = 0;
        promoState = 3;
        pendingSlot = 0;
        ladderStartFloored = 0;
        capLevel = 0;
        kitIndex = 0;
        stars = 0;
        chaseRunsStarted = 0;
        cupsWon = 0;
        ladderStop = 0;
        playMode = 0;


        sessionBestShown = 0;
        sessionBest = 0;
        bestStreak = 0;
        timeLimit = 1000;
        difficulty = 3;
        // A fresh 15-entry array is created on each load, and the loop below fills it with zeros.
        slotOwned = new int[15];
        slotIndex = 0;
        tutorialDone = true;
        unusedR = 0;
        while (slotIndex<15){
            slotOwned[slotIndex] = 0;
            slotIndex++;
        }

        BufferedReader in = null;

        drawCount = 0;

        shotsTaken = 0;
        goalsScored = 0;
        streak = 0;
        onlineExitState = 0;
        // Also clears MiniFootballGame's series win counters, so calling this during a match
        // zeroes them.
        MiniFootballGame.opponentSeriesWins = 0;
        MiniFootballGame.playerSeriesWins = 0;

        shopItemA = 0;
        shopItemB = 0;
        shopItemC = 0;
        shopItemD = 0;
        allOwned = 0;
        ownedCount = 0;
        noneOwned = 1;
        shopPoints = 0;
        messages = new ArrayList<>();
        moneyEarned = 0;
        lastMessage = "";

        // The three readers share the variable in. A failure while reading settings or savegame
        // jumps to the outer catch and skips every later read, while values parsed before the
        // failing line are kept.
        try {
            in = new BufferedReader(new InputStreamReader(fileIO.readFile("settings")));
            // readLine returns null at end of file. Boolean.parseBoolean gives false for null, but
            // Integer.parseInt throws NumberFormatException, which ends the load.
            soundOn = Boolean.parseBoolean(in.readLine());
            musicOn = Boolean.parseBoolean(in.readLine());
            menuNeverOpened = Boolean.parseBoolean(in.readLine());
            launchCount = Integer.parseInt(in.readLine());
            bestStreak = Integer.parseInt(in.readLine());
            timeLimit = Integer.parseInt(in.readLine());
            tapAiming = Integer.parseInt(in.readLine());
            tutorialDone = Boolean.parseBoolean(in.readLine());
            kitIndex = Integer.parseInt(in.readLine());
            stars = Integer.parseInt(in.readLine());
            chaseRunsStarted = Integer.parseInt(in.readLine());
            cupsWon = Integer.parseInt(in.readLine());
            ladderStop = Integer.parseInt(in.readLine());
            capLevel = Integer.parseInt(in.readLine());
            promoState = Integer.parseInt(in.readLine());

            in.close();

            // The shop file has its own catch for any Exception, so a bad or missing shop file
            // still lets savegame be read.
            try {
                in = new BufferedReader(new InputStreamReader(fileIO.readFile("shop")));

                // Line order is A, B, D, points, then 15 slots. shopItemC is not stored and stays
                // 0.
                shopItemA = Integer.parseInt(in.readLine());
                shopItemB = Integer.parseInt(in.readLine());
                shopItemD = Integer.parseInt(in.readLine());
                shopPoints = Integer.parseInt(in.readLine());
                // The counters restart here, so a failure partway through the slots leaves them
                // reflecting only the slots read so far.
                allOwned = 1;
                ownedCount = 0;
                noneOwned = 1;
                slotIndex = 0;
                // only the first ten slots count towards ownership
                while (slotIndex < 15) {
                    slotOwned[slotIndex] = Integer.parseInt(in.readLine());
                    // Example: slots 0 to 9 of 1,0,1,0,0,0,0,0,0,0 give allOwned 0, ownedCount 2
                    // and noneOwned 0. Slots 10 to 14 are read and stored but never counted.
                    if ((slotOwned[slotIndex] == 0)&&(slotIndex <=9)){ allOwned = 0;  }else if (slotIndex <=9) {ownedCount++; noneOwned = 0;}
                    slotIndex++;

                }
                in.close();
            } catch (Exception e) {
                try { in.close(); } catch (IOException closeError) { }
            }

            in = new BufferedReader(new InputStreamReader(fileIO.readFile("savegame")));


            savedChaseTarget = Integer.parseInt(in.readLine());
            savedChaseKicks = Integer.parseInt(in.readLine());
            savedChaseGoals = Integer.parseInt(in.readLine());
            ladderStartFloored = Integer.parseInt(in.readLine());
            savedChasePlayerKicks = Integer.parseInt(in.readLine());

            in.close();



        } catch (IOException e) {

        } catch (NumberFormatException e) {

        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }

        }

        // Any earlier launch sets difficulty 0, so only a first run keeps 3. launchCount stops at
        // 22, because it only increments while at most 21. Once the incremented count exceeds 3,
        // promoState of exactly 3 become 0.
        if (launchCount > 0)  difficulty = 0;
        if (launchCount<=21)  launchCount+=1;

        if (launchCount > 3){
            if (promoState == 3) promoState = 0;
        }

    }



    /**
     * Raises bestStreak to level if that is higher, writes the shop and savegame files first, then writes
     * settings in the order loadSettings reads them. Write errors are ignored.
     */
    public static void saveSettings(FileIO fileIO, int level){
        if (level > bestStreak) bestStreak = level;
        saveShop(fileIO);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("savegame")));
            // Five values joined by newlines, in the order loadSettings reads them, with no
            // trailing newline.
            out.write(savedChaseTarget + "\n" + savedChaseKicks + "\n" + savedChaseGoals + "\n" + ladderStartFloored + "\n" + savedChasePlayerKicks);
            out.close();
            // If the savegame write throws, control jumps to the catch and settings is not
            // written, although the shop file has already been written by saveShop.
            out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("settings")));
            out.write(Boolean.toString(soundOn));
            out.write("\n");
            out.write(Boolean.toString(musicOn));
            out.write("\n");
            out.write(Boolean.toString(menuNeverOpened));
            out.write("\n");
            out.write(Integer.toString(launchCount));
            out.write("\n");
            out.write(Integer.toString(bestStreak));
            out.write("\n");
            out.write(Integer.toString(timeLimit));
            out.write("\n");
            out.write(Integer.toString(tapAiming));
            out.write("\n");
            out.write(Boolean.toString(tutorialDone));
            out.write("\n");
            out.write(Integer.toString(kitIndex));
            out.write("\n");
            out.write(Integer.toString(stars));
            out.write("\n");
            out.write(Integer.toString(chaseRunsStarted));
            out.write("\n");
            out.write(Integer.toString(cupsWon));
            out.write("\n");
            out.write(Integer.toString(ladderStop));
            out.write("\n");
            out.write(Integer.toString(capLevel));
            out.write("\n");
            out.write(Integer.toString(promoState));

        }catch (IOException e) {

        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {

            }
        }

    }

    /**
     * Writes 19 newline-separated values in the order loadSettings reads them: A, B, D, points,
     * then the 15 slots, with no trailing newline. slotOwned must already exist, as loadSettings
     * creates it. IOExceptions are ignored.
     */
    public static void saveShop(FileIO fileIO){

        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("shop")));
            out.write(Integer.toString(shopItemA));
            out.write("\n");
            out.write(Integer.toString(shopItemB));
            out.write("\n");
            out.write(Integer.toString(shopItemD));
            out.write("\n");
            out.write(Integer.toString(shopPoints));
            slotIndex = 0;

            while (slotIndex<15){
                out.write("\n");
                out.write(Integer.toString(slotOwned[slotIndex]));
                slotIndex++;
            }


        }
        catch (IOException e){
        }
        finally {
            try{
                if (out!=null) out.close();
            }
            catch (IOException e){

            }
        }
    }
    public static void checkLicense(FileIO fileIO){
        if (!AppActions.isNetworkAvailable()){
            return;
        }


    }

}
