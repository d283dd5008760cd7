/*
 * A coin shop over ten item tiles, where a touch either buys an item or, if it is already owned,
 * toggles it as the equipped choice; ownership, selection and the point balance all live in
 * GameState static fields. update advances timers (fade-in, particles, pointer, congratulation
 * fade, hint cross-fade), then maps each type 1 touch into the 12 x 8 camera space and passes it
 * to onTouch. A purchase saves the shop, plays claps and sets congratsAlpha to 1. When that fade
 * runs out, update sets pendingTransition, and the following update leaves the screen. backPressed
 * requests the same exit except in mode 1. present redraws every tile from GameState each frame,
 * so it never holds a copy of the shop state.
 */
package com.bravevan.footballblackmini;

import android.opengl.GLES10;

import com.game.engine.framework.Game;
import com.game.engine.framework.Sound;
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

public class ShopScreen extends GLScreen
{
  int level;
  BouncingBody hintPointer;
  Camera2D viewCamera;
  Vector2 touchPos;
  SpriteBatcher spriteBatch;

  GL10 gl;

  List<TouchEvent> touchList;
  TouchEvent touchItem;
  /**
   * index is a field used as the loop counter both in update's touch loop and in present's
   * particle loops, so neither loop may call code that runs the other.
   */
  int touchListSize;
  int index;
  Random random;
  Fader fadeIn;

  /**
   * Only two writes exist: the constructor argument and the drop to 0 when slot 0 is bought, so
   * once it leaves 1 it stays at 0 for this screen.
   */
  int mode;

  /**
   * scale runs between 0.4 and 1 at 0.2 per second in the sign of scaleDirection (+1 or -1); one
   * sweep from 1 down to 0.4 takes 3 s.
   */
  float scale;
  float scaleDirection;

  ParticleSpray particlesA;
  ParticleSpray particlesB;

  float hintFade;
  /**
   * Although a float, firstHintShown only ever holds 1 or 0 and picks which hint line present
   * draws.
   */
  float firstHintShown;
  /**
   * 0 means no congratulation is showing; only a purchase in onTouch sets it to 1.
   */
  float congratsAlpha;
  String message;
  /**
   * Set to 1 by backPressed or by the end of the congratulation fade; update consumes it on its
   * next call.
   */
  int pendingTransition;

  /**
   * level picks where the shop exits to: 1 goes to FootballScreen, anything else to MenuScreen.
   * mode 1 runs the hintPointer and overlay and makes back presses do nothing.
   */
  public ShopScreen(Game game, int level, int mode)
  {
    super(game);

    this.mode = mode;
    this.level = level;
    hintPointer = new BouncingBody(2.1f, 3.9f, 2.1f, 5.8f, 0.65f, 1.15f, 0, 1, 0);
    // Every rectangle in onTouch and every sprite position in present is in these 12 x 8 world
    // units.
    viewCamera = new Camera2D(glGraphics, 12, 8);
    touchPos = new Vector2();
    spriteBatch = new SpriteBatcher(glGraphics, 2000);
    random = new Random();
    fadeIn = new Fader(2, 0);
    fadeIn.start(0.5f, 0);
    scale = 1;
    scaleDirection = -1;
    particlesA = new ParticleSpray(0, 0);
    particlesB = new ParticleSpray(0, 0);
    // The cross-fade starts with the first hint line fully visible and fading out.
    hintFade = 1;
    firstHintShown = 1;
    congratsAlpha = 0;
    // Stays empty until the first touch; present draws it only while congratsAlpha > 0, which
    // needs a purchase, which needs onTouch to have set it.
    message = "";
    pendingTransition = 0;
  }

  // called when the screen is shown
  @Override
  public void resume()
  {
  }

  // per-frame update
  @Override
  public void update(float deltaTime)
  {
    // Checked before all other work, so the switch happens at the start of the frame after it was
    // requested; the return keeps this screen from updating timers or reading touches after it has
    // handed over.
    if (pendingTransition == 1 )
    {
      pendingTransition = 0;

      if (level == 1 )
      {
        game.setScreen(new FootballScreen(game, 0, 1, true));
      }
      else
      {
        game.setScreen(new MenuScreen(game, 0));
      }

      return;
    }

    fadeIn.update(deltaTime);

    particlesA.update(deltaTime);
    particlesB.update(deltaTime);

    if (mode == 1) hintPointer.update(deltaTime);

    // From 1 at 0.3 per second the congratulation lasts about 3.3 s, roughly 200 frames at 60 fps,
    // and ending it is what leads a purchase out of the shop.
    if (congratsAlpha > 0 )
    {
      congratsAlpha = congratsAlpha - (deltaTime * 0.3f);
      if (congratsAlpha < 0 )
      {
        congratsAlpha = 0;
        pendingTransition = 1;
      }
    }

    // The product is a double and the compound assignment narrows it back to float. For example,
    // 0.41 minus a 0.02 step gives 0.39, which is clamped to 0.4 and turns the direction to +1.
    scale += (deltaTime * 0.2) * scaleDirection;
    if (scale < 0.4f )
    {
      scale = 0.4f;
      scaleDirection = 1;
    }
    else if (scale > 1 )
    {
      scale = 1;
      scaleDirection = -1;
    }

    // Cross-fade between the two hint lines. With side 1 the fade drops from 1 to 0 in about 3.3
    // s, then side flips to 0 and the else branch raises it back to 1. Drawing uses hintFade
    // as the alpha for the first line and 1 - hintFade for the second.
    if (hintFade > 0 && firstHintShown == 1 )
    {
      hintFade = hintFade - (deltaTime * 0.3f);
      if (hintFade <= 0 )
      {
        hintFade = 0;
        firstHintShown = 0;
      }
    }
    else
    {
      hintFade = hintFade + (deltaTime * 0.3f);
      if (hintFade >= 1 )
      {
        hintFade = 1;
        firstHintShown = 1;
      }
    }

    // check the touch events in the event queue
    touchList = game.getInput().getTouchEvents();
    game.getInput().getKeyEvents();
    // The size is taken once, so the loop covers exactly the events returned for this frame.
    touchListSize = touchList.size();

    // go through all items in the event queue
    for (index = 0; index < touchListSize; index++)
    {
      touchItem = touchList.get(index);
      // only touch events of type 1 are handled
      if (touchItem.type == 1)
      {
        // touchPos is reused for every event and converted in place from screen to world
        // coordinates.
        touchPos.set(touchItem.x, touchItem.y);
        // get world coordinates of touch
        viewCamera.touchToWorld(touchPos);

        // Each matching event in the same frame reaches onTouch, so two taps on unowned slot 0 in
        // one frame buy it (shopItemA 4) and then toggle it straight back to 0.
        onTouch(touchPos.x, touchPos.y);
      }
    }
  }

  public void onTouch(float x, float y)
  {
    // Set on every touch, misses included, but only shown after a purchase.
    message = "CONGRATS";

    Sound sound = GameAssets.clapsSound;

    // Slot 0 costs 20. Buying it also sets ownedCount to 1 and mode to 0, which stops the
    // hintPointer, hides the overlay and lets back leave the shop again.
    if (OverlapTester.pointInRectangle(new Rectangle(1, 5.6f, 1.8f, 1.8f), x, y) == true)
    {
      // An owned tile toggles instead of buying: value 4 selects it, and a second tap clears
      // shopItemA to 0. The early return skips the save, the sound and the congratulation, so only
      // purchases reach saveShop here.
      if (GameState.slotOwned[0] != 0 )
      {
        if (GameState.shopItemA != 4 )
        {
          GameState.shopItemA = 4;
        }
        else
        {
          GameState.shopItemA = 0;
        }
        return;
      }
      else
      {
        // The check is >=, so a balance of exactly 20 is enough and the balance cannot go below 0
        // on this path.
        if (GameState.shopPoints >= 20 )
        {
          GameState.ownedCount = 1;
          // owned shoes end the BUY SHOES NOW hint, however the shop was reached
          GameState.shoeHintStage = 3;
          GameState.shopPoints = GameState.shopPoints - 20;
          GameState.slotOwned[0] = 1;
          GameState.shopItemA = 4;
          mode = 0;
        }
        else
        {
          // Too few points leaves GameState untouched and returns before the save.
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(3, 5.6f, 1.8f, 1.8f), x, y) == true)
    {
      // Slots 0 to 3 share shopItemA, so selecting one replaces another; tapping owned slot 1
      // while slot 0 is selected changes shopItemA from 4 to 1.
      if (GameState.slotOwned[1] != 0 )
      {
        if (GameState.shopItemA != 1 )
        {
          GameState.shopItemA = 1;
        }
        else
        {
          GameState.shopItemA = 0;
        }
        return;
      }
      else
      {
        // Same buy pattern as slot 0 at 100 points, without the tutorial changes to ownedCount,
        // shoeHintStage and mode.
        if (GameState.shopPoints >= 100 )
        {
          GameState.shopPoints = GameState.shopPoints - 100;
          GameState.slotOwned[1] = 1;
          GameState.shopItemA = 1;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(5, 5.6f, 1.8f, 1.8f), x, y) == true)
    {
      if (GameState.slotOwned[2] != 0 )
      {
        if (GameState.shopItemA != 2 )
        {
          GameState.shopItemA = 2;
        }
        else
        {
          GameState.shopItemA = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 200 )
        {
          GameState.shopPoints = GameState.shopPoints - 200;
          GameState.slotOwned[2] = 1;
          GameState.shopItemA = 2;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(7, 5.6f, 1.8f, 1.8f), x, y) == true)
    {
      if (GameState.slotOwned[3] != 0 )
      {
        if (GameState.shopItemA != 3 )
        {
          GameState.shopItemA = 3;
        }
        else
        {
          GameState.shopItemA = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 500 )
        {
          GameState.shopPoints = GameState.shopPoints - 500;
          GameState.slotOwned[3] = 1;
          GameState.shopItemA = 3;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(9, 5.6f, 1.8f, 1.8f), x, y) == true)
    {
      // Slots 4 to 6 share shopItemB, with values 1, 2 and 3 and prices 100, 200 and 500.
      if (GameState.slotOwned[4] != 0 )
      {
        if (GameState.shopItemB != 1 )
        {
          GameState.shopItemB = 1;
        }
        else
        {
          GameState.shopItemB = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 100 )
        {
          GameState.shopPoints = GameState.shopPoints - 100;
          GameState.slotOwned[4] = 1;
          GameState.shopItemB = 1;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(1, 3.3f, 1.8f, 1.8f), x, y) == true)
    {
      if (GameState.slotOwned[5] != 0 )
      {
        if (GameState.shopItemB != 2 )
        {
          GameState.shopItemB = 2;
        }
        else
        {
          GameState.shopItemB = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 200 )
        {
          GameState.shopPoints = GameState.shopPoints - 200;
          GameState.slotOwned[5] = 1;
          GameState.shopItemB = 2;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(3, 3.3f, 1.8f, 1.8f), x, y) == true)
    {
      if (GameState.slotOwned[6] != 0 )
      {
        if (GameState.shopItemB != 3 )
        {
          GameState.shopItemB = 3;
        }
        else
        {
          GameState.shopItemB = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 500 )
        {
          GameState.shopPoints = GameState.shopPoints - 500;
          GameState.slotOwned[6] = 1;
          GameState.shopItemB = 3;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(5, 3.6f, 1.8f, 1.8f), x, y) == true)
    {
      // Slots 7 to 9 share shopItemD, with values 1, 2 and 3 and prices 700, 1000 and 2000.
      if (GameState.slotOwned[7] != 0 )
      {
        if (GameState.shopItemD != 1 )
        {
          GameState.shopItemD = 1;
        }
        else
        {
          GameState.shopItemD = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 700 )
        {
          GameState.shopPoints = GameState.shopPoints - 700;
          GameState.slotOwned[7] = 1;
          GameState.shopItemD = 1;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(7, 3.6f, 1.8f, 1.8f), x, y) == true)
    {
      if (GameState.slotOwned[8] != 0 )
      {
        if (GameState.shopItemD != 2 )
        {
          GameState.shopItemD = 2;
        }
        else
        {
          GameState.shopItemD = 0;
        }
        return;
      }
      else
      {
        if (GameState.shopPoints >= 1000 )
        {
          GameState.shopPoints = GameState.shopPoints - 1000;
          GameState.slotOwned[8] = 1;
          GameState.shopItemD = 2;
        }
        else
        {
          AppActions.showToast("More Coins Needed");
          GameAssets.playSound(GameAssets.preTapSound);
          return;
        }
      }
    }
    else if (OverlapTester.pointInRectangle(new Rectangle(9, 3.6f, 1.8f, 1.8f), x, y) == true)
    {
      // Each of slots 0 to 8 must equal exactly 1. This gate sits outside the ownership test of
      // slot 9, so even toggling an owned slot 9 passes through it.
      if (GameState.slotOwned[0] == 1 && GameState.slotOwned[1] == 1 && GameState.slotOwned[2] == 1 && GameState.slotOwned[3] == 1 && GameState.slotOwned[4] == 1 && GameState.slotOwned[5] == 1 && GameState.slotOwned[6] == 1 && GameState.slotOwned[7] == 1 && GameState.slotOwned[8] == 1 )
      {
        if (GameState.slotOwned[9] != 0 )
        {
          if (GameState.shopItemD != 3 )
          {
            GameState.shopItemD = 3;
          }
          else
          {
            GameState.shopItemD = 0;
          }
          return;
        }
        else
        {
          if (GameState.shopPoints >= 2000 )
          {
            GameState.shopPoints = GameState.shopPoints - 2000;
            GameState.slotOwned[9] = 1;
            GameState.shopItemD = 3;
          }
          else
          {
            AppActions.showToast("More Coins Needed");
            GameAssets.playSound(GameAssets.preTapSound);
            return;
          }
        }
      }
      else
      {
        AppActions.showToast("You must buy other items first");
        GameAssets.playSound(GameAssets.preTapSound);
        return;
      }
    }
    else
    {
      // A touch outside all ten rectangles changes nothing and returns before the congratulation
      // and the save.
      return;
    }

    // Reached only after a purchase, since every other branch above returns.
    congratsAlpha = 1;

    // The new balance, ownership and selection are written through the activity's FileIO before
    // the claps play.
    GameState.saveShop(GameAssets.gameActivity.getFileIO());
    GameAssets.playSound(sound);
    return;
  }

  // back pressed: leave the shop unless the tutorial is running
  @Override
  public void backPressed()
  {
    // In mode 1 back is ignored until buying slot 0 sets mode to 0.
    if (mode == 1) return;
    // Only a request; update performs the switch on its next call.
    pendingTransition = 1;
  }

  // draws the shop
  @Override
  public void present(float deltaTime)
  {
    try
    {
      gl = glGraphics.getGL();

      GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

      // Texturing is enabled before viewCamera.setViewportAndMatrices(), and alpha blending is set before any sprite with
      // transparency or a fade is drawn.
      GLES10.glEnable(GLES10.GL_TEXTURE_2D);
      viewCamera.setViewportAndMatrices();

      GLES10.glEnable(GLES10.GL_BLEND);
      GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

      // Every sprite below goes into one batch from gameAtlas, and draw order is the layering:
      // later sprites cover earlier ones, which is why the overlays come last.
      spriteBatch.beginBatch(GameAssets.gameAtlas);
      // A 14 x 9 sprite centred at (6, 4) spans x -1 to 13 and y -0.5 to 8.5, reaching past a 12 x 8
      // area on every side.
      spriteBatch.drawSprite(6, 4, 14, 9, GameAssets.backgroundRegion);
      // A full-width strip along the bottom for the hint line and a thinner bar along the top for
      // the balance.
      spriteBatch.drawSprite(6, 0.5f, 12, 1, GameAssets.panelRegion);
      spriteBatch.drawSprite(6, 7.7f, 12, 0.6f, GameAssets.panelRegion);

      // The balance is shifted left by 0.165 per digit and the coin sits 0.35 further left; for
      // 150 the text starts at 6 - 0.495 = 5.505 and the coin at 5.155.
      spriteBatch.drawSprite(6 - ("" + GameState.shopPoints).length() * 0.165f - 0.35f, 7.7f, 0.32f, 0.4f, GameAssets.coinRegion);
      GameAssets.fontSmall.drawText(spriteBatch, "" + GameState.shopPoints, 6 - ("" + GameState.shopPoints).length() * 0.165f, 7.71f, 0.264f, 0.4f);

      // Only one hint line is drawn per frame, and its alpha comes from hintFade.
      if (firstHintShown == 1 )
      {
        // 26 is the length of this string, so x = 6.05 - 4.29 = 1.76.
        GameAssets.fontSmall.drawText(spriteBatch, "EACH GOAL EARN A BALL COIN", 6.05f - 26 * 0.165f, 0.5f, 0.33f, 0.5f, hintFade);
      }
      else
      {
        // 29 is the length of this string, so x = 6.05 - 4.785 = 1.265.
        GameAssets.fontSmall.drawText(spriteBatch, "BALL COINS CAN BUY COOL STUFF", 6.05f - 29 * 0.165f, 0.5f, 0.33f, 0.5f, 1 - hintFade);
      }

      // Each tile draws its item icon, a price panel and a coin, then either a selected or
      // unselected marker if owned or its price if not; tile centres sit near the middle of the
      // matching touch rectangles.
      spriteBatch.drawSprite(1.8f, 6.7f, 0.8f, 0.4f, GameAssets.spriteDownMarker4);
      spriteBatch.drawSprite(1.82f, 5.8f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(1.36f, 5.8f, 0.2f, 0.25f, GameAssets.coinRegion);
      // Ownership is drawn for the value 1, the value onTouch stores when buying.
      if (GameState.slotOwned[0] == 1 )
      {
        if (GameState.shopItemA == 4 )
        {
          spriteBatch.drawSprite(1.92f, 5.8f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(1.92f, 5.8f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        // Every price string is padded to six characters, so all prices start at the same x within
        // their panels.
        GameAssets.fontSmall.drawText(spriteBatch, "  20  ", 1.31f, 5.8f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(3.8f, 6.7f, 0.8f, 0.4f, GameAssets.spriteDownMarker1);
      spriteBatch.drawSprite(3.82f, 5.8f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(3.36f, 5.8f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[1] == 1 )
      {
        if (GameState.shopItemA == 1 )
        {
          spriteBatch.drawSprite(3.92f, 5.8f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(3.92f, 5.8f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  100 ", 3.31f, 5.8f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(5.8f, 6.7f, 0.8f, 0.4f, GameAssets.spriteDownMarker2);
      spriteBatch.drawSprite(5.82f, 5.8f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(5.36f, 5.8f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[2] == 1 )
      {
        if (GameState.shopItemA == 2 )
        {
          spriteBatch.drawSprite(5.92f, 5.8f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(5.92f, 5.8f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  200 ", 5.31f, 5.8f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(7.8f, 6.7f, 0.8f, 0.4f, GameAssets.spriteDownMarker3);
      spriteBatch.drawSprite(7.82f, 5.8f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(7.36f, 5.8f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[3] == 1 )
      {
        if (GameState.shopItemA == 3 )
        {
          spriteBatch.drawSprite(7.92f, 5.8f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(7.92f, 5.8f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  500 ", 7.31f, 5.8f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(9.82f, 6.65f, 0.5f, 0.56f, GameAssets.spriteBall1);
      spriteBatch.drawSprite(9.82f, 5.8f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(9.36f, 5.8f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[4] == 1 )
      {
        if (GameState.shopItemB == 1 )
        {
          spriteBatch.drawSprite(9.92f, 5.8f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(9.92f, 5.8f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  100 ", 9.31f, 5.8f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(1.82f, 4.35f, 0.5f, 0.56f, GameAssets.spriteBall2);
      spriteBatch.drawSprite(1.82f, 3.5f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(1.36f, 3.5f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[5] == 1 )
      {
        if (GameState.shopItemB == 2 )
        {
          spriteBatch.drawSprite(1.92f, 3.5f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(1.92f, 3.5f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  200 ", 1.31f, 3.5f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(3.82f, 4.35f, 0.5f, 0.56f, GameAssets.spriteBall3);
      spriteBatch.drawSprite(3.82f, 3.5f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(3.36f, 3.5f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[6] == 1 )
      {
        if (GameState.shopItemB == 3 )
        {
          spriteBatch.drawSprite(3.92f, 3.5f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(3.92f, 3.5f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  500 ", 3.31f, 3.5f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(5.8f, 4.35f, 0.75f, 0.4f, -10, GameAssets.capRegion);
      spriteBatch.drawSprite(5.82f, 3.5f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(5.36f, 3.5f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[7] == 1 )
      {
        if (GameState.shopItemD == 1 )
        {
          spriteBatch.drawSprite(5.92f, 3.5f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(5.92f, 3.5f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  700 ", 5.31f, 3.5f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(7.8f, 4.35f, 0.75f, 0.4f, -10, GameAssets.blueCapRegion);
      spriteBatch.drawSprite(7.82f, 3.5f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(7.36f, 3.5f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[8] == 1 )
      {
        if (GameState.shopItemD == 2 )
        {
          spriteBatch.drawSprite(7.92f, 3.5f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(7.92f, 3.5f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  1000", 7.31f, 3.5f, 0.2f, 0.3f);
      }

      spriteBatch.drawSprite(9.8f, 4.35f, 0.75f, 0.4f, -10, GameAssets.goldCapRegion);
      spriteBatch.drawSprite(9.82f, 3.5f, 1.4f, 0.54f, GameAssets.panelRegion);
      spriteBatch.drawSprite(9.36f, 3.5f, 0.2f, 0.25f, GameAssets.coinRegion);
      if (GameState.slotOwned[9] == 1 )
      {
        if (GameState.shopItemD == 3 )
        {
          spriteBatch.drawSprite(9.92f, 3.5f, 0.48f, 0.6f, GameAssets.selectedRegion);
        }
        else
        {
          spriteBatch.drawSprite(9.92f, 3.5f, 0.48f, 0.6f, GameAssets.unselectedRegion);
        }
      }
      else
      {
        GameAssets.fontSmall.drawText(spriteBatch, "  2000", 9.31f, 3.5f, 0.2f, 0.3f);
      }

      // A spray is drawn only while its state is nonzero, one rotated segment per position up to
      // count.
      if (particlesA.state != 0 )
      {
        for (index = 0; index < particlesA.count; index++)
        {
          spriteBatch.drawSprite(particlesA.positions[index].x, particlesA.positions[index].y, 0.28f, 0.26f, 45, GameAssets.spriteRopeSegment);
        }
      }
      if (particlesB.state != 0 )
      {
        for (index = 0; index < particlesB.count; index++)
        {
          spriteBatch.drawSprite(particlesB.positions[index].x, particlesB.positions[index].y, 0.28f, 0.26f, 45, GameAssets.spriteRopeSegment);
        }
      }

      // The tutorial marker follows the hintPointer, and the overlay is drawn at 0.7 alpha over the
      // shop.
      if (mode == 1 )
      {
        // The pointer is drawn at the size and position BouncingBody reports this frame.
        spriteBatch.drawSprite(hintPointer.position.x, hintPointer.position.y, hintPointer.width, hintPointer.height, GameAssets.pointerRegion);

        // The spotlight is centred at (1.92, 5.8), on the slot 0 marker, the 20-point item whose
        // purchase ends mode 1; at 20 x 13 it covers the whole view.
        spriteBatch.drawSprite(1.92f, 5.8f, 20, 13, GameAssets.spotlightRegion, 0.7f);
      }

      // While the fader is active a full-view panel covers the shop at fadeIn.alpha.
      if (fadeIn.active != 0 )
      {
        spriteBatch.drawSprite(6, 4, 14, 9, GameAssets.panelRegion, fadeIn.alpha);
      }

      if (congratsAlpha > 0 )
      {
        // The congratulation covers the shop with the background at congratsAlpha, so the shop
        // shows through more as the fade runs out.
        spriteBatch.drawSprite(6, 4, 14, 9, GameAssets.backgroundRegion, congratsAlpha);
        // Centred at 0.375 per character; "CONGRATS" has 8, so x = 6.25 - 3 = 3.25.
        GameAssets.fontLarge.drawText(spriteBatch, message, 6.25f - (message.length() * 0.375f), 4, 0.75f, 1.25f, congratsAlpha);
      }

      // Blending is switched off after the batch and enabled again at the start of each present.
      spriteBatch.endBatch();
      GLES10.glDisable(GLES10.GL_BLEND);
    }
    catch (Exception e)
    {
      // rendering errors are ignored
    }
    return;
  }

  // called when the screen is paused
  @Override
  public void pause()
  {
  }

  // called when the screen is disposed
  @Override
  public void dispose()
  {
  }
}
