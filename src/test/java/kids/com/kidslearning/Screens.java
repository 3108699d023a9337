package kids.com.kidslearning;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: follow the app's own buttons from its start, run the main looper's clock, touch and
 * read what a screen shows, speaks and plays.
 */
final class Screens {

    /** Every media player made since home(). */
    private static final List<MediaPlayer> players = new ArrayList<>();
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** Starts the home screen; the host's media player knows every sound as 200 ms long. */
    static MainActivity home() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        players.clear();
        screens.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a button and starts the screen that it asked for, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            screens.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves a screen that open() started: pause, stop and destroy. */
    static void close(Activity screen) {
        screens.remove(screen).pause().stop().destroy();
    }

    /** Fails unless some player was made since home() and every one of them has been released. */
    static void assertReleased() {
        assertFalse(players.isEmpty());
        for (MediaPlayer player : players)
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    static void assertShutDown(TextToSpeech... engines) {
        for (TextToSpeech engine : engines)
            assertTrue(shadowOf(engine).isShutdown());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String lastSpoken(TextToSpeech tts) {
        return shadowOf(tts).getLastSpokenText();
    }

    /** The raw resource of the player that owner last created. */
    static int sound(Object owner) {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(owner, "mPlayer")).getSourceResId();
    }

    /** The counted items (picture and count) under root, in order. */
    static List<RelativeLayout> items(View root) {
        List<RelativeLayout> items = new ArrayList<>();
        if (root instanceof RelativeLayout) {
            items.add((RelativeLayout) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                items.addAll(items(((ViewGroup) root).getChildAt(i)));
        }
        return items;
    }

    /** The count shown on an item: its child 1, whose id the screens replace. */
    static String count(RelativeLayout item) {
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    /** Touches view down, drags it so that it lands on target's x and y, and lets go. */
    static void drag(View view, View target) {
        int finger = (int) (30 * view.getResources().getDisplayMetrics().density);
        float x = target.getX() + view.getWidth() - finger;
        float y = target.getY() + view.getHeight() - finger;
        touch(view, MotionEvent.ACTION_DOWN, view.getX(), view.getY());
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(50);
    }
}
