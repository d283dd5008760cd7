/*
 * Runs the main menu on a 12 by 8 world-unit camera. Each update advances a fade overlay, two
 * looping spark sprays, the hint pointer in mode 1 and forty wrapping particles, then checks touch
 * events of type 1 against fixed tap areas. present draws panels, score text, buttons and effects
 * in a single sprite batch. The constructor's mode value splits behaviour: every tap check except
 * the shop one requires mode 0, and mode 1 adds the pointer and a spotlight overlay. backPressed
 * only sets transitionFlag, and the switch to FootballScreen happens at the start of the next
 * update.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.Game;
import com.game.engine.framework.impl.GLScreen;
import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.input.TouchEvent;
import com.game.engine.framework.math.OverlapTester;
import com.game.engine.framework.math.Rectangle;
import com.game.engine.framework.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MenuScreen extends GLScreen {
    Camera2D viewCamera;
    /**
     * Reused for every tap; touchToWorld overwrites it in place with world coordinates before the
     * rectangle tests.
     */
    Vector2 point;
   SpriteBatcher batch;
    /**
     * Tap rectangles give lower-left corner then size, while drawSprite takes a centre; the sprite
     * centred at (3.6,2.5) sized 1.2 by 1.5 spans x 3.0 to 4.2 and y 1.75 to 3.25, which is
     * exactly shareBounds.
     */
    Rectangle shareBounds;
    Rectangle soundBounds;
    Rectangle shopBounds;
    Rectangle consentBounds;
    TouchEvent touchEvent;
    List<TouchEvent> touchEvents;
    GL10 gl;
    int touchCount;
    BouncingBody hintPointer;
    int frame;
    Particle[] particles;
    /**
     * Loop counter shared by the constructor, update and present, so its value never carries
     * meaning between calls.
     */
    int index;
    /**
     * Stays 1 until the first update seeds the particles, then 0 for the life of this screen.
     */
    int needsInit;
    Random random;
    float particleX;
    float particleY;
    float particleDx;
    float particleDy;
    /**
     * Set by backPressed and consumed at the top of update.
     */
    int transitionFlag;
    Fader fadeIn;
    /**
     * 1 shows the hint pointer and spotlight and leaves only the shop tappable; 0 enables the full
     * set of taps.
     */
    int mode;
    float pulseScale;
    float pulseDirection;
    ParticleSpray leftSparks;
    ParticleSpray rightSparks;
    
    /* Constructor */
    
    public MenuScreen(Game game,int mode) {
      super(game);
      this.mode = mode;
      
      // Reset the vibration flag
      GameState.menuNeverOpened = false;
      
      // Define objects
      viewCamera = new Camera2D(glGraphics, 12, 8);
      point = new Vector2();
      // The batch holds up to 2000 sprites between beginBatch and endBatch.
      batch = new SpriteBatcher(glGraphics, 2000);
      shareBounds = new Rectangle(3,1.75f,1.2f,1.5f);
      soundBounds = new Rectangle(5.25f,1.75f,1.2f,1.5f);
      shopBounds = new Rectangle(7.5f,1.75f,1.2f,1.5f);
      // Tapping this shows the consent form
      consentBounds = new Rectangle(3.6f,3.95f,4.5f,0.7f);
      
      // The hint pointer
      hintPointer = new BouncingBody(8.5f,0.6f,8.5f,2.5f,0.65f,1.15f,0,1,0);
      
      // Setup various properties
      frame = 0;
      particles = new Particle[40];
      index = 0;
	  while(index < 40) {
         particles[index] = new Particle(0,0);
         index = index + 1;
	  }
	  needsInit = 1;
      random = new Random();
      fadeIn = new Fader(2,0);
      fadeIn.start(0.5f,0);
      pulseScale = 1;
      // Starts at full size and shrinking.
      pulseDirection = -1;
      leftSparks = new ParticleSpray(0,0);
      rightSparks = new ParticleSpray(0,0);
      // Sprays start near the bottom corners of the 12-unit-wide view, at x 1 and x 11, just above
      // the footer panel.
      leftSparks.start(new Vector2(1,0.6f),5,12,26,45);
      rightSparks.start(new Vector2(11,0.6f),5,12,26,90);
      transitionFlag = 0;
    }
    
    /* Lifecycle */
    
    @Override
    public void pause() {
    
	}
    
    @Override
    public void backPressed() {
		if( mode == 1 ) {
		} else {
			transitionFlag = 1;
		}
	}
    
    @Override
    public void resume() {
    
	}
    
    @Override
    public void dispose() {
    
	}
    
    /* Update */
    
    @Override
    public void update(float deltaTime) { 
       // Checked before any animation, so a back press leaves this screen without running the rest
       // of the frame.
       if( transitionFlag == 1 ) {
           transitionFlag = 0;
           game.setScreen( new FootballScreen(game,0,1,true) );
       } else {
           fadeIn.update(deltaTime);
           leftSparks.update(deltaTime);
           rightSparks.update(deltaTime);
          // The pointer only moves in mode 1, the only mode in which present draws it.
          if( mode == 1 ) {
              hintPointer.update(deltaTime);
          }
          // A spray that has returned to state 0 is started again at the same place, so the sparks
          // loop for as long as the menu is open.
          if( leftSparks.state == 0 ) {
						leftSparks.start(new Vector2(1,0.6f),5,12,26,45);
					}
					if( rightSparks.state == 0 ) {
						rightSparks.start(new Vector2(11,0.6f),5,12,26,90);
					}
              // Update the scale of the pulsing text and graphic...
              pulseScale = (float)(pulseScale + 0.2 * deltaTime * pulseDirection);
              // At 0.2 units per second, going from 1 down to the 0.4 clamp takes 3 seconds, so
              // one full shrink-and-grow cycle lasts 6 seconds.
              if( pulseScale < 0.4 ) {
                  pulseScale = 0.4f;
                  pulseDirection = 1;
              } else if( pulseScale>1 ) {
                  pulseScale=1;
                  pulseDirection=-1;
              }         
   
       // Used to setup the particle effects...
       if( needsInit == 1 ) {      
            // Iterate through the particles
            index=0;
            while( index < 40 ) { 
                // Give the particles a starting position and velocity.
                particleX = random.nextFloat() * 480;
                // Positions fall in [0,480) by [0,320).
                particleY = random.nextFloat() * 320;
                // And a random velocity... 
                particleDx = 10 + random.nextFloat() * 50;
                // Each speed component has a magnitude from 10 up to 60.
                particleDy = 10 + random.nextFloat() * 50;
                // The x and y signs are drawn separately, each flipped about half the time, so all
                // four diagonal directions are about equally likely.
                if( random.nextFloat()>0.5 ) { particleDx = -particleDx; }
                if( random.nextFloat()<0.5 ) { particleDy = -particleDy; }
                // nextInt(5) gives a value from 0 to 4.
                particles[index].start(particleX,particleY,particleDx,particleDy,random.nextInt(5));
                // Select another particle
                index = index+1;
            }
            needsInit = 0;
        }
        
        // Iterate through each particle and move it.
        index=0;
        // Runs every frame after seeding, including the frame that seeded.
        while( index < 40 ) {
            // Call the particle's move method and pass it elapsed time
            particles[index].wrapMove(deltaTime);
            // Increment the counter to move to the next particle
            index = index + 1;
        }
       
        touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        touchCount = touchEvents.size();
       
        // Check for touch events to update objects       
        index=0;
        while( index< touchCount ) {
            touchEvent = touchEvents.get(index);
            // Only events of type 1 trigger actions; the rest are skipped but still counted
            // through.
            if( touchEvent.type == 1 ) {
                // Convert the touch to world coordinates
                point.set(touchEvent.x, touchEvent.y);
                // Converts screen pixels into the 12 by 8 world units that the rectangles and
                // corner tests use.
                viewCamera.touchToWorld(point);
                // Checks run in order and the first hit returns. Any remaining touch events this
                // frame are then dropped. The consent rectangle only responds when consentRequired is
                // true, which matches when the consent label is drawn.
                if( GameState.consentRequired && OverlapTester.pointInRectangle(consentBounds, point) && mode == 0 ) {
					GameAssets.playSound(GameAssets.arrowHitSound);
					try {
						MainActivity.instance.showConsentForm();
                    } catch (Exception e) {}
                    return;
                } else if( OverlapTester.pointInRectangle(shareBounds, point) && mode == 0 ) {
                    GameAssets.playSound(GameAssets.arrowHitSound);
                    AppActions.shareScore();
                    return;
                } else if( OverlapTester.pointInRectangle(soundBounds, point) && mode == 0 ) {
                    GameAssets.playSound(GameAssets.arrowHitSound);
                    // Sound and music are switched together, so the two flags always end up equal
                    // after this tap.
                    if( GameState.soundOn ) {
						GameState.soundOn = false;
                        GameState.musicOn = false;
                        GameAssets.backgroundMusic.pause();
					} else {
						GameState.soundOn = true;
                        GameState.musicOn = true;
                        GameAssets.backgroundMusic.play();
					}
					return;
				} else if( OverlapTester.pointInRectangle(shopBounds, point) ) {
					GameAssets.playSound(GameAssets.arrowHitSound);
                    if( mode == 1 ) {
                        game.setScreen(new ShopScreen(game,1,1));
                    } else {
                        game.setScreen(new ShopScreen(game,1,0));
                    }
					return;
				} else if( point.x > 11 && point.y < 1.2f && mode == 0 ) {
					GameAssets.playSound(GameAssets.arrowHitSound);
					game.setScreen( new TitleScreen(game) );
					return;
				} else if( point.x < 2.5f && point.y < 1.2f && mode == 0 ) {
					// Toggle the tap game setting...
					if( GameState.tapAiming == 0 ) {
						// The bottom-left zone, x below 2.5 and y below 1.2, covers the toggle
						// icon at (0.5,0.6) and its label; unlike the other taps, it plays no
						// sound.
						GameState.tapAiming = 1;
					} else {
						GameState.tapAiming = 0;
					}
					return;
				}
            }
            // Only reached when no check returned, so events after the first hit are never
            // examined.
            index = index + 1;
        }
    }
    }
    
    /* Render */
    
    @Override
    public void present(float deltaTime) {
try {
        gl = glGraphics.getGL();
       
        GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
       
        // Enable textures
        GLES10.glEnable(GL10.GL_TEXTURE_2D);
       
        // Set up the camera
        viewCamera.setViewportAndMatrices();
       
        // Enable alpha blending and start using the texture
        GLES10.glEnable(GL10.GL_BLEND);
        // Standard alpha blending, so sprite alpha values such as fadeIn.alpha mix with what is
        // already drawn.
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Every sprite and text call up to endBatch uses this atlas.
        batch.beginBatch(GameAssets.gameAtlas);
               
        // The background screen...
        batch.drawSprite(6,4,14,9,GameAssets.backgroundRegion);
        // The footer panel spans y 0 to 1.2, the same height as the two corner tap zones.
        batch.drawSprite(6,0.6f,12,1.2f,GameAssets.panelRegion);
       batch.drawSprite(6,7.7f,12,0.6f,GameAssets.panelRegion);
        // The display of points...
        batch.drawSprite(6-(""+GameState.shopPoints).length()*0.165f-0.35f,7.7f,0.32f,0.4f,GameAssets.coinRegion);
        // The text starts 0.165 left of centre per digit, so 250 points start at 5.505 and the
        // coin sits 0.35 further left, at 5.155.
        GameAssets.fontSmall.drawText(batch,""+GameState.shopPoints,6-(""+GameState.shopPoints).length()*0.165f,7.71f,0.264f,0.4f);
        // Shifted 0.3 per digit at the larger size; a streak of 12 starts at x 5.4.
        GameAssets.fontLarge.drawText(batch,"" + GameState.bestStreak,6-("" + GameState.bestStreak).length()*0.3f,5.8f,0.6f,0.9f);
        // When consent is required, the panel widens to 5.1 and shows the consent label, while
        // consentBounds stays 4.5 wide.
        if( GameState.consentRequired != true ) {
						batch.drawSprite(5.85f,4.3f,4.5f,0.7f,GameAssets.panelRegion);
						GameAssets.fontSmall.drawText(batch,"ALL TIME BEST",4.05f,4.3f,0.3f,0.45f);
					} else {
						batch.drawSprite(5.85f,4.3f,5.1f,0.7f,GameAssets.panelRegion);
						GameAssets.fontSmall.drawText(batch,"CONSENT FOR ADS",3.7500002f,4.3f,0.3f,0.45f);
					}
       
        // The buttons...
        batch.drawSprite(3.6f,2.5f,1.2f,1.5f,GameAssets.playButtonRegion);
        if( GameState.soundOn ) {
            batch.drawSprite(5.85f,2.5f,1.2f,1.5f,GameAssets.soundOnRegion); 
        } else {
            batch.drawSprite(5.85f,2.5f,1.2f,1.5f,GameAssets.soundOffRegion);
        }
        batch.drawSprite(8.1f,2.5f,1.2f,1.5f,GameAssets.selectButtonRegion);
               
        // The credits button...
        batch.drawSprite(11.4f,0.6f,0.384f,0.48f,GameAssets.homeIcon,0.6f);
        
        // Tap game toggle button...
        if( GameState.tapAiming == 1 ) {
			batch.drawSprite(0.5f,0.6f,0.384f,0.48f,GameAssets.toggleOnRegion,0.5f);
		} else {
			batch.drawSprite(0.5f,0.6f,0.384f,0.48f,GameAssets.toggleOffRegion,0.5f);
		}
		GameAssets.fontSmall.drawText(batch,"TAP GAME",0.94f,0.61f,0.2f,0.264f,0.4f);
               
        // Draw the footer stuff
        if( leftSparks.state != 0 ) {
			for(index = 0;index < leftSparks.count;index++) {
				batch.drawSprite(leftSparks.positions[index].x,leftSparks.positions[index].y, 0.28f, 0.26f,45,GameAssets.spriteRopeSegment);
			} 
		}
		if( rightSparks.state != 0 ) {
			for(index = 0;index < rightSparks.count;index++) {
				batch.drawSprite(rightSparks.positions[index].x,rightSparks.positions[index].y, 0.28f, 0.26f,45,GameAssets.spriteRopeSegment);
			}
		}
		// The 20 by 13 spotlight, centred on the shop button at (8.1,2.5), covers the whole view,
		// and the shop is the only tap still live in mode 1.
		if( mode == 1 ) {
			// The hint pointer
			batch.drawSprite(hintPointer.position.x,hintPointer.position.y,hintPointer.width,hintPointer.height,GameAssets.pointerRegion);
			// The overlay
			batch.drawSprite(8.1f,2.5f,20,13,GameAssets.spotlightRegion,0.7f);
		}
		// Drawn last, so while active it covers everything with fadeIn.alpha.
		if( fadeIn.active != 0 ) {
			batch.drawSprite(6,4,14,9,GameAssets.panelRegion,fadeIn.alpha);
		}
               
        // Finish anything waiting to be drawn in the batch
        batch.endBatch();
        
        // Blending is switched off after each frame and switched on again at the start of the
        // next.
        GLES10.glDisable(GL10.GL_BLEND);
    
} catch(Exception e){} 
    }
}
