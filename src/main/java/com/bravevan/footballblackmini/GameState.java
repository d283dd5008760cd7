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
    public static Boolean trueFlag = true;
    public static Boolean falseFlag = false;
    public static float volume = 0.6f;
    public static float volumeStep = 0.1f;

    // fades the background music up to full volume
    public static void updateVolume(float elapsedTime)
    {
        if (volume == 1) return;

        volume+= (4*volumeStep)*elapsedTime;
        if (volume > 1) volume = 1;
        GameAssets.backgroundMusic.setVolume(volume);

    }

    public static int launchCount;
    public static int unlockedCount;
    public static int matchWins;
    public static int difficulty = 2;
    public static int shopPoints;
    public static int savedW;
    public static int savedX;
    public static int savedY;
    public static int savedZ;
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static boolean vibrateOn = true;
    public static boolean debugMode = false;
    public static int coins;
    public static int ownedSlots;
    public static int pendingSlot;

    public static int[] slotOwned;
    private static int slotIndex;
    public static int unusedR;
    public static int unusedV;
    public static boolean tutorialDone;
    public static int gameTimer;
    public static int ballsLeft;
    public static int ballsKicked;
    public static int score;
    public static int highScore;
    public static int timeLimit;
    public static int bestLevel;
    public static int savedLevel;
    public static int lives = 3;
    public static int bestScore;

    public static boolean paused = false;
    public static int kitIndex;
    public static int stars;
    public static int wallet;
    public static int ballsSaved;
    public static int bestTime;
    public static int moneyEarned;
    public static int moneySpent;
    public static int gamesPlayed;
    public static int wins;
    public static int drawCount;
    public static int hintShown;
    public static int resetRequested;
    public static int kickStarted;
    public static int streak;
    public static int totalGoals;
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

        launchCount = 0;
        unlockedCount = 0;
        matchWins = 0;
        unusedV = 0;
        falseFlag = false;
        coins = 0;
        ownedSlots = 0;
        gameTimer = 0;
        score = 0;
        highScore = 0;
        savedW = 0;
        savedY = 0;
        savedX = 0;
        ballsKicked = 0;
        lives = 3;
        pendingSlot = 0;
        savedLevel = 0;
        bestScore = 0;
        kitIndex = 0;
        stars = 0;
        wallet = 0;
        ballsSaved = 0;
        bestTime = 0;
        moneySpent = 0;


        wins = 0;
        gamesPlayed = 0;
        bestLevel = 0;
        timeLimit = 1000;
        difficulty = 3;
        // Each load replaces this with a fresh 15-entry array, and saveShop writes exactly 15
        // entries, so both counts must match.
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
        totalGoals = 0;
        MiniFootballGame.sideLeft = 0;
        MiniFootballGame.sideRight = 0;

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

        try {
            in = new BufferedReader(new InputStreamReader(fileIO.readFile("settings")));
            soundOn = Boolean.parseBoolean(in.readLine());
            musicOn = Boolean.parseBoolean(in.readLine());
            vibrateOn = Boolean.parseBoolean(in.readLine());
            launchCount = Integer.parseInt(in.readLine());
            bestLevel = Integer.parseInt(in.readLine());
            timeLimit = Integer.parseInt(in.readLine());
            highScore = Integer.parseInt(in.readLine());
            tutorialDone = Boolean.parseBoolean(in.readLine());
            kitIndex = Integer.parseInt(in.readLine());
            stars = Integer.parseInt(in.readLine());
            wallet = Integer.parseInt(in.readLine());
            ballsSaved = Integer.parseInt(in.readLine());
            bestTime = Integer.parseInt(in.readLine());
            bestScore = Integer.parseInt(in.readLine());
            lives = Integer.parseInt(in.readLine());

            in.close();

            // Shop errors are swallowed here so that savegame is still read.
            try {
                in = new BufferedReader(new InputStreamReader(fileIO.readFile("shop")));

                // The file holds A, B, D and points, then 15 slot values, in the order saveShop
                // writes them.
                shopItemA = Integer.parseInt(in.readLine());
                shopItemB = Integer.parseInt(in.readLine());
                shopItemD = Integer.parseInt(in.readLine());
                shopPoints = Integer.parseInt(in.readLine());
                allOwned = 1;
                ownedCount = 0;
                noneOwned = 1;
                slotIndex = 0;
                // only the first ten slots count towards ownership
                while (slotIndex < 15) {
                    slotOwned[slotIndex] = Integer.parseInt(in.readLine());
                    // Any non-zero value counts as owned. Slots 10 to 14 are stored but not
                    // counted.
                    if ((slotOwned[slotIndex] == 0)&&(slotIndex <=9)){ allOwned = 0;  }else if (slotIndex <=9) {ownedCount++; noneOwned = 0;}
                    slotIndex++;

                }
                in.close();
            } catch (Exception e) {
                try { in.close(); } catch (IOException closeError) { }
            }

            in = new BufferedReader(new InputStreamReader(fileIO.readFile("savegame")));


            // Five values in this fixed order.
            savedW = Integer.parseInt(in.readLine());
            savedX = Integer.parseInt(in.readLine());
            savedY = Integer.parseInt(in.readLine());
            savedLevel = Integer.parseInt(in.readLine());
            savedZ = Integer.parseInt(in.readLine());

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
        // lives of exactly 3 become 0.
        if (launchCount > 0)  difficulty = 0;
        if (launchCount<=21)  launchCount+=1;

        if (launchCount > 3){
            if (lives == 3) lives = 0;
        }

    }



    /**
     * Raises bestLevel to level if that is higher, writes the shop and savegame files first, then writes
     * settings in the order loadSettings reads them. Write errors are ignored.
     */
    public static void saveSettings(FileIO fileIO, int level){
        if (level > bestLevel) bestLevel = level;
        saveShop(fileIO);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("savegame")));
            out.write(savedW + "\n" + savedX + "\n" + savedY + "\n" + savedLevel + "\n" + savedZ);
            out.close();
            out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("settings")));
            out.write(Boolean.toString(soundOn));
            out.write("\n");
            out.write(Boolean.toString(musicOn));
            out.write("\n");
            out.write(Boolean.toString(vibrateOn));
            out.write("\n");
            out.write(Integer.toString(launchCount));
            out.write("\n");
            out.write(Integer.toString(bestLevel));
            out.write("\n");
            out.write(Integer.toString(timeLimit));
            out.write("\n");
            out.write(Integer.toString(highScore));
            out.write("\n");
            out.write(Boolean.toString(tutorialDone));
            out.write("\n");
            out.write(Integer.toString(kitIndex));
            out.write("\n");
            out.write(Integer.toString(stars));
            out.write("\n");
            out.write(Integer.toString(wallet));
            out.write("\n");
            out.write(Integer.toString(ballsSaved));
            out.write("\n");
            out.write(Integer.toString(bestTime));
            out.write("\n");
            out.write(Integer.toString(bestScore));
            out.write("\n");
            out.write(Integer.toString(lives));

        }catch (IOException e) {

        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {

            }
        }

    }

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
            // slotIndex is a shared static, reset to 0 before each loop that uses it.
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
