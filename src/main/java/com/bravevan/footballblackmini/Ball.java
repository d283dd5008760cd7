package com.bravevan.footballblackmini;

import com.a.a.a.b_2;

/**
 * Ball with gravity -10 and a horizontal pull of -5. The pull is applied against the sign of
 * a_4.c, so it always slows the ball toward 0.
 */
public class Ball extends b_2
{
  float kickPower;
  float time = 0; // time in seconds

  float accelX;
  float gravity;

  int unused;
  int kicked; // did we shoot the ball?
  int active;

  int bounces; // 1: ground bounces keep the horizontal speed

  float bounceVolume;
  int hitFlag;
  float groundLevel;

  public Ball(float x, float y)
  {
    super(x, y, 0.62f, 0.75f);

    a_4.d = 0;
    a_4.c = 0; // in the beginning we aren't moving

    accelX = -5; // horizontal deceleration
    gravity = -10; // downward acceleration

    unused = 0;
    kicked = 0;
    active = 1;

    bounces = 0;

    bounceVolume = 0;
    hitFlag = 0;

    groundLevel = 1.29f;
  }

  public void update(float deltaTime)
  {
    // An inactive ball does not move, and its bounds and time are not updated.
    if (active == 0) return;

    if (kicked == 1)
    {
      if (a_4.c != 0 )
      {
        // a_4.c / Math.abs(a_4.c) is +1 or -1. The zero case is branched out because 0 / 0 would
        // give NaN.
        a_4.b(accelX * deltaTime * (a_4.c / Math.abs(a_4.c)), gravity * deltaTime);
      }
      else
      {
        a_4.b(0, gravity * deltaTime);
      }

      c.b(a_4.c * deltaTime, a_4.d * deltaTime);

      // check if we hit the ground
      if (c.d < groundLevel && bounces == 1 )
      {
        c.d = groundLevel;
        a_4.d = (-a_4.d / 2);

        // Volume is |a_4.d| / 5, capped at 1, and values of 0.1 or less play nothing, so speeds up
        // to 0.5 are silent. For example, 4 gives 0.8.
        bounceVolume = a_4.d / 5;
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
      else if (c.d < groundLevel )
      {
        c.d = groundLevel;
        a_4.d = (-a_4.d / 2);
        a_4.c = a_4.c * kickPower; // slow down the forward movement. Simulate ground friction.

        bounceVolume = a_4.d / 5;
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

      if (c.d > 7.625f )
      {
        c.d = 7.625f;
        a_4.d = (-a_4.d);

        bounceVolume = a_4.d / 5;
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

      if (c.c > 11.69f )
      {
        c.c = 11.69f;
        // Reverses a_4.c and keeps two thirds of it, for example 6 becomes -4.
        a_4.c = a_4.c * -1.0f / 1.5f;

        bounceVolume = a_4.c / 5;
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

      if (c.c > 8.7f && c.d < 7 && c.d > 6.5f )
      {
        c.d = 6.5f;
        a_4.d = (-a_4.d / 4); // the bounce is way small

        bounceVolume = a_4.c / 5;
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

      if (c.c > 10.8f && c.d < 7 && c.d > 4 )
      {
        c.c = 10.8f;
        a_4.c = a_4.c * -1.0f / 5.5f;
        a_4.d = a_4.d * -1.0f / 4.5f;

        bounceVolume = a_4.c / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        // hitFlag marks this contact for outside code. It is cleared again on a new kick, at the
        // left limit or when the ball stops.
        hitFlag = 1;

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, bounceVolume);
        }
      }

      if (c.c > 11.3f && c.d < 7 && c.d < 4 )
      {
        c.c = 11.3f;
        a_4.c = a_4.c * -1.0f / 7.5f;
        a_4.d = a_4.d * -1.0f / 4.5f;

        bounceVolume = a_4.c / 5;
        if (bounceVolume < 0 )
        {
          bounceVolume = -bounceVolume;
        }
        if (bounceVolume > 1 )
        {
          bounceVolume = 1;
        }

        hitFlag = 1;

        if (bounceVolume > 0.1f )
        {
          GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, bounceVolume);
        }
      }
    }

    // At the left limit the ball is pinned at -0.5 and fully reset.
    if (c.c < -0.5f )
    {
      c.c = -0.5f;
      a_4.c = 0;
      a_4.d = 0;
      kicked = 0;
      bounces = 0;
      hitFlag = 0;
    }

    // Values within 0.2 of zero snap to 0. That clears kicked, so gravity stops and the ball stays
    // at its current height.
    if (a_4.c < 0.2f && a_4.c > -0.2f ) a_4.c = 0;

    if (a_4.c == 0 )
    {
      kicked = 0;
      a_4.d = 0;
      bounces = 0;
      hitFlag = 0;
    }

    d.a.a(c).c(d.b / 2, d.c / 2); // center the bounds rectangle on the ball

    time = time + deltaTime;
  }

  /**
   * ballBounces 1 keeps a_4.c on ground hits. Otherwise ballKickPower is the factor a_4.c is
   * multiplied by on each ground hit, for example 0.7 keeps 70%.
   */
  public void kick(float vectorX, float vectorY, int ballBounces, float ballKickPower)
  {
    a_4.a(vectorX, vectorY);
    kicked = 1;
    hitFlag = 0;

    bounces = ballBounces;
    kickPower = ballKickPower;

    active = 1;
  }

  public void bounceOffWall(float x)
  {
    c.c = x;
    a_4.c = a_4.c * -1.0f / 1.5f;

    bounceVolume = a_4.c / 5;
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
    a_4.d = a_4.d * -1.0f / 1.5f;

    bounceVolume = a_4.d / 5;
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
    // Moves three quarters of a_4.c into a_4.d, then reverses a_4.c at a fifth. For example, 8
    // adds 6 to a_4.d and leaves -1.6.
    a_4.d += a_4.c - (a_4.c / 4);
    a_4.c = a_4.c * -1.0f / 5;

    bounceVolume = a_4.c / 5;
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
