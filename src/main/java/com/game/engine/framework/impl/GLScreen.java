/*
 * Gives OpenGL screens the activity's shared GLGraphics. The cast in the constructor throws for
 * any Game that is not a GLGameActivity.
 */
package com.game.engine.framework.impl;

import com.game.engine.framework.Game;
import com.game.engine.framework.Screen;
import com.game.engine.framework.gl.GLGraphics;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;

    public GLScreen(Game game) {
        super(game);
        glGraphics = ((GLGameActivity) game).getGLGraphics();
    }
}
