/*
 * Shows a pulsing logo over a background on a 480 by 320 camera while loading finishes, then fades
 * both out and switches to FootballScreen. update advances a fixed 0.017 per call, not deltaTime,
 * so timings count calls: the linger passes 1 after 59 calls, and the fade from 1 drops below 0.05
 * after 56 more. Sprite loading runs once, when GameAssets.assetsLoaded becomes true, and both the
 * fade and the music wait for it.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.Game;
import com.game.engine.framework.impl.GLScreen;
import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {
    Camera2D viewCamera;
   GL10 gl;
    SpriteBatcher batch;
    float elapsed;
    float fade;
    int spritesLoaded;
    float pulseScale;
	int scaleDirection;
	int musicStarted;
    
    /* Constructor */
    
    public SplashScreen(Game game) {
        super(game);
       viewCamera = new Camera2D(glGraphics, 480, 320);
        batch = new SpriteBatcher(glGraphics, 2000);
        elapsed = 0;
        fade = 1;
        spritesLoaded = 0;
        // The logo scale moves between 0.9 and 1.2, starting small and growing.
        pulseScale = 0.9f;
        scaleDirection = 1;
        musicStarted = 0;
    }
    
    /* Lifecycle */
    
    @Override
    public void pause() {
    
    }
    
    @Override
    public void backPressed() {
    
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
        elapsed = elapsed + 0.017f;
        
        // The pulsing effect of the logo...
	    pulseScale = pulseScale + 0.00085000007f * scaleDirection;
	    // At 0.00085 per call, one sweep from 0.9 to 1.2 takes about 353 calls.
	    if( pulseScale < 0.9f ) {
						pulseScale = 0.9f;
						scaleDirection = 1;
					} else if( pulseScale > 1.2f ) {
						pulseScale=1.2f;
						scaleDirection=-1;
					}
        
       // Once the assets are ready, load the sprites a single time
       if( GameAssets.assetsLoaded && spritesLoaded == 0 ) {
		   GameAssets.loadSprites(GameAssets.gameActivity);
           spritesLoaded = 1;
           // The flag is cleared once it has been used here.
           GameAssets.assetsLoaded = false;
       }
       
       // Checked before the fade step, so the switch happens on the call after fade first drops
       // below 0.05.
       if( fade < 0.05f ) {
           game.setScreen( new FootballScreen(game,0,1,true) );
       } else {
           // Linger for a second
           if( spritesLoaded == 1 && elapsed > 1 ) {
               // Start fading to black
               fade = fade - 0.017f;
               // Keeps fade from going negative, since it is used as an alpha value.
               if( fade< 0 ) {
                  fade = 0;
               }
               // Start playing a background music track
               if( GameState.musicOn && musicStarted == 0 ) {
                   // The flag is set before play, so the music starts at most once per splash
                   // screen.
                   musicStarted = 1;
                   GameAssets.backgroundMusic.play();
               }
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
       GLES10.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
       batch.beginBatch(GameAssets.menuAtlas);
               
	       // The 490 by 330 background is centred on the view and slightly larger than 480 by 320,
	       // so it covers the edges; fade drives the alpha of both sprites.
	       batch.drawSprite(480/2, 320/2, 490,330,GameAssets.splashBackgroundRegion,fade);
	       batch.drawSprite(480/2, 320/2, pulseScale * 140, pulseScale * 80,GameAssets.splashLogoRegion,fade);
                  
               // Finish anything waiting to be drawn in the batch
               batch.endBatch();
        
        GLES10.glDisable(GL10.GL_BLEND);
    
} catch(Exception e){} 
    }
}
