/*
 * Holds the game's sounds, music, texture atlases, regions and fonts in static fields, which are
 * filled in three steps. loadMenuAssets sets gameActivity and loads the small menu atlas with its
 * two splash regions. loadGameAssets creates the game atlas object, the music and the sounds, then
 * sets assetsLoaded. loadSprites loads that atlas and cuts every game region and both fonts out of
 * it, so it needs loadGameAssets to have run first. playSound, playSoundAtVolume and playMusic
 * only play when the sound or music switch in GameState is on.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.Music;
import com.game.engine.framework.Sound;
import com.game.engine.framework.impl.GLGameActivity;
import com.game.engine.framework.gl.SpriteSheet;
import com.game.engine.framework.gl.Texture;
import com.game.engine.framework.gl.TextureRegion;

public class GameAssets {
//sounds
	public static Music backgroundMusic;
    /**
     * Each sound stays null until loadGameAssets runs, and playSound and playSoundAtVolume call
     * play on it without a null check, so they need that load first.
     */
    public static Sound preTapSound;
	public static Sound arrowSound;
	public static Sound arrowHitSound;
	public static Sound ballTapSound;
	public static Sound ballerSound;
	public static Sound kickSound;
	public static Sound clapsSound;
	public static Sound crowdSound;

//textures
	public static Texture gameAtlas;
     /**
      * All game regions stay null until loadSprites runs.
      */
     public static TextureRegion spritee;
    public static TextureRegion spriteRopeSegment;
    public static TextureRegion selectedRegion;
    public static TextureRegion unselectedRegion;
    public static TextureRegion playButtonRegion;
    public static TextureRegion soundOnRegion;
    public static TextureRegion selectButtonRegion;
    public static TextureRegion soundOffRegion;
    public static TextureRegion scorePanelRegion;
    public static TextureRegion spriteBall;
    public static TextureRegion spriteBall1;
    public static TextureRegion spriteBall2;
    public static TextureRegion spriteBall3;
    public static TextureRegion spritePassGuide;
    public static TextureRegion spriteBackground;
    public static TextureRegion windArrowRegion;
    public static TextureRegion spriteBar;
    public static TextureRegion spritePlayerIdle;
    public static TextureRegion spritePlayerActive;
    public static TextureRegion playerBodyRegion;
    public static TextureRegion playerLegRegion;
    public static TextureRegion spriteAimArrow;
	public static TextureRegion dotRegion;
	public static TextureRegion activeDotRegion;
	public static TextureRegion newBestRegion;
	public static TextureRegion shopIconRegion;
	public static TextureRegion promoRegion;
	public static TextureRegion spotlightRegion;
	public static TextureRegion seriesTrophyRegion;
	public static TextureRegion cupRegion;
	public static TextureRegion capRegion;
	public static TextureRegion blueCapRegion;
	public static TextureRegion goldCapRegion;
	public static TextureRegion spriteDownMarker1;
	public static TextureRegion spriteDownMarker2;
	public static TextureRegion spriteDownMarker3;
	public static TextureRegion spriteDownMarker4;
	public static TextureRegion shareIcon;
    public static TextureRegion soundIcon;
    public static TextureRegion leaderboardIconRegion;
    public static TextureRegion spriteGoal;
    public static TextureRegion menuIconRegion;
    public static TextureRegion toggleOnRegion,toggleOffRegion;
    public static TextureRegion licenseIcon;
    public static TextureRegion rateButtonRegion;
    public static TextureRegion musicIcon;
    public static TextureRegion coinRegion;
    public static TextureRegion spriteMenuButton1;
    public static TextureRegion spriteMenuButton2;
    public static TextureRegion buttonRegion;
    public static TextureRegion spriteMenuButton4;
	public static TextureRegion buttonOnRegion;
	public static TextureRegion buttonOffRegion;
	public static TextureRegion darkRegion;
    public static TextureRegion panelRegion;
    public static TextureRegion backgroundRegion, logoRegion;
    public static TextureRegion goalStarRegion;
    public static TextureRegion homeIcon,pointerRegion;

    public static SpriteSheet fontLarge, fontSmall;
//menu textures
	public static Texture menuAtlas;
	
	/**
	 * Cut from menuAtlas rather than gameAtlas, so they can be used as soon as loadMenuAssets
	 * returns, before the game assets exist.
	 */
	public static TextureRegion splashBackgroundRegion;
	public static TextureRegion splashLogoRegion;

    /**
     * Set true as the last step of loadGameAssets, after the music and every sound exist. Nothing
     * in this class sets it back to false.
     */
    public static Boolean assetsLoaded = false;

    static String currentText = "";


    /**
     * MainActivity.onSurfaceCreated calls this on each surface after the first, so both atlases
     * get reload(1) every time a later surface is created, even when music is off.
     */
    public static void playMusic() {
        gameAtlas.reload(1);

        menuAtlas.reload(1);
        // Music starts only when musicOn is set and a FootballScreen instance exists whose
        // selection is 0. With no such instance, nothing plays.
        if (GameState.musicOn) {

            if (FootballScreen.instance != null && (FootballScreen.instance == null || FootballScreen.instance.selection == 0)) {
                backgroundMusic.play();
            }
        }
    }

    /**
     * Set by loadMenuAssets. MainActivity's loader thread reads it to call loadGameAssets, and
     * onPause reads it to save settings, so it is null until the first surface is created.
     */
    public static GLGameActivity gameActivity;

    public static void loadMenuAssets(final GLGameActivity activity) {
        // Set before anything else, since MainActivity's loader thread reads gameActivity.
        gameActivity = activity;
        // The menu atlas is loaded right away, unlike gameAtlas, whose load waits for loadSprites.
        menuAtlas = new Texture(activity, "lsitems.png", 1, 1);
        menuAtlas.load();
        // The last two numbers here, 40 and 40, match backgroundRegion's, and splashLogoRegion's
        // 400 and 226 match logoRegion's. The pairs are cut from different atlases.
        splashBackgroundRegion = new TextureRegion(menuAtlas, 100, 266, 40, 40);
        splashLogoRegion = new TextureRegion(menuAtlas, 48, 12, 400, 226);
    }

    static float scaleX = 1f, scaleY = 1f;

    /**
     * Plays at full volume 1f when soundOn is set and does nothing when it is off, so callers need
     * no check of their own.
     */
    public static void playSound(Sound sound) {
        if (GameState.soundOn) {
            sound.play(1f);
        }
    }

    /**
     * Uses the same soundOn gate as playSound and passes the caller's volume through unchanged.
     */
    public static void playSoundAtVolume(Sound sound, float volume) {
        if (GameState.soundOn) {
            sound.play(volume);
        }
    }

    public static void loadGameAssets(final GLGameActivity activity) {
        // Only creates the Texture object; the call to its load() is left to loadSprites.
        gameAtlas = new Texture(activity, "myitems.png", 1, 1);
        // Runs on MainActivity's loader thread. The work here is audio setup plus building
        // gameAtlas without loading it.
        backgroundMusic = activity.getAudio().newMusic("music.ogg");
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(1);
        // The second argument to newSound is 1 for the arrow, arrow-hit and pre-tap sounds, 2 for
        // the tap, baller, kick and claps sounds, and 4 for the crowd sound.
        arrowSound = activity.getAudio().newSound("arrow.ogg", 1);
        arrowHitSound = activity.getAudio().newSound("arrowhit.ogg", 1);
        preTapSound = activity.getAudio().newSound("pretap.ogg", 1);
        ballTapSound = activity.getAudio().newSound("balltap.ogg", 2);
        ballerSound = activity.getAudio().newSound("baller.ogg", 2);
        kickSound = activity.getAudio().newSound("kick.ogg", 2);
        clapsSound = activity.getAudio().newSound("claps1.ogg", 2);
        crowdSound = activity.getAudio().newSound("ohhcrowd.ogg", 4);

        assetsLoaded = true;
    }

    /**
     * Throws on its first line unless loadGameAssets has already created gameAtlas. Each call
     * loads the atlas, then builds new objects for every game region and both fonts, replacing any
     * earlier ones.
     */
    public static void loadSprites(final GLGameActivity activity) {
        gameAtlas.load();
        spritee = new TextureRegion(gameAtlas, 1148, 22, 826, 318);
        spriteRopeSegment = new TextureRegion(gameAtlas, 1470, 350, 30, 30);
        selectedRegion = new TextureRegion(gameAtlas, 862, 12, 78, 78);
        unselectedRegion = new TextureRegion(gameAtlas, 780, 12, 78, 78);
        // playButtonRegion, soundOnRegion and selectButtonRegion differ only in the first number
        // after the atlas, which steps by 116: 764, 880, 996. soundOffRegion goes back to 764 with
        // 220 as its second number.
        playButtonRegion = new TextureRegion(gameAtlas, 764, 100, 114, 114);
        soundOnRegion = new TextureRegion(gameAtlas, 880, 100, 114, 114);
        selectButtonRegion = new TextureRegion(gameAtlas, 996, 100, 114, 114);
        soundOffRegion = new TextureRegion(gameAtlas, 764, 220, 114, 114);
        scorePanelRegion = new TextureRegion(gameAtlas, 1664, 992, 332, 352);
        // spriteBall to spriteBall3 differ only in the first number, which steps by 110: 1550,
        // 1660, 1770, 1880.
        spriteBall = new TextureRegion(gameAtlas, 1550, 1386, 106, 106);
        spriteBall1 = new TextureRegion(gameAtlas, 1660, 1386, 106, 106);
        spriteBall2 = new TextureRegion(gameAtlas, 1770, 1386, 106, 106);
        spriteBall3 = new TextureRegion(gameAtlas, 1880, 1386, 106, 106);
        spritePassGuide = new TextureRegion(gameAtlas, 810, 1370, 186, 104);
        spriteBackground = new TextureRegion(gameAtlas, 1090, 800, 290, 162);
        windArrowRegion = new TextureRegion(gameAtlas, 1190, 710, 64, 88);
        spriteBar = new TextureRegion(gameAtlas, 340, 180, 58, 38);
        // spritePlayerIdle and spritePlayerActive share 168 and 416 as their last two numbers and
        // differ in the first two.
        spritePlayerIdle = new TextureRegion(gameAtlas, 1414, 952, 168, 416);
        spritePlayerActive = new TextureRegion(gameAtlas, 1862, 544, 168, 416);
        playerBodyRegion = new TextureRegion(gameAtlas, 984, 814, 62, 154);
        playerLegRegion = new TextureRegion(gameAtlas, 120, 1886, 14, 144);
        spriteAimArrow = new TextureRegion(gameAtlas, 72, 1730, 33, 308);
        // dotRegion, activeDotRegion and spriteRopeSegment share 350 as their second number and
        // 30, 30 as their last two. Their first numbers are 1398, 1432 and 1470.
        dotRegion = new TextureRegion(gameAtlas, 1398, 350, 30, 30);
        activeDotRegion = new TextureRegion(gameAtlas, 1432, 350, 30, 30);
        newBestRegion = new TextureRegion(gameAtlas, 1500, 580, 284, 80);
        // shopIconRegion and menuIconRegion share 46 as their first number and 170, 192 as their
        // last two. Their second numbers are 46 and 270.
        shopIconRegion = new TextureRegion(gameAtlas, 46, 46, 170, 192);
        promoRegion = new TextureRegion(gameAtlas, 1510, 374, 352, 150);
        spotlightRegion = new TextureRegion(gameAtlas, 1430, 690, 360, 230);
        seriesTrophyRegion = new TextureRegion(gameAtlas, 700, 650, 270, 318);
        cupRegion = new TextureRegion(gameAtlas, 980, 650, 100, 118);
        // capRegion and blueCapRegion share 1224 as their first number, with 348 and 426 as their
        // second. goldCapRegion sits at 1074 on blueCapRegion's 426.
        capRegion = new TextureRegion(gameAtlas, 1224, 348, 148, 76);
        blueCapRegion = new TextureRegion(gameAtlas, 1224, 426, 148, 76);
        goldCapRegion = new TextureRegion(gameAtlas, 1074, 426, 148, 76);
        // spriteDownMarker1 to spriteDownMarker4 differ only in the second number:
        // 4, 46, 90, 132.
        spriteDownMarker1 = new TextureRegion(gameAtlas,  680,4, 76, 40);
        spriteDownMarker2 = new TextureRegion(gameAtlas, 680,46, 76, 40);
        spriteDownMarker3 = new TextureRegion(gameAtlas, 680,90, 76, 40);
        spriteDownMarker4 = new TextureRegion(gameAtlas, 680,132, 76, 40);
        shareIcon = new TextureRegion(gameAtlas, 170, 1798, 150, 150);
        soundIcon = new TextureRegion(gameAtlas, 344, 816, 116, 116);
        leaderboardIconRegion = new TextureRegion(gameAtlas, 336, 1800, 150, 120);
        spriteGoal = new TextureRegion(gameAtlas, 510, 1800, 102, 146);
        menuIconRegion = new TextureRegion(gameAtlas, 46, 270, 170, 192);
        // toggleOnRegion and toggleOffRegion differ only in the first number, 340 and 390.
        toggleOnRegion = new TextureRegion(gameAtlas, 340,134, 48, 34);
        toggleOffRegion = new TextureRegion(gameAtlas, 390,134, 48, 34);
        licenseIcon = new TextureRegion(gameAtlas, 778,1290, 28, 28);
        rateButtonRegion = new TextureRegion(gameAtlas, 1214,560, 274, 120);
        musicIcon = new TextureRegion(gameAtlas, 526,250,110,110);
        coinRegion = new TextureRegion(gameAtlas, 528,378,94,120);
        // The four buttons with 334 and 62 as their last two numbers share 676 as their first.
        // Their second numbers are 272, 350, 428 and 504, steps of 78, 78 and 76. buttonRegion
        // takes the third slot, between spriteMenuButton2 and spriteMenuButton4.
        spriteMenuButton1 = new TextureRegion(gameAtlas, 676,272,334,62);
        spriteMenuButton2 = new TextureRegion(gameAtlas, 676,350,334,62);
        buttonRegion = new TextureRegion(gameAtlas, 676,428,334,62);
        spriteMenuButton4 = new TextureRegion(gameAtlas, 676,504,334,62);
        // buttonOnRegion and buttonOffRegion differ only in the first number, 60 and 240.
        buttonOnRegion = new TextureRegion(gameAtlas, 60,646,150,150);
        buttonOffRegion = new TextureRegion(gameAtlas, 240,646,150,150);
        darkRegion = new TextureRegion(gameAtlas, 34,1182,436,320);
        panelRegion = new TextureRegion(gameAtlas, 330,4,330,60);
        backgroundRegion = new TextureRegion(gameAtlas, 366,844,40,40);
        logoRegion = new TextureRegion(gameAtlas, 40,1546,400,226);
        goalStarRegion = new TextureRegion(gameAtlas, 252,314,60,70);
        homeIcon = new TextureRegion(gameAtlas, 70,510,40,40);
        pointerRegion = new TextureRegion(gameAtlas, 868,580,60,108);

        // Both fonts are SpriteSheets on gameAtlas. They share 21 as their fourth argument and
        // differ in all the others.
        fontLarge = new SpriteSheet(gameAtlas, 772, 1552, 21, 60, 95);
        fontSmall = new SpriteSheet(gameAtlas, 780, 1050, 21, 30, 47);
    }

}
