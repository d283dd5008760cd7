/*
 * Shows the title: a pulsing logo and text over a background on a 12 by 8 camera, with a coin
 * count, looping footer sparks, wrapping particles and a fade overlay. update animates all of
 * these and reads the frame's touch events. A back press only sets transitionFlag, and the next
 * update replaces this screen with MenuScreen in mode 0. present draws everything in one sprite
 * batch, with the fade overlay last.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.Game;
import com.game.engine.framework.impl.GLScreen;
import com.game.engine.framework.gl.Camera2D;
import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.input.TouchEvent;
import com.game.engine.framework.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TitleScreen extends GLScreen {
    Camera2D viewCamera;
    Vector2 point;
    SpriteBatcher batch;
    TouchEvent touchEvent;
    List<TouchEvent> touchEvents;
    GL10 gl;
    int touchCount;
    int frame;
    Particle[] particles;
    /**
     * Loop counter shared by the constructor, update and present.
     */
    int index;
    /**
     * Cleared after the first update seeds all forty particles.
     */
    int needsInit;
    Random random;
    float particleX;
    float particleY;
    float particleDx;
    float particleDy;
    int transitionFlag;
    Fader fadeIn;
    /**
     * Moves between 0.4 and 1 and is passed as the last argument to the logo and text draws.
     */
    float pulseScale;
    float pulseDirection;
    ParticleSpray leftSparks;
    ParticleSpray rightSparks;
    
    /* Constructor */
    
    public TitleScreen(Game game) {
        super(game);
        viewCamera = new Camera2D(glGraphics, 12, 8);
        point = new Vector2();
        batch = new SpriteBatcher(glGraphics, 2000);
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
        // The overlay is started here, so it is active from the first frame.
        fadeIn.start(0.5f,0);
        pulseScale = 1;
        pulseDirection = -1;
        leftSparks = new ParticleSpray(0,0);
        rightSparks = new ParticleSpray(0,0);
        // Sprays start near the bottom corners, at x 1 and x 11, above the footer panel.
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
        // Acted on at the start of the next update, not here.
        transitionFlag = 1;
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
       // Handled first, so a back press leaves the screen without animating that frame.
       if( transitionFlag == 1 ) {
           transitionFlag = 0;
           game.setScreen( new MenuScreen(game,0) );
       } else {
            // Animate the footer stuff
            fadeIn.update(deltaTime);
            leftSparks.update(deltaTime);
            rightSparks.update(deltaTime);
            // A finished spray is restarted at the same place, so the sparks loop.
            if( leftSparks.state == 0 ) {
							leftSparks.start(new Vector2(1,0.6f),5,12,26,45);
						}
						if( rightSparks.state == 0 ) {
							rightSparks.start(new Vector2(11,0.6f),5,12,26,90);
						}
              // Update the scale of the pulsing text and graphic...
              pulseScale = (float)(pulseScale + 0.2 * deltaTime * pulseDirection);
              // At 0.2 per second, 1 down to 0.4 takes 3 seconds, so one full pulse cycle lasts 6
              // seconds.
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
                // Speed magnitudes range from 10 up to 60.
                particleDy = 10 + random.nextFloat() * 50;
                // Each sign is flipped separately, about half the time.
                if( random.nextFloat()>0.5 ) { particleDx = -particleDx; }
                if( random.nextFloat()<0.5 ) { particleDy = -particleDy; }
                // nextInt(5) gives a value from 0 to 4.
                particles[index].start(particleX,particleY,particleDx,particleDy,random.nextInt(5));
                // Select another particle
                index = index+1;
            }
            // Seeding runs once per screen instance.
            needsInit = 0;
        }
        
        // Iterate through each particle and move it.
        index=0;
        // Every particle moves each frame, including the seeding frame.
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
            // Only events of type 0 are converted to world units.
            if( touchEvent.type == 0 ) {
                // Convert the touch to world coordinates
                point.set(touchEvent.x, touchEvent.y);
                viewCamera.touchToWorld(point);
            }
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
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Every draw up to endBatch uses this atlas.
        batch.beginBatch(GameAssets.gameAtlas);
        
        // The background screen...
        batch.drawSprite(6,4,14,9,GameAssets.backgroundRegion);
        // This footer is 0.6 tall, spanning y 0 to 0.6.
        batch.drawSprite(6,0.3f,12,0.6f,GameAssets.panelRegion);
        batch.drawSprite(6,7.7f,12,0.6f,GameAssets.panelRegion);
        // The display of points...
        batch.drawSprite(6-(""+GameState.shopPoints).length()*0.165f-0.35f,7.7f,0.32f,0.4f,GameAssets.coinRegion);
        // Starts 0.165 left of centre per digit, with the coin 0.35 further left; 250 points start
        // at 5.505.
        GameAssets.fontSmall.drawText(batch,""+GameState.shopPoints,6-(""+GameState.shopPoints).length()*0.165f,7.71f,0.264f,0.4f);
        
        // The pulsing logo
        batch.drawSprite(5.92f,5,3.95f,2.25f,GameAssets.logoRegion,pulseScale);
        
        // Text
        GameAssets.fontLarge.drawText(batch,"copyright (c) 2018",4.2f,3.34f,0.2f,0.3f,pulseScale);
        // The address panel and text share pulseScale with the logo.
        batch.drawSprite(5.90f,2.6f,4.7f,0.7f,GameAssets.panelRegion,pulseScale);
        GameAssets.fontSmall.drawText(batch,"WWW.FOOTBALL-STUDIO.EXAMPLE",3.9f,2.6f,0.2f,0.3f,pulseScale);
        GameAssets.fontLarge.drawText(batch,"\"DEDICATED TO YOU DAD\"",3.775f,1.525f,0.2f,0.3f,pulseScale);
        
        // Draw the footer stuff
        if( leftSparks.state != 0 ) {
			for(index = 0;index < leftSparks.count;index++) {
				// Each active spray draws count sprites of 0.28 by 0.26 at its current positions.
				batch.drawSprite(leftSparks.positions[index].x,leftSparks.positions[index].y, 0.28f, 0.26f,45,GameAssets.spriteRopeSegment);
			} 
		}
		if( rightSparks.state != 0 ) {
			for(index = 0;index < rightSparks.count;index++) {
				batch.drawSprite(rightSparks.positions[index].x,rightSparks.positions[index].y, 0.28f, 0.26f,45,GameAssets.spriteRopeSegment);
			}
		}
		// Drawn last and full-size so that, while active, it covers everything with fadeIn.alpha.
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
