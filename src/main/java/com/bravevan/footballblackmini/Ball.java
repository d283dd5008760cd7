package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

/**
 * Ball with gravity -10 and a horizontal pull of -5. The pull is applied against the sign of
 * velocity.x, so it always slows the ball toward 0.
 */
public class Ball extends DynamicGameObject
{
  float groundSpeedFactor;
  float time = 0; // time in seconds

  float accelX;
  float gravity;

  int unused;
  int kicked; // did we shoot the ball?
  int active;

  int bounces; // 1: ground bounces keep the horizontal speed

  float bounceVolume;
  int netHit;
  float groundLevel;

  public Ball(float x, float y)
  {
    super(x, y, 0.62f, 0.75f);

    velocity.y = 0;
    velocity.x = 0; // in the beginning we aren't moving

    accelX = -5; // horizontal deceleration
    gravity = -10; // downward acceleration

    unused = 0;
    kicked = 0;
    active = 1;

    bounces = 0;

    bounceVolume = 0;
    netHit = 0;

    groundLevel = 1.29f;
  }

  public void update(float deltaTime)
  {
    // An inactive ball does not move, and its bounds and time are not updated.
    if (active == 0) return;

    if (kicked == 1)
    {
      if (velocity.x != 0 )
      {
        // velocity.x / Math.abs(velocity.x) is +1 or -1. The zero case is branched out because 0 / 0 would
        // give NaN.
        velocity.add(accelX * deltaTime * (velocity.x / Math.abs(velocity.x)), gravity * deltaTime);
      }
      else
      {
        velocity.add(0, gravity * deltaTime);
      }

      position.add(velocity.x * deltaTime, velocity.y * deltaTime);

      // check if we hit the ground
      if (position.y < groundLevel && bounces == 1 )
      {
        position.y = groundLevel;
        velocity.y = (-velocity.y / 2);

        // Volume is |velocity.y| / 5, capped at 1, and values of 0.1 or less play nothing, so speeds up
        // to 0.5 are silent. For example, 4 gives 0.8.
        bounceVolume = velocity.y / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
        }
      }
      else if (position.y < groundLevel )
      {
        position.y = groundLevel;
        velocity.y = (-velocity.y / 2);
        velocity.x = velocity.x * groundSpeedFactor; // slow down the forward movement. Simulate ground friction.

        bounceVolume = velocity.y / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
        }
      }

      if (position.y > 7.625f )
      {
        position.y = 7.625f;
        velocity.y = (-velocity.y);

        bounceVolume = velocity.y / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
        }
      }

      if (position.x > 11.69f )
      {
        position.x = 11.69f;
        // Reverses velocity.x and keeps two thirds of it, for example 6 becomes -4.
        velocity.x = velocity.x * -1.0f / 1.5f;

        bounceVolume = velocity.x / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
        }
      }

      if (position.x > 8.7f && position.y < 7 && position.y > 6.5f )
      {
        position.y = 6.5f;
        velocity.y = (-velocity.y / 4); // the bounce is way small

        bounceVolume = velocity.x / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
        }
      }

      if (position.x > 10.8f && position.y < 7 && position.y > 4 )
      {
        position.x = 10.8f;
        velocity.x = velocity.x * -1.0f / 5.5f;
        velocity.y = velocity.y * -1.0f / 4.5f;

        bounceVolume = velocity.x / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        // netHit marks this contact for outside code. It is cleared again on a new kick, at the
        // left limit or when the ball stops.
        netHit = 1;

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, bounceVolume);
        }
      }

      if (position.x > 11.3f && position.y < 7 && position.y < 4 )
      {
        position.x = 11.3f;
        velocity.x = velocity.x * -1.0f / 7.5f;
        velocity.y = velocity.y * -1.0f / 4.5f;

        bounceVolume = velocity.x / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        netHit = 1;

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, bounceVolume);
        }
      }
    }

    // At the left limit the ball is pinned at -0.5 and fully reset.
    if (position.x < -0.5f )
    {
      position.x = -0.5f;
      velocity.x = 0;
      velocity.y = 0;
      kicked = 0;
      bounces = 0;
      netHit = 0;
    }

    // Values within 0.2 of zero snap to 0. That clears kicked, so gravity stops and the ball stays
    // at its current height.
    if (velocity.x < 0.2f && velocity.x > -0.2f ) velocity.x = 0;

    if (velocity.x == 0 )
    {
      kicked = 0;
      velocity.y = 0;
      bounces = 0;
      netHit = 0;
    }

    bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2); // center the bounds rectangle on the ball

    time = time + deltaTime;
  }

  /**
   * keepSpeed 1 keeps velocity.x on ground hits. Otherwise groundFactor is the factor velocity.x is
   * multiplied by on each ground hit, for example 0.7 keeps 70%.
   */
  public void kick(float vectorX, float vectorY, int keepSpeed, float groundFactor)
  {
    velocity.set(vectorX, vectorY);
    kicked = 1;
    netHit = 0;

    bounces = keepSpeed;
    groundSpeedFactor = groundFactor;

    active = 1;
  }

  public void bounceOffWall(float x)
  {
    position.x = x;
    velocity.x = velocity.x * -1.0f / 1.5f;

    bounceVolume = velocity.x / 5;
    if (bounceVolume < 0 )
    {
      bounceVolume = -bounceVolume;
    }
    if (bounceVolume > 1 )
    {
      bounceVolume = 1;
    }

    if (bounceVolume > 0.1f )
    {
      GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
    }
  }

  public void bounceOffGround(float y)
  {
    velocity.y = velocity.y * -1.0f / 1.5f;

    bounceVolume = velocity.y / 5;
    if (bounceVolume < 0 )
    {
      bounceVolume = -bounceVolume;
    }
    if (bounceVolume > 1 )
    {
      bounceVolume = 1;
    }
    if (bounceVolume > 0.1f )
    {
      GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
    }
  }

  public void bounceOffCeiling(float y)
  {
    // Moves three quarters of velocity.x into velocity.y, then reverses velocity.x at a fifth. For example, 8
    // adds 6 to velocity.y and leaves -1.6.
    velocity.y += velocity.x - (velocity.x / 4);
    velocity.x = velocity.x * -1.0f / 5;

    bounceVolume = velocity.x / 5;
    if (bounceVolume < 0 )
    {
      bounceVolume = -bounceVolume;
    }
    if (bounceVolume > 1 )
    {
      bounceVolume = 1;
    }

    if (bounceVolume > 0.1f )
    {
      GameAssets.playSoundAtVolume(GameAssets.ballTapSound, bounceVolume);
    }
  }
}
