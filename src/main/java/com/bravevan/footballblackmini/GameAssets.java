package com.bravevan.footballblackmini;

import com.framework.game.core.Music;
import com.framework.game.core.Sound;
import com.framework.game.core.gl.GLGameActivity;
import com.framework.game.core.graphics.SpriteSheet;
import com.framework.game.core.graphics.Texture;
import com.framework.game.core.graphics.TextureRegion;

/**
 * Static store for audio, atlases and regions, all null until loaded. loadMenuAssets fills the
 * menu atlas. loadGameAssets creates the game atlas and the audio. loadSprites loads that atlas
 * and cuts its regions, so loadGameAssets must run before it.
 */
public class GameAssets {
//sounds
	public static Music backgroundMusic;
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
     public static TextureRegion spritee;
    public static TextureRegion spriteQ;
    public static TextureRegion spriteR;
    public static TextureRegion spriteS;
    public static TextureRegion spriteT;
    public static TextureRegion spriteU;
    public static TextureRegion spriteV;
    public static TextureRegion spriteW;
    public static TextureRegion spriteX;
    public static TextureRegion spriteY;
    public static TextureRegion spriteZ;
    public static TextureRegion spriteAa;
    public static TextureRegion spriteAb;
    public static TextureRegion spriteAc;
    public static TextureRegion spritel;
    public static TextureRegion spritem;
    public static TextureRegion spriteAd;
    public static TextureRegion spriteAi;
    public static TextureRegion spriteAj;
    public static TextureRegion spriteAk;
    public static TextureRegion spriteAl;
    public static TextureRegion spriteAm;
	public static TextureRegion spritef;
	public static TextureRegion spriteg;
	public static TextureRegion spriteh;
	public static TextureRegion spriteb;
	public static TextureRegion sprited;
	public static TextureRegion spriteF;
	public static TextureRegion spriteH;
	public static TextureRegion spriteI;
	public static TextureRegion spriteJ;
	public static TextureRegion spriteK;
	public static TextureRegion spriteL;
	public static TextureRegion spriteM;
	public static TextureRegion spriteN;
	public static TextureRegion spriteO;
	public static TextureRegion spriteP;
	public static TextureRegion spriten;
    public static TextureRegion spriteG;
    public static TextureRegion spriteo;
    public static TextureRegion spritep;
    public static TextureRegion spritec;
    public static TextureRegion spritei,spritej;
    public static TextureRegion spritek;
    public static TextureRegion spriteE;
    public static TextureRegion spriter;
    public static TextureRegion spriteq;
    public static TextureRegion spriteMenuButton1;
    public static TextureRegion spriteMenuButton2;
    public static TextureRegion spriteMenuButton3;
    public static TextureRegion spriteMenuButton4;
	public static TextureRegion spriteW2;
	public static TextureRegion spriteX2;
	public static TextureRegion spriteY2;
    public static TextureRegion spriteZ2;
    public static TextureRegion spriteA, spriteB;
    public static TextureRegion spriteC;
    public static TextureRegion spriteD,spriteAe;

    public static SpriteSheet spriteAnimation1, spriteAnimation2;
//menu textures
	public static Texture menuAtlas;
	
	public static TextureRegion spriteAg;
	public static TextureRegion spriteAh;

    /**
     * Set true only after every sound in loadGameAssets exists. It says nothing about the regions
     * built by loadSprites.
     */
    public static Boolean assetsLoaded = false;

    static String currentText = "";


    public static void playMusic() {
        // Both atlases are reloaded first because MainActivity calls this on every surface created
        // after the first.
        gameAtlas.reload(1);

        menuAtlas.reload(1);
        if (GameState.musicOn) {

            // Music plays only when FootballScreen.instance exists and its selection is 0.
            if (FootballScreen.instance != null && (FootballScreen.instance == null || FootballScreen.instance.selection == 0)) {
                backgroundMusic.play();
            }
        }
    }

    public static GLGameActivity gameActivity;

    public static void loadMenuAssets(final GLGameActivity activity) {
        // Set before anything else, since MainActivity's loader thread and consent form read
        // gameActivity.
        gameActivity = activity;
        menuAtlas = new Texture(activity, "lsitems.png", 1, 1);
        menuAtlas.load();
        // Only menuAtlas is loaded at this point, so these two regions are the only ones usable
        // before loadSprites.
        spriteAg = new TextureRegion(menuAtlas, 100, 266, 40, 40);
        spriteAh = new TextureRegion(menuAtlas, 48, 12, 400, 226);
    }

    static float scaleX = 1f, scaleY = 1f;

    public static void playSound(Sound sound) {
        // Both play helpers skip silently when soundOn is false. The sound must already exist, so
        // loadGameAssets has to have run. This helper always plays at volume 1.
        if (GameState.soundOn) {
            sound.play(1f);
        }
    }

    public static void playSoundAtVolume(Sound sound, float volume) {
        if (GameState.soundOn) {
            sound.play(volume);
        }
    }

    public static void loadGameAssets(final GLGameActivity activity) {
        // The atlas object is created here, but load() is called in loadSprites.
        gameAtlas = new Texture(activity, "myitems.png", 1, 1);
        backgroundMusic = activity.getAudio().newMusic("music.ogg");
        // Music loops at volume 1.
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(1);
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

    public static void loadSprites(final GLGameActivity activity) {
        // The atlas is loaded before any region is cut from it.
        gameAtlas.load();
        spritee = new TextureRegion(gameAtlas, 1148, 22, 826, 318);
        spriteQ = new TextureRegion(gameAtlas, 1470, 350, 30, 30);
        spriteR = new TextureRegion(gameAtlas, 862, 12, 78, 78);
        spriteS = new TextureRegion(gameAtlas, 780, 12, 78, 78);
        // spriteT, spriteU and spriteV differ only in the first number after the atlas, which
        // steps by 116: 764, 880, 996. spriteW goes back to 764 with 220 as its second number.
        spriteT = new TextureRegion(gameAtlas, 764, 100, 114, 114);
        spriteU = new TextureRegion(gameAtlas, 880, 100, 114, 114);
        spriteV = new TextureRegion(gameAtlas, 996, 100, 114, 114);
        spriteW = new TextureRegion(gameAtlas, 764, 220, 114, 114);
        spriteX = new TextureRegion(gameAtlas, 1664, 992, 332, 352);
        // spriteY to spriteAb differ only in the first number, which steps by 110: 1550, 1660,
        // 1770, 1880.
        spriteY = new TextureRegion(gameAtlas, 1550, 1386, 106, 106);
        spriteZ = new TextureRegion(gameAtlas, 1660, 1386, 106, 106);
        spriteAa = new TextureRegion(gameAtlas, 1770, 1386, 106, 106);
        spriteAb = new TextureRegion(gameAtlas, 1880, 1386, 106, 106);
        spriteAc = new TextureRegion(gameAtlas, 810, 1370, 186, 104);
        spritel = new TextureRegion(gameAtlas, 1090, 800, 290, 162);
        spritem = new TextureRegion(gameAtlas, 1190, 710, 64, 88);
        spriteAd = new TextureRegion(gameAtlas, 340, 180, 58, 38);
        spriteAi = new TextureRegion(gameAtlas, 1414, 952, 168, 416);
        spriteAj = new TextureRegion(gameAtlas, 1862, 544, 168, 416);
        spriteAk = new TextureRegion(gameAtlas, 984, 814, 62, 154);
        spriteAl = new TextureRegion(gameAtlas, 120, 1886, 14, 144);
        spriteAm = new TextureRegion(gameAtlas, 72, 1730, 33, 308);
        spritef = new TextureRegion(gameAtlas, 1398, 350, 30, 30);
        spriteg = new TextureRegion(gameAtlas, 1432, 350, 30, 30);
        spriteh = new TextureRegion(gameAtlas, 1500, 580, 284, 80);
        spriteb = new TextureRegion(gameAtlas, 46, 46, 170, 192);
        sprited = new TextureRegion(gameAtlas, 1510, 374, 352, 150);
        spriteF = new TextureRegion(gameAtlas, 1430, 690, 360, 230);
        spriteH = new TextureRegion(gameAtlas, 700, 650, 270, 318);
        spriteI = new TextureRegion(gameAtlas, 980, 650, 100, 118);
        spriteJ = new TextureRegion(gameAtlas, 1224, 348, 148, 76);
        spriteK = new TextureRegion(gameAtlas, 1224, 426, 148, 76);
        spriteL = new TextureRegion(gameAtlas, 1074, 426, 148, 76);
        // spriteM to spriteP differ only in the second number: 4, 46, 90, 132.
        spriteM = new TextureRegion(gameAtlas,  680,4, 76, 40);
        spriteN = new TextureRegion(gameAtlas, 680,46, 76, 40);
        spriteO = new TextureRegion(gameAtlas, 680,90, 76, 40);
        spriteP = new TextureRegion(gameAtlas, 680,132, 76, 40);
        spriten = new TextureRegion(gameAtlas, 170, 1798, 150, 150);
        spriteG = new TextureRegion(gameAtlas, 344, 816, 116, 116);
        spriteo = new TextureRegion(gameAtlas, 336, 1800, 150, 120);
        spritep = new TextureRegion(gameAtlas, 510, 1800, 102, 146);
        spritec = new TextureRegion(gameAtlas, 46, 270, 170, 192);
        // spritei and spritej differ only in the first number, 340 and 390.
        spritei = new TextureRegion(gameAtlas, 340,134, 48, 34);
        spritej = new TextureRegion(gameAtlas, 390,134, 48, 34);
        spritek = new TextureRegion(gameAtlas, 778,1290, 28, 28);
        spriteE = new TextureRegion(gameAtlas, 1214,560, 274, 120);
        spriter = new TextureRegion(gameAtlas, 526,250,110,110);
        spriteq = new TextureRegion(gameAtlas, 528,378,94,120);
        // The four menu buttons differ only in the second number: 272, 350, 428, 504.
        spriteMenuButton1 = new TextureRegion(gameAtlas, 676,272,334,62);
        spriteMenuButton2 = new TextureRegion(gameAtlas, 676,350,334,62);
        spriteMenuButton3 = new TextureRegion(gameAtlas, 676,428,334,62);
        spriteMenuButton4 = new TextureRegion(gameAtlas, 676,504,334,62);
        spriteW2 = new TextureRegion(gameAtlas, 60,646,150,150);
        spriteX2 = new TextureRegion(gameAtlas, 240,646,150,150);
        spriteY2 = new TextureRegion(gameAtlas, 34,1182,436,320);
        spriteZ2 = new TextureRegion(gameAtlas, 330,4,330,60);
        spriteA = new TextureRegion(gameAtlas, 366,844,40,40);
        spriteB = new TextureRegion(gameAtlas, 40,1546,400,226);
        spriteC = new TextureRegion(gameAtlas, 252,314,60,70);
        spriteD = new TextureRegion(gameAtlas, 70,510,40,40);
        spriteAe = new TextureRegion(gameAtlas, 868,580,60,108);

        spriteAnimation1 = new SpriteSheet(gameAtlas, 772, 1552, 21, 60, 95);
        spriteAnimation2 = new SpriteSheet(gameAtlas, 780, 1050, 21, 30, 47);
    }

}
