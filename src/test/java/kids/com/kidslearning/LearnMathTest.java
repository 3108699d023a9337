/*
 * One long Robolectric test walks the numbers screen from ONE to TEN. Each number drops that many
 * items, plays the bubble-pop sound and speaks its digit, and Next can be tapped again only once
 * the new items have dropped. Tapping an item counts it, dims it to half, shows the count in a
 * toast and blocks further taps until it resets about five seconds later. A tap on Next at TEN
 * finishes the screen, which then releases its sounds and shuts down speech.
 */
package kids.com.kidslearning;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LearnMathTest {

    @Test
    public void numbersDropInOneToTen() throws InterruptedException {
        LearnMathActivity screen = Screens.open(Screens.open(Screens.home(), R.id.btn_numbers), R.id.buttoandroid_2);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("ONE", Screens.text(screen, R.id.number_text));
        Screens.idle(1000);
        List<RelativeLayout> items = Screens.items(screen.findViewById(R.id.ll_images));
        assertEquals(1, items.size());
        assertEquals(R.raw.bubble_pop, Screens.sound(screen));
        assertEquals("1", Screens.lastSpoken(tts));
        tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
        // A tap on the number block speaks the digit again.
        screen.findViewById(R.id.rl_number).performClick();
        assertEquals("1", Screens.lastSpoken(tts));

        View button = screen.findViewById(R.id.button);
        button.performClick();
        // The button takes no second tap while it slides out, only once the items have dropped.
        assertFalse(button.isClickable());
        Screens.idle(1500);
        assertTrue(button.isClickable());
        assertEquals("TWO", Screens.text(screen, R.id.number_text));
        assertEquals("2", Screens.text(screen, R.id.tv_number));
        assertEquals(2, Screens.items(screen.findViewById(R.id.ll_images)).size());
        assertEquals("2", Screens.lastSpoken(tts));

        button.performClick();
        Screens.idle(2000);
        items = Screens.items(screen.findViewById(R.id.ll_images));
        assertEquals(3, items.size());
        // Items are counted in the order they are tapped, so the third item, tapped second, shows
        // 2.
        items.get(0).performClick();
        items.get(2).performClick();
        assertEquals("1", Screens.count(items.get(0)));
        assertEquals("2", Screens.count(items.get(2)));
        assertEquals(0.5f, items.get(2).getChildAt(0).getAlpha(), 0);
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        assertFalse(items.get(2).isClickable());
        // The reset is waited for with a 5.5-second real-time sleep, after which the main looper
        // runs what was posted to it in the meantime.
        Thread.sleep(5500);
        ShadowLooper.idleMainLooper();
        assertEquals("", Screens.count(items.get(2)));
        assertEquals(1f, items.get(2).getChildAt(0).getAlpha(), 0);
        assertTrue(items.get(2).isClickable());

        // Seven clicks step from THREE up to TEN.
        for (int number = 4; number <= 10; number++) {
            button.performClick();
            Screens.idle(1000);
        }
        assertEquals("TEN", Screens.text(screen, R.id.number_text));
        button.performClick();
        assertTrue(screen.isFinishing());
        // Four seconds let the pending work finish before the screen is closed and the release of
        // sounds and speech is checked.
        Screens.idle(4000);
        Screens.close(screen);
        Screens.assertReleased();
        Screens.assertShutDown(tts);
    }
}
