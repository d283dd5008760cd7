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

/**
 * Online menu in a 12 x 8 world. State 1 shows only a pulsing "Please wait". Otherwise mode 1
 * shows only a "Sign In" bar, and mode 0 shows three buttons plus "Sign Out".
 */
public class OnlineMenuScreen extends GLScreen {
	
	int waitingForAd = 1;
	float timer = 0.f;
	
	GL10 gl;
	Camera2D camera;
	Vector2 touchPoint;
	SpriteBatcher spriteBatch;
	Fader fade;	
	public static Random random;
	static public OnlineMenuScreen instance;
	public static int seed;
	public static int stage;
	public static int state;
	public static int roomConnected;
	public static int mode;
	public static int exitFlag = 0;
	public static int selection;
	public static Boolean lobbyAdPending;
	int switchRequested;
	
	float pulse = 1.0f;
	float pulseDirection = -1.0f;
	
	TouchEvent currentTouch;
	List<TouchEvent> touchEvents;
	Rectangle topBounds;
	Rectangle rightBounds;
	Rectangle leftBounds;	
	Rectangle bottomBounds;	
	int touchCount, touchIndex;
	
	/**
	 * Resets the shared static menu state, so each new instance starts with exitFlag 0, roomConnected 0
	 * and lobbyAdPending true.
	 */
	public OnlineMenuScreen(Game game, int mode, int state)  {
		super(game);
		OnlineMenuScreen.exitFlag = 0;
		OnlineMenuScreen.instance = this;
		this.camera = new Camera2D(this.glGraphics, 12.f, 8.f);
		this.touchPoint = new Vector2();
		this.spriteBatch = new SpriteBatcher(this.glGraphics, 2000);
		this.fade = new Fader(2.f, 0.f);
		this.fade.start(0.5f, 0);
		random = new Random();		
		// The seed falls in 0..99999.
		OnlineMenuScreen.seed = random.nextInt(100000);
		OnlineMenuScreen.stage = 1;
		OnlineMenuScreen.roomConnected = 0;
		OnlineMenuScreen.mode = mode;
		OnlineMenuScreen.state = state;		
		// Each rectangle is given as lower-left corner, width and height. For example, the left
		// button is drawn centred at x 4.3 with width 3.25, and its bounds start at 2.60.
		this.leftBounds = new Rectangle(2.60f, 2.00f, 3.25f, 1.00f);
		this.topBounds = new Rectangle(4.38f, 3.20f, 3.25f, 1.00f);
		this.rightBounds = new Rectangle(6.10f, 2.00f, 3.25f, 1.00f);
		this.bottomBounds = new Rectangle(0.00f, 0.00f, 12.f, 1.20f);
		GameState.servicesRequest = 0;
		OnlineMenuScreen.lobbyAdPending = true;
		MainActivity.interstitialAds.start();
		MiniFootballGame.opponentSeriesWins = 0;
		MiniFootballGame.playerSeriesWins = 0;
		this.switchRequested = 0;
	}

	@Override
	public void resume() { }

	@Override
	public void update(float delta) {
		// Back is only flagged in backPressed and acted on here. Returning right after setScreen keeps
		// this screen from doing any more work this frame.
		if(this.switchRequested == 1) {
			this.switchRequested = 0;
			OnlineMenuScreen.stage = 0;
			OnlineMenuScreen.roomConnected = 0;
			this.game.setScreen(new FootballScreen(this.game, 0, 1, true));
			return;
		}
		// Delta is capped at 0.017 s, about one 60 fps frame, so a stall cannot jump the fade or
		// the pulse forward.
		if(delta > .017f) delta = .017f;
		fade.update(delta);
		// pulse oscillates between 0.9 and 1.0
		pulse += delta * 0.1d * pulseDirection;
		if(pulse < 0.9f) { pulse = 0.9f; pulseDirection = 1.f; }
		else if(pulse > 1.0f) { pulse = 1.0f; pulseDirection = -1.f; }
		
		// While state is 1, the timer is held at 0, so the 5 s wait below only starts counting
		// after state leaves 1.
		if(OnlineMenuScreen.state == 1) {
			timer = 0.f;
			return;
		}
		
		timer += delta;
		// wait up to 5 seconds for the view to become ready
		if(waitingForAd == 1 && timer < 5.f && MainActivity.interstitialAds.ready == false && MainActivity.interstitialAds.status != 0) {
			return;
		}
		// The intro ends once the view is ready, its status is 0, or 5 s have passed. waitingForAd
		// is never set back to 1.
		waitingForAd = 0;
		
		// This runs once per screen because lobbyAdPending is cleared here. request(2) is sent only
		// while menuNeverOpened is false. Returning skips input for this frame.
		if(MainActivity.interstitialAds.ready == true && OnlineMenuScreen.lobbyAdPending == true && roomConnected != 1) {
			if(GameState.menuNeverOpened == false) MainActivity.interstitialAds.request(2);
			OnlineMenuScreen.lobbyAdPending = false;
			return;
		}		
		
		if(OnlineMenuScreen.exitFlag == 1) {
			GameState.playMode = 0;
			this.game.setScreen(new FootballScreen(this.game, 0, 1, true));
			return;
		}
		
		// A game start records playMode 2 and picks the event name from bestStreak before running
		// the pending task. The new FootballScreen gets false here, while the exit paths pass
		// true.
		if(roomConnected == 1) {
			GameState.playMode = 2;
			if(GameState.bestStreak == 0) AppActions.eventName = "OnlineGameStartedFirst";
			else AppActions.eventName = "OnlineGameStarted";
			AppActions.logEventName();
			this.game.setScreen(new FootballScreen(this.game, 0, 1, false));
			return;			
		}
		touchEvents = this.game.getInput().getTouchEvents();
		// Key events are fetched and not used; only touches drive this screen.
		this.game.getInput().getKeyEvents();
		touchCount = touchEvents.size();
		for(touchIndex = 0; touchIndex < touchCount; touchIndex++) {
			currentTouch = touchEvents.get(touchIndex);
			// only events of type 0 are handled here
	         if(currentTouch.type == 0) {
	        	 this.touchPoint.set(currentTouch.x, currentTouch.y);
				 this.camera.touchToWorld(this.touchPoint);
				 if(OverlapTester.pointInRectangle(topBounds, touchPoint)) { GameAssets.playSound(GameAssets.preTapSound); OnlineMenuScreen.selection = 2; }
				 else if(OverlapTester.pointInRectangle(rightBounds, touchPoint)) { GameAssets.playSound(GameAssets.preTapSound); OnlineMenuScreen.selection = 4; }
				 else if(OverlapTester.pointInRectangle(leftBounds, touchPoint)) { GameAssets.playSound(GameAssets.preTapSound); OnlineMenuScreen.selection = 3; }
				 else if(OverlapTester.pointInRectangle(bottomBounds, touchPoint)) { GameAssets.playSound(GameAssets.preTapSound); if(OnlineMenuScreen.mode == 0) OnlineMenuScreen.selection = 1; else OnlineMenuScreen.selection = 0; }
				 else continue;
				 // In mode 1 only the bottom bar (selection 0) reaches servicesRequest. The upper
				 // buttons are not drawn in mode 1, so a tap there only plays the sound. Either
				 // way, only the first hit per frame is handled.
				 if(OnlineMenuScreen.mode == 1 && OnlineMenuScreen.selection > 1) return;
				 GameState.servicesRequest = OnlineMenuScreen.selection;
				 return;
	         }
		}		
	}

	@Override
	public void backPressed() {
		this.switchRequested = 1;
	}

	@Override
	public void present(float delta) {
		try {
			gl = this.glGraphics.getGL();
			GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			this.camera.setViewportAndMatrices();
			GLES10.glEnable(GLES10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			this.spriteBatch.beginBatch(GameAssets.gameAtlas);
			this.spriteBatch.drawSprite(6.f, 4.f, 12.f, 8.f, GameAssets.backgroundRegion);
			this.spriteBatch.drawSprite(6.f, 0.6f, 12.f, 1.2f, GameAssets.panelRegion);
			// The logo pulses only once state is 0 and the intro has ended; otherwise it is drawn
			// at its fixed size.
			if(state == 0 && waitingForAd == 0)
				this.spriteBatch.drawSprite(6.f, 6.25f, 3.95f * pulse, 2.25f * pulse, GameAssets.logoRegion, pulse);
			else this.spriteBatch.drawSprite(6.f, 6.25f, 3.95f, 2.25f, GameAssets.logoRegion);
			if(state == 0 && waitingForAd == 0) {
				if(OnlineMenuScreen.mode == 1) {
					// Text starts at the centre minus a count of 0.225-wide glyphs, for example 6
					// - 3 * 0.225 = 5.325.
					GameAssets.fontSmall.drawText(this.spriteBatch, "Sign In", 6.f - (3 * 0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
				}
				else {
					this.spriteBatch.drawSprite(4.3f, 2.4f, 3.25f, 0.7f, GameAssets.buttonRegion);
					this.spriteBatch.drawSprite(6.f, 3.65f, 3.25f, 0.7f, GameAssets.buttonRegion);
					this.spriteBatch.drawSprite(7.7f, 2.4f, 3.25f, 0.7f, GameAssets.buttonRegion);
					GameAssets.fontSmall.drawText(this.spriteBatch, "See Invites", 4.3f - (5 * 0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
					GameAssets.fontSmall.drawText(this.spriteBatch, "vs Friend", 6.f - (4 * 0.225f), 3.65f, 0.225f, 0.3f, 0.9f);
					GameAssets.fontSmall.drawText(this.spriteBatch, "vs Random", 7.7f - (4 * 0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
					GameAssets.fontSmall.drawText(this.spriteBatch, "Sign Out", 6.f - (4 * 0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
				}
			}
			else {
				this.spriteBatch.drawSprite(6.f, 3.75f, 3.25f * pulse, 0.7f * pulse, GameAssets.buttonRegion);
				// The offset is scaled by pulse as well, so the text shrinks and grows around the
				// same centre.
				GameAssets.fontSmall.drawText(this.spriteBatch, "Please wait", 6.f - (5 * (0.225f * pulse)), 3.75f, 0.225f * pulse, 0.3f * pulse, 0.7f);
			}
			// The fade overlay is drawn last so that it covers everything else.
			if(fade.active != 0)
				this.spriteBatch.drawSprite(6.f, 4.f, 12.f, 8.f, GameAssets.panelRegion, fade.alpha);
			this.spriteBatch.endBatch();
			GLES10.glDisable(GLES10.GL_BLEND);
		} catch (Exception ex) {}
	}

	@Override
	public void pause() { }

	@Override
	public void dispose() {	}
}
