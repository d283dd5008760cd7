package com.game.engine.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.game.engine.framework.Audio;
import com.game.engine.framework.FileIO;
import com.game.engine.framework.Game;
import com.game.engine.framework.Input;
import com.game.engine.framework.Screen;
import com.game.engine.framework.gl.GLGraphics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen GLSurfaceView activity that runs the current screen on the GL thread: update then
 * present each frame, with the seconds since the last frame. Landscape comes from the manifest.
 */
public abstract class GLGameActivity extends Activity implements Game, GLSurfaceView.Renderer {
    private GLSurfaceView glView;
    private GLGraphics glGraphics;
    private FileIO fileIO;
    private Audio audio;
    private Input input;
    private Screen screen;
    private long lastFrameTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
        glGraphics = new GLGraphics();
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(glView);
    }

    public void setGL(GL10 gl) {
        glGraphics.setGL(gl);
    }

    /** The first surface starts the start screen; a later one (after a pause) resumes the current screen. */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);
        if (screen == null) {
            screen = getStartScreen();
        }
        screen.resume();
        lastFrameTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glGraphics.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtimeNanos();
        float deltaTime = (now - lastFrameTime) / 1000000000f;
        lastFrameTime = now;
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    /** glView.onPause() waits for the GL thread to stop drawing before the screen is paused. */
    @Override
    public void onPause() {
        glView.onPause();
        if (screen != null) {
            screen.pause();
            if (isFinishing()) {
                screen.dispose();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (screen != null) {
            screen.backPressed();
        }
    }

    /** Called on the GL thread (from a screen's update). */
    @Override
    public void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }
}
