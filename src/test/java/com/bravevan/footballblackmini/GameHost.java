package com.bravevan.footballblackmini;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.engine.framework.gl.SpriteBatcher;
import com.game.engine.framework.gl.SpriteSheet;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The host's part: runs MainActivity in Robolectric as Android would, with a GL stand-in for the renderer. */
public class GameHost {
    static int textureIds;
    /** GL stand-in: every call answers its default; glGenTextures hands out ids. */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GameHost.class.getClassLoader(),
            new Class<?>[]{GL10.class, GL11.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGenTextures")) {
                    int[] ids = (int[]) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = ++GameHost.textureIds;
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == String.class) return "";
                return null;
            });


    /** Every text the fonts drew in the last frame, in draw order. */
    public final List<String> texts = new ArrayList<>();
    public ActivityController<MainActivity> controller;
    private int logsShown, toastsShown, dialogsShown;
    /** 1 once Back finished the activity and the host ran the rest of its lifecycle; 2 once `show` said so. */
    private int finished;

    public GameHost launch() {
        // Robolectric's player stand-in floods the looper when looped music ends: give it ten minutes per round.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        finished = 0;
        MainActivity activity = controller.get();
        activity.onSurfaceCreated(GL, null);
        activity.onSurfaceChanged(GL, 480, 320);
        // The game atlas and sounds load on MainActivity's own loader thread: wait for it as the splash would.
        for (int i = 0; i < 2000 && activity.firstSurface; i++) java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
        return this;
    }

    public MainActivity activity() {
        return controller.get();
    }

    public Object screen() throws Exception {
        Field field = com.game.engine.framework.impl.GLGameActivity.class.getDeclaredField("screen");
        field.setAccessible(true);
        return field.get(activity());
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(16_666_667));
            texts.clear();
            GameAssets.fontLarge = record(GameAssets.fontLarge);
            GameAssets.fontSmall = record(GameAssets.fontSmall);
            if (finished == 0) activity().onDrawFrame(GL);
        }
    }

    private SpriteSheet record(final SpriteSheet font) {
        if (font == null || font instanceof Recorder) return font;
        return new Recorder(font);
    }

    /** Notes each text before the game's own font draws it. */
    class Recorder extends SpriteSheet {
        final SpriteSheet font;

        Recorder(SpriteSheet font) {
            super(GameAssets.gameAtlas, 0, 0, 1, 1, 1);
            this.font = font;
        }

        @Override
        public void drawText(SpriteBatcher batch, String text, float x, float y, float width, float height) {
            texts.add(text);
            font.drawText(batch, text, x, y, width, height);
        }

        @Override
        public void drawText(SpriteBatcher batch, String text, float x, float y, float width, float height, float alpha) {
            texts.add(text);
            font.drawText(batch, text, x, y, width, height, alpha);
        }
    }

    private void touch(int action, float x, float y) {
        View view = ((ViewGroup) activity().findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(1);
    }

    /** As Android does after a pause: the activity resumes and the GL surface is created again. */
    public void resume() {
        controller.resume();
        activity().onSurfaceCreated(GL, null);
        activity().onSurfaceChanged(GL, 480, 320);
    }

    /** A steep swipe from the ball: it drops short of the goal unless carried over the line; waits for the ball's return. */
    public void kick(boolean goal) {
        MiniFootballGame match = FootballScreen.currentMatch;
        swipe(80, 250, 90, 50);
        if (goal) match.ball.position.x = 9.5F;
        for (int i = 0; i < 60 && !(match.ball.velocity.x == 0 && match.ball.position.x == 1.95F); i++) frames(10);
        frames(2);
    }

    /** Back; when it leaves the activity finishing, Android pauses, stops and destroys it. */
    public void back() {
        activity().onBackPressed();
        frames(1);
        if (finished == 0 && activity().isFinishing()) {
            controller.pause().stop().destroy();
            finished = 1;
        }
    }

    /** Finishes the activity and starts MainActivity again on the same app files. */
    public void relaunch() {
        if (finished == 0) {
            activity().finish();
            controller.pause().stop().destroy();
        }
        launch();
    }

    /** Clicks the shown alert dialog's button whose text is given. */
    public boolean dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return false;
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            android.widget.Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && button.getText().toString().equalsIgnoreCase(text)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** What happened since the last call: log lines of the game and its stand-ins, toasts, dialogs, activities started. */
    public List<String> events() {
        List<String> events = new ArrayList<>();
        if (finished == 1) {
            events.add("activity finished");
            finished = 2;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsShown; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (item.type == android.util.Log.INFO) events.add(item.tag + ": " + item.msg);
        }
        logsShown = logs.size();
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsShown; i < toasts.size(); i++) events.add("toast: " + ShadowToast.getTextOfLatestToast());
        toastsShown = toasts.size();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogsShown; i < dialogs.size(); i++) events.add("dialog: " + dialogText(dialogs.get(i)));
        dialogsShown = dialogs.size();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            events.add("activity started: " + intent.getAction() + " " + (intent.getData() != null ? intent.getData()
                    : intent.getStringExtra(Intent.EXTRA_TEXT)));
        }
        return events;
    }

    private static String dialogText(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) return dialog.getClass().getSimpleName();
        StringBuilder text = new StringBuilder(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            android.widget.Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && button.getText().length() > 0) text.append(" [").append(button.getText()).append(']');
        }
        return text.toString();
    }
}
