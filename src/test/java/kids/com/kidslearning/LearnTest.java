/*
 * Robolectric tests of the learning screen, reached by tapping through from the home screen with
 * the Screens helpers. Each test reads the shown letter and word, uses openBox to run the main
 * looper's clock and tap the box open, then checks the drawable, the sound and the sentence given
 * to the text-to-speech engine, which is fetched right after each screen opens.
 */
package kids.com.kidslearning;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /** Lets the box drop in, taps it and waits for the word to drop in after it. */
    private static void openBox(LearnActivity screen) {
        Screens.idle(2500);
        screen.findViewById(R.id.imageView).performClick();
        Screens.idle(2000);
    }

    private static int picture(LearnActivity screen) {
        return Screens.picture((ImageView) screen.findViewById(R.id.imageView));
    }

    @Test
    public void vowelBoxesRevealAndSpeakEachVowel() {
        // Two taps reach the screen: the section button on home, then buttoandroid_2 on the
        // section screen, whose started intent is built into this activity.
        LearnActivity screen = Screens.open(Screens.open(Screens.home(), R.id.btn_hindi_vowels), R.id.buttoandroid_2);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("अ", Screens.text(screen, R.id.textView));
        assertEquals("अनार", Screens.text(screen, R.id.textView_detail));
        // The next button stays hidden until the box has been opened.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button).getVisibility());

        openBox(screen);
        assertEquals(R.drawable.a_0, picture(screen));
        assertEquals(R.raw.egg, Screens.sound(screen));
        assertEquals("अ      से     अनार", Screens.lastSpoken(tts));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button).getVisibility());
        // Speaking an empty string clears the engine's last text, so the next check proves that
        // tapping the word speaks the sentence again.
        tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
        screen.findViewById(R.id.textView_detail).performClick();
        assertEquals("अ      से     अनार", Screens.lastSpoken(tts));

        View button = screen.findViewById(R.id.button);
        button.performClick();
        assertEquals("आ", Screens.text(screen, R.id.textView));
        assertEquals("आम", Screens.text(screen, R.id.textView_detail));

        // Eleven more taps move from index 1 to index 12, the last vowel, whose picture is a_12;
        // one more tap there finishes the screen.
        for (int vowel = 2; vowel <= 12; vowel++)
            button.performClick();
        openBox(screen);
        assertEquals(R.drawable.a_12, picture(screen));
        assertEquals("अः      से     खाली", Screens.lastSpoken(tts));
        button.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void consonantsAndEnglishRevealTheirPictures() {
        LearnActivity consonants = Screens.open(Screens.open(Screens.home(), R.id.btn_hindi_consonants), R.id.buttoandroid_2);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("क", Screens.text(consonants, R.id.textView));
        assertEquals("कबूतर", Screens.text(consonants, R.id.textView_detail));
        openBox(consonants);
        assertEquals(R.drawable.a_a_0, picture(consonants));
        assertEquals("क      से     कबूतर", Screens.lastSpoken(tts));

        LearnActivity english = Screens.open(Screens.home(), R.id.btn_abc);
        // The English screen is a new activity, so its engine is fetched again.
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("A", Screens.text(english, R.id.textView));
        assertEquals("Apple", Screens.text(english, R.id.textView_detail));
        openBox(english);
        assertEquals(R.drawable.a_a, picture(english));
        english.findViewById(R.id.textView_detail).performClick();
        // Null means this engine spoke nothing, even after the box opened and the word was tapped.
        assertNull(Screens.lastSpoken(tts));
    }
}
