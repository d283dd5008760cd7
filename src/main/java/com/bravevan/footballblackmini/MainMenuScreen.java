/*
 * Runs the main menu in a 480x320 camera space, with sound and music toggles, home and share
 * buttons, leaderboard, license and shop icons, and play and online buttons under a fade-in
 * overlay. update first handles a back press that backPressed deferred, then advances the fader
 * and the 40 particles, then hit-tests touch events against the button rectangles. The first hit
 * plays a click, acts and returns. The toggles change static GameState flags, and drawToggles
 * reads those same flags when present draws the frame.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.Game;
import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.impl.GLScreen;
import com.game.engine.framework.input.TouchEvent;
import com.game.engine.framework.math.OverlapTester;
import com.game.engine.framework.math.Rectangle;
import com.game.engine.framework.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
		
	GL10 gl;
	Camera2D camera;
	Vector2 touchPoint;
	SpriteBatcher spriteBatch;
	Rectangle soundButton;
	Rectangle musicButton;
	Rectangle shareButton;
	Rectangle homeButton;
	Rectangle leaderboardButton;
	Rectangle licenseButton;
	Rectangle shopButton;
	Rectangle playBounds;
	Rectangle onlineBounds;
	int selection;
	
	Particle[] particles;
	int needsInit;
	Random random;
	float spawnX, spawnY;
	float spawnVelX, spawnVelY;
	List<TouchEvent> touchEvents;
	TouchEvent touchEvent;
	int index;
	int touchCount;
	Fader fader;
	int backRequested;

	public MainMenuScreen(Game game)  {
		super(game);
		// Entering this menu clears menuNeverOpened; OnlineMenuScreen only sends request(2) while it is
		// false.
		GameState.menuNeverOpened = false;
		this.camera = new Camera2D(this.glGraphics, 480.f, 320.f);
		this.touchPoint = new Vector2();
		this.spriteBatch = new SpriteBatcher(this.glGraphics, 2000);
		// Rectangles are given as left, bottom, width and height. The sound, music, home, share
		// and play rectangles line up with their sprites: the sound sprite is centred at 90,195
		// with size 70, so it spans 55..125 by 160..230.
		this.soundButton = new Rectangle(55, 160, 70, 70);
		this.musicButton = new Rectangle(135, 160, 70, 70);
		this.homeButton = new Rectangle(55, 85, 70, 70);
		this.shareButton = new Rectangle(135, 85, 70, 70);
		this.leaderboardButton = new Rectangle(356, 66, 36, 28);
		this.licenseButton = new Rectangle(282, 61, 32, 34);
		this.shopButton = new Rectangle(317, 210, 42, 50);
		this.playBounds = new Rectangle(238, 161, 184, 38);
		this.onlineBounds = new Rectangle(238, 112, 184, 38);
		this.selection = 0;
		// The particles are only allocated here; update gives them real positions and speeds on
		// its first call, because needsInit is 1.
		this.particles = new Particle[40];
		for(index = 0; index < 40; index++) {
			this.particles[index] = new Particle(0.f, 0.f);
		}
		this.needsInit = 1;
		this.random = new Random();
		// present covers the whole screen with panelRegion at fader.alpha for as long as
		// fader.active is nonzero.
		this.fader = new Fader(2.f, 0.f);
		this.fader.start(0.5f, 0);
		this.backRequested = 0;
	}
		

	@Override
	public void resume() { }

	@Override
	public void update(float delta) {
		
		// Settings are saved with bestStreak before leaving through back.
		if(this.backRequested == 1) {
			// The flag is cleared before the screen change so the back action runs only once.
			this.backRequested = 0;
			GameState.saveSettings(this.game.getFileIO(), GameState.bestStreak);
			this.game.setScreen(new FootballScreen(this.game, 0, 1, true));
			return;
		}
		fader.update(delta);
		// scatter the particles with random positions and speeds once
        if(needsInit == 1) {
           // Each particle gets x in 0..480 and y in 0..320, a speed magnitude of 10..60 per axis,
           // an independent random sign per axis, and a last argument of 0..4. For example,
           // nextFloat 0.3 gives a speed of 0.3*50+10 = 25.
           for(index = 0; index < 40; index++) {
        	   spawnX = random.nextFloat() * 480.f;
               spawnY = random.nextFloat() * 320.f;
               spawnVelX = (random.nextFloat() * 50.f) + 10.f;
               spawnVelY = (random.nextFloat() * 50.f) + 10.f;
               if(random.nextFloat() > 0.5f) spawnVelX = -spawnVelX;
               if(random.nextFloat() < 0.5f) spawnVelY = -spawnVelY;
               particles[index].start(spawnX, spawnY, spawnVelX, spawnVelY, random.nextInt(5));
           }
           needsInit = 0;
        }
        for(index = 0; index < 40; index++) {
        	// wrapMove runs on every frame after the one-time scatter.
        	particles[index].wrapMove(delta);
        }	
        touchEvents = this.game.getInput().getTouchEvents();
		this.game.getInput().getKeyEvents();
		touchCount = touchEvents.size();
		// Buttons are tested in a fixed order, and every hit returns. Any touch events after the
		// first hit in this frame's list are not looked at.
		for(index = 0; index < touchCount; index++) {
			touchEvent = touchEvents.get(index);
			// only events of type 1 are handled here
	         if(touchEvent.type == 1) {
	        	 this.touchPoint.set(touchEvent.x, touchEvent.y);
				 this.camera.touchToWorld(this.touchPoint);
				 if(OverlapTester.pointInRectangle(soundButton, touchPoint)) { GameAssets.playSound(GameAssets.arrowHitSound); if(GameState.soundOn) GameState.soundOn = false; else GameState.soundOn = true; return; }
				 if(OverlapTester.pointInRectangle(musicButton, touchPoint)) { 
					 GameAssets.playSound(GameAssets.arrowHitSound);
					 // The music flag and the backgroundMusic playback are switched together, so
					 // the stored setting matches what is playing.
					 if(GameState.musicOn) { GameState.musicOn = false; GameAssets.backgroundMusic.stop();}
					 else { GameState.musicOn = true; GameAssets.backgroundMusic.play(); }
					 return;  
				}
				 if(OverlapTester.pointInRectangle(shareButton, touchPoint)) { GameAssets.playSound(GameAssets.arrowHitSound); AppActions.shareScore(); return;  }
				 if(OverlapTester.pointInRectangle(homeButton, touchPoint)) { GameAssets.playSound(GameAssets.arrowHitSound); this.game.setScreen(new TitleScreen(this.game)); return;  }
				 // The leaderboard button sets servicesRequest to 7. The license button runs checkLicense first
				 // and then sets it to 6.
				 if(OverlapTester.pointInRectangle(leaderboardButton, touchPoint)) { 	GameAssets.playSound(GameAssets.arrowHitSound);	GameState.servicesRequest = 7; return;  }
				 if(OverlapTester.pointInRectangle(licenseButton, touchPoint)) {
					 GameAssets.playSound(GameAssets.arrowHitSound);
					 GameState.checkLicense(GameAssets.gameActivity.getFileIO());
					 GameState.servicesRequest = 6;
					 return;	 
				 }
				 if(OverlapTester.pointInRectangle(shopButton, touchPoint)) { GameAssets.playSound(GameAssets.arrowHitSound); this.game.setScreen(new ShopScreen(this.game, 0, 0)); return; }
				 // Play sets playMode 1 and passes false to FootballScreen, while the back path
				 // passes true.
				 if(OverlapTester.pointInRectangle(playBounds, touchPoint)) { GameAssets.playSound(GameAssets.arrowHitSound); GameState.playMode = 1; this.game.setScreen(new FootballScreen(this.game, 0, 1, false)); return; }
				 // OnlineMenuScreen is opened with mode 0 and state 1. With state 1, its update
				 // returns before the ad wait and touch handling.
				 if(OverlapTester.pointInRectangle(onlineBounds, touchPoint)) { GameAssets.playSound(GameAssets.arrowHitSound); GameState.playMode = 2; AppActions.eventName = "OnlineClicked"; AppActions.logEventName(); this.game.setScreen(new OnlineMenuScreen(this.game, 0, 1)); return; }
	         }
		}		
	}

	@Override
	public void backPressed() {
		// Only a flag is set here; update acts on it on its next call.
		this.backRequested = 1;
	}

	@Override
	public void present(float delta) {
		// An exception anywhere in drawing is caught and ignored, which ends this frame's drawing
		// early.
		try {
			gl = this.glGraphics.getGL();
			GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			this.camera.setViewportAndMatrices();
			GLES10.glEnable(GLES10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			this.spriteBatch.beginBatch(GameAssets.gameAtlas);
			// The 490x330 background is centred on the 480x320 view, so it overlaps every edge by
			// 5 units.
			this.spriteBatch.drawSprite(240.f, 160.f, 490.f, 330.f, GameAssets.backgroundRegion);
			drawToggles();
			this.spriteBatch.drawSprite(364.f, 79.f, 34.f, 26.f, GameAssets.leaderboardIconRegion, 0.7f);
			this.spriteBatch.drawSprite(298.f, 78.f, 30.f, 32.f, GameAssets.licenseIcon, 0.7f);
			this.spriteBatch.drawSprite(331.f, 242.f, 42.f, 50.f, GameAssets.shopIconRegion, 0.7f);
			// levelIndex 0 picks spriteMenuButton1 for the play button and any other value picks
			// spriteMenuButton2. The online button is the same in both cases.
			if(MainActivity.levelIndex == 0) {
				this.spriteBatch.drawSprite(330.f, 180.f, 184.f, 38.f, GameAssets.spriteMenuButton1);
				this.spriteBatch.drawSprite(330.f, 133.f, 184.f, 38.f, GameAssets.spriteMenuButton4);
			}
			else {
				this.spriteBatch.drawSprite(330.f, 180.f, 184.f, 38.f, GameAssets.spriteMenuButton2);
				this.spriteBatch.drawSprite(330.f, 133.f, 184.f, 38.f, GameAssets.spriteMenuButton4);
			}
			// The overlay is drawn last so it fades over every sprite drawn before it.
			if(fader.active != 0)
				this.spriteBatch.drawSprite(240.f, 160.f, 490.f, 326.f, GameAssets.panelRegion, fader.alpha);
			this.spriteBatch.endBatch();
			GLES10.glDisable(GLES10.GL_BLEND);
		} catch (Exception ex) {}
	}

	@Override
	public void pause() { }

	@Override
	public void dispose() { }
	
	/**
	 * The sound and music backgrounds show on or off according to GameState, while home and share
	 * always use buttonOnRegion. Each icon is drawn at its button's centre on top of the
	 * background.
	 */
	void drawToggles() {
		if(GameState.soundOn)
			this.spriteBatch.drawSprite(90.f, 195.f, 70.f, 70.f, GameAssets.buttonOnRegion);
		else this.spriteBatch.drawSprite(90.f, 195.f, 70.f, 70.f, GameAssets.buttonOffRegion);
		this.spriteBatch.drawSprite(90.f, 195.f, 40.f, 40.f, GameAssets.soundIcon);
		if(GameState.musicOn)
			this.spriteBatch.drawSprite(170.f, 195.f, 70.f, 70.f, GameAssets.buttonOnRegion);
		else this.spriteBatch.drawSprite(170.f, 195.f, 70.f, 70.f, GameAssets.buttonOffRegion);
		this.spriteBatch.drawSprite(170.f, 195.f, 40.f, 40.f, GameAssets.musicIcon);
		this.spriteBatch.drawSprite(90.f, 120.f, 70.f, 70.f, GameAssets.buttonOnRegion);
		this.spriteBatch.drawSprite(90.f, 120.f, 40.f, 40.f, GameAssets.homeIcon);
		this.spriteBatch.drawSprite(170.f, 120.f, 70.f, 70.f, GameAssets.buttonOnRegion);
		this.spriteBatch.drawSprite(170.f, 120.f, 60.f, 60.f, GameAssets.shareIcon, 0.9f);
	}
}
