/*
 * Robolectric tests of the practice quiz screen and of the Utils spelling and sound helpers. Each
 * question deals three option texts: dealt() checks that they differ, option() picks one by its
 * text, and drop() drags it onto the spelling target and returns the flash card dialog that opens,
 * whose word word() reads. The number quiz also taps counted items and waits out timed resets,
 * mixing real sleeps with runs of the main looper, so its steps must stay in order.
 */
package kids.com.kidslearning;

import android.app.Activity;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kids.com.kidslearning.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MathPracticsTest {

    private static List<TextView> options(Activity screen) {
        List<TextView> options = new ArrayList<>();
        for (int id : new int[]{R.id.tv_option_first, R.id.tv_option_second, R.id.tv_option_third})
            options.add((TextView) screen.findViewById(id));
        return options;
    }

    /**
     * With right true this returns the first option whose text equals text; with right false, it
     * returns the first whose text differs. No match fails the test.
     */
    private static TextView option(Activity screen, String text, boolean right) {
        for (TextView option : options(screen))
            if (option.getText().toString().equals(text) == right)
                return option;
        throw new AssertionError("no option for " + text);
    }

    /** The three options differ; returns their texts. */
    private static List<String> dealt(Activity screen) {
        List<String> texts = new ArrayList<>();
        for (TextView option : options(screen))
            texts.add(option.getText().toString());
        // A set of three means no text repeats; the list itself is the failure message.
        assertEquals(texts.toString(), 3, new HashSet<>(texts).size());
        return texts;
    }

    /** Drops the option on the target and returns the flash card that opens. */
    private static Dialog drop(Activity screen, TextView option) {
        Screens.drag(option, screen.findViewById(R.id.tv_flashcard_spelling_1));
        // getLatestDialog() gives null when no dialog was shown, which the wrong-drop check relies
        // on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String word(Dialog dialog) {
        return Screens.text(dialog.findViewById(R.id.rl_anim_bg), R.id.tv_alphbet_speling);
    }

    /** The shown picture's name, such as c_b or a_a_12. */
    private static String pictureName(Activity screen) {
        ImageView picture = screen.findViewById(R.id.im_main_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Maps the drawable's resource id back to its entry name, so callers can parse the letter
        // and the index out of it.
        return screen.getResources().getResourceEntryName(Screens.picture(picture));
    }

    @Test
    public void numberQuizCountsAloudAndTakesTheRightNumber() throws InterruptedException {
        MathPracticsActivity screen = Screens.open(Screens.open(Screens.home(), R.id.btn_numbers), R.id.button2_2);
        TextToSpeech t1 = ReflectionHelpers.getField(screen, "t1");
        Screens.idle(1000);
        List<RelativeLayout> items = Screens.items(screen.findViewById(R.id.tv_flashcard_char_1));
        // Tapping an item shows its running count and speaks it; the first tap gives 1.
        items.get(0).performClick();
        assertEquals("1", Screens.lastSpoken(t1));
        // Real time passes before the looper runs what is due; after that, the first item's count
        // is blank again.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertEquals("", Screens.count(items.get(0)));

        // Next is tapped until a question shows at least two items, idling 4 s each time so that
        // the new items are in place.
        while (items.size() < 2) {
            screen.findViewById(R.id.button).performClick();
            Screens.idle(4000);
            items = Screens.items(screen.findViewById(R.id.tv_flashcard_char_1));
        }
        String n = String.valueOf(items.size());
        assertTrue(dealt(screen).contains(n));
        items.get(0).performClick();
        items.get(1).performClick();
        assertEquals("1", Screens.count(items.get(0)));
        assertEquals("2", Screens.count(items.get(1)));
        assertEquals("2", Screens.lastSpoken(t1));

        // A wrong option snaps back to where it started and opens no dialog.
        TextView wrong = option(screen, n, false);
        float x = wrong.getX(), y = wrong.getY();
        Screens.drag(wrong, screen.findViewById(R.id.tv_flashcard_spelling_1));
        assertEquals(x, wrong.getX(), 0);
        assertEquals(y, wrong.getY(), 0);
        assertNull(ShadowDialog.getLatestDialog());

        TextView right = option(screen, n, true);
        x = right.getX();
        y = right.getY();
        Dialog dialog = drop(screen, right);
        // The card reads the number, a space, then one of addSpellings(n); for two items that is
        // "2 " followed by a word from addSpellings(2).
        assertTrue(word(dialog).startsWith(n + " "));
        assertTrue(Arrays.asList(Utils.addSpellings(items.size())).contains(word(dialog).substring(n.length() + 1)));
        assertEquals(word(dialog), Screens.lastSpoken(t1));

        // Tapping the card's background closes it, and the dropped option returns to its starting
        // spot.
        dialog.findViewById(R.id.rl_anim_bg).performClick();
        Screens.idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(x, right.getX(), 0);
        assertEquals(y, right.getY(), 0);

        // A second tap before the round's reset puts the reset off by one more wait.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertEquals("2", Screens.count(items.get(1)));
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertEquals("", Screens.count(items.get(1)));
        // Once the round resets, Utils.views holds nothing.
        assertTrue(Utils.views.isEmpty());
        Screens.close(screen);
        // Leaving the screen must shut down both engines, t1 and t2.
        Screens.assertShutDown(t1, (TextToSpeech) ReflectionHelpers.getField(screen, "t2"));
    }

    @Test
    public void englishSpellingsPairEachLetterWithItsWord() {
        // Parent 0 is English: 26 pairs running from A with Apple to Z with Zebra.
        List<Utils.Hindi> english = Utils.setSpellings(0);
        assertEquals(26, english.size());
        assertEquals("A", english.get(0).character);
        assertEquals("Apple", english.get(0).spelling);
        assertEquals("Z", english.get(25).character);
        assertEquals("Zebra", english.get(25).spelling);
    }

    @Test
    public void rightSoundCallsBackOnceDoneAndLetsItsPlayerGo() {
        // home() resets the player list and gives every sound 200 ms, so the 300 ms idle lets the
        // sound end.
        Screens.home();
        boolean[] done = {false};
        Utils.rightPlayAudio(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        Screens.idle(300);
        assertTrue(done[0]);
        Screens.assertReleased();
    }

    @Test
    public void letterQuizDealsThreeDifferentLettersAndTakesTheRightOne() {
        MathPracticsActivity screen = Screens.open(Screens.open(Screens.home(), R.id.btn_english), R.id.button4_2);
        // Sixty questions are dealt in turn, and each one is checked for three different options.
        for (int question = 0; question < 60; question++) {
            dealt(screen);
            screen.findViewById(R.id.button).performClick();
        }
        Screens.idle(1000);
        String name = pictureName(screen);
        String letter = name.substring(0, 1).toUpperCase();
        assertTrue(dealt(screen).contains(letter));
        // For a picture named c_b, letter index 2 picks addSpellings(2) and index 1 in it picks
        // the word, while the answer letter is C.
        String word = Utils.addSpellings(name.charAt(0) - 'a')[name.charAt(2) - 'a'];

        Dialog dialog = drop(screen, option(screen, letter, true));
        assertEquals(word, word(dialog));
        assertEquals(letter + "      for     " + word, Screens.lastSpoken((TextToSpeech) ReflectionHelpers.getField(screen, "t1")));
    }

    @Test
    public void hindiQuizzesAskOnlyLettersWithWords() {
        // Parent 1 is the vowels section and parent 2 the consonants, matching
        // setSpellings(parent).
        int[] sections = {R.id.btn_hindi_vowels, R.id.btn_hindi_consonants};
        for (int parent = 1; parent <= 2; parent++) {
            MathPracticsActivity screen = Screens.open(Screens.open(Screens.home(), sections[parent - 1]), R.id.button2_2);
            List<Utils.Hindi> letters = Utils.setSpellings(parent);
            for (int question = 0; question < 30; question++) {
                // Any dealt option that is a known letter must have a word, so letters with an
                // empty spelling are never offered.
                for (String shown : dealt(screen))
                    for (Utils.Hindi hindi : letters)
                        if (hindi.character.equals(shown))
                            assertFalse(shown, hindi.spelling.isEmpty());
                screen.findViewById(R.id.button).performClick();
            }
            Screens.idle(1000);
            String name = pictureName(screen);
            // The number after the last underscore indexes the letter list: a_a_12 gives entry 12,
            // and the prefix a_a_ marks consonants.
            Utils.Hindi answer = letters.get(Integer.parseInt(name.substring(name.lastIndexOf('_') + 1)));
            assertEquals(parent == 1 ? "a_" : "a_a_", name.substring(0, name.lastIndexOf('_') + 1));

            Dialog dialog = drop(screen, option(screen, answer.character, true));
            assertEquals(answer.spelling, word(dialog));
            // Hindi sentences join with se and go through t2, while English used t1 and for.
            assertEquals(answer.character + "      se     " + answer.spelling,
                    Screens.lastSpoken((TextToSpeech) ReflectionHelpers.getField(screen, "t2")));
            dialog.dismiss();
        }
    }
}
