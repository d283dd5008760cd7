/*
 * Moves a box-sized body back and forth inside the rectangle spanned by the min and max corners,
 * flipping its velocity at each edge. Each update either stops the body, waits out a bounce pause,
 * or moves it and clamps it. With bounceEnabled set to 1, reaching the far side (max toward min)
 * starts a 0.5 s pause. After the pause, the body jumps back to the min side instead of travelling
 * back.
 */
package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

public class BouncingBody extends DynamicGameObject {
	float minX, minY, maxX, maxY;
	public float width, height;
	int alive;
	public float speedX;
	public float speedY;
	float elapsedTime = 0;
	float bounceTimer = 0;
	int bounceEnabled;
	int bouncing;
	/**
	 * When set to 1, the next update sets alive to 0 and skips all movement from then on.
	 */
	int stopRequested;
	int frameCount = 0;
	
	public BouncingBody(float minX, float minY, float maxX, float maxY, float width, float height, float speedX, float speedY, int bounceEnabled) {
		super(minX, minY, width, height);
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.bounceEnabled = bounceEnabled;
		this.width = width;
		this.height = height;
		this.speedX = speedX;
		this.speedY = speedY;
		this.velocity.set(this.speedX,  this.speedY);
		this.elapsedTime = 0;
		this.bouncing = 0;
		this.alive = 1;
		this.stopRequested = 0;
		frameCount = 0;
	}
		
	public void update(float delta) {		
		if(stopRequested == 1) {
			this.alive = 0;
			return;
		}
		
		// pause for a moment after turning around
		bounceTimer -= delta;
		if(bounceTimer > 0) {
			return;
		}
		
		// After the pause, an axis heading toward its min side snaps to minX or minY. The clamps
		// below then push it to the inner edge and reverse it forward again, whichever of min and
		// max is larger.
		if(bouncing == 1) {
			bouncing = 0;
			if(maxX > minX)
				if(velocity.x == -speedX) position.x = minX;
			if(maxX < minX)
				if(velocity.x == speedX) position.x = minX;
			if(maxY > minY)
				if(velocity.y == -speedY) position.y = minY;
			if(maxY < minY)
				if(velocity.y == speedY) position.y = minY;
		}
	 	
		position.add(velocity.x * delta, velocity.y * delta);		
		this.bounds.lowerLeft.set(position).sub(width / 2, height / 2);
		if(position.x < Math.min(minX, maxX) + width / 2) { position.x = Math.min(minX, maxX) + width / 2; velocity.x = speedX; }
		if(position.x > Math.max(minX, maxX) - width / 2) { position.x = Math.max(minX, maxX) - width / 2;  velocity.x = -speedX; }
		if(position.y > Math.max(minY, maxY) - height / 2) { position.y = Math.max(minY, maxY) - height / 2; velocity.y = -speedY; }
		if(position.y < Math.min(minY, maxY) + height / 2) { position.y = Math.min(minY, maxY) + height / 2; velocity.y = speedY; }
		// For example, with minX 0, maxX 100, width 10 and speedX 20, crossing x 95 clamps the
		// body to 95 and sets velocity.x to -20. That matches -speedX, so a 0.5 s pause starts.
		if(bounceEnabled == 1) {
			if(maxX > minX)
				if(velocity.x == -speedX) { bounceTimer = 0.5f; bouncing = 1; }
			if(maxX < minX)
				if(velocity.x == speedX) { bounceTimer = 0.5f; bouncing = 1; }
			if(maxY > minY)
				if(velocity.y == -speedY) { bounceTimer = 0.5f; bouncing = 1; }
			if(maxY < minY)
				if(velocity.y == speedY) { bounceTimer = 0.5f; bouncing = 1; }
		}
		elapsedTime += delta;		
	}
}
