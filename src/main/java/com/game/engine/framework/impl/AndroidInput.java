/*
 * Turns the view's touch and key callbacks into the engine's own event objects and queues them in
 * two lists, one for touches and one for keys. The poll methods hand back what has queued and
 * empty it. The listeners run on the UI thread and the polls on the GL thread, so every access to
 * a list locks on that list. Because the drain copies before it clears, the caller gets a list
 * that no listener ever touches.
 */
package com.game.engine.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.game.engine.framework.Input;
import com.game.engine.framework.input.KeyEvent;
import com.game.engine.framework.input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/** Gathers the view's touches and keys on the UI thread; the game reads and drains them on the GL thread. */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private final List<TouchEvent> touchEvents = new ArrayList<>();
    private final List<KeyEvent> keyEvents = new ArrayList<>();

    public AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // A view only receives key callbacks while it has focus, so it is made focusable in touch
        // mode and given focus at once.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchEvent touch = new TouchEvent();
        // getActionMasked strips the pointer index bits, so a second finger's POINTER_DOWN is a
        // press just like the first finger's. Up, pointer up, cancel and any other action all
        // become a release.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touch.type = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = 2;
                break;
            default:
                touch.type = 1;
        }
        int index = event.getActionIndex();
        touch.x = (int) event.getX(index);
        touch.y = (int) event.getY(index);
        synchronized (touchEvents) {
            touchEvents.add(touch);
        }
        return true;
    }

    /** Returns false so the activity still sees the key (Back reaches onBackPressed). */
    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        int action = event.getAction();
        // Only DOWN and UP are queued; ACTION_MULTIPLE and any other key action are dropped.
        if (action == android.view.KeyEvent.ACTION_DOWN || action == android.view.KeyEvent.ACTION_UP) {
            KeyEvent key = new KeyEvent();
            key.keyCode = keyCode;
            key.type = action == android.view.KeyEvent.ACTION_DOWN ? 0 : 1;
            synchronized (keyEvents) {
                keyEvents.add(key);
            }
        }
        return false;
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return drain(touchEvents);
    }

    @Override
    public List<KeyEvent> getKeyEvents() {
        return drain(keyEvents);
    }

    /** The events gathered since the last call, taken out of the list. */
    private static <T> List<T> drain(List<T> gathered) {
        synchronized (gathered) {
            // The listeners lock the same list, so no event can arrive between the copy and the
            // clear and be lost.
            List<T> events = new ArrayList<>(gathered);
            gathered.clear();
            return events;
        }
    }
}
