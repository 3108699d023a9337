/*
 * Robolectric tests for the letter-practice screen. Three picture tiles are shown for the current
 * letter, and the test drags one onto the target button3. A right drop plays the "got" sound and,
 * a second later, opens a card that speaks "X for Word"; closing the card moves on one letter, and
 * the screen finishes after Z. A wrong tile, or a drop that misses the target, is spoken "Not" and
 * snaps back to where it started.
 */
package kids.com.kidslearning;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlphabetPracticsTest {

    private static AlphabetPracticsActivity openPractice() {
        // Reaches the practice screen the way a user does, through the home screen and then the
        // English menu's button.
        return Screens.open(Screens.open(Screens.home(), R.id.btn_english), R.id.button2_2);
    }

    /** The tile whose picture carries the given tag: the letter's index, or 100 and 101 for the others. */
    private static View tile(AlphabetPracticsActivity screen, int tag) {
        // Tiles are found by the tag on their picture, not by slot, because the tests do not
        // depend on which of the three slots holds the right picture.
        for (int id : new int[]{R.id.button4, R.id.button5, R.id.button6}) {
            View tile = screen.findViewById(id);
            // getTag returns an Object, so it is compared with Integer.valueOf(tag).equals; an
            // untagged child never matches.
            if (Integer.valueOf(tag).equals(((ViewGroup) tile).getChildAt(0).getTag()))
                return tile;
        }
        // A missing tag fails the test here instead of returning null to the caller.
        throw new AssertionError("no tile tagged " + tag);
    }

    private static Dialog dropRightTile(AlphabetPracticsActivity screen, int letter) {
        Screens.drag(tile(screen, letter), screen.findViewById(R.id.button3));
        // The hit sound is checked right at the drop, before the card's delay has passed.
        assertEquals(R.raw.got, Screens.sound(screen));
        // One second of looper time lets the card's delayed show run.
        Screens.idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rightPictureOnTheTargetOpensItsCard() {
        AlphabetPracticsActivity screen = openPractice();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("A", Screens.text(screen, R.id.tv_alphbet));
        ImageView right = (ImageView) ((ViewGroup) tile(screen, 0)).getChildAt(0);
        assertEquals(R.drawable.a_a, Screens.picture(right));

        Dialog dialog = dropRightTile(screen, 0);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog).getVisibility());
        assertEquals("A", Screens.text(dialog.findViewById(R.id.dialog), R.id.tv_alphbet));
        assertEquals("Apple", Screens.text(dialog.findViewById(R.id.dialog), R.id.tv_alphbet_speling));
        assertEquals(R.drawable.a_a, Screens.picture((ImageView) dialog.findViewById(R.id.image_2)));
        // The spoken string must match exactly, spaces included.
        assertEquals("A      for     Apple", Screens.lastSpoken(tts));
        // Speaking an empty string replaces the last spoken text, so the next assertion proves
        // that the tap on rl_container spoke again.
        tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
        dialog.findViewById(R.id.rl_container).performClick();
        assertEquals("A      for     Apple", Screens.lastSpoken(tts));

        dialog.findViewById(R.id.button).performClick();
        Screens.idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals("B", Screens.text(screen, R.id.tv_alphbet));
        assertEquals(R.drawable.b_a, Screens.picture((ImageView) ((ViewGroup) tile(screen, 1)).getChildAt(0)));

        // One press of back, down and up, closes the card and moves on one letter.
        dialog = dropRightTile(screen, 1);
        // A Dialog acts on back only at the key-up of a press that began with a key-down, so both
        // events are sent.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals("C", Screens.text(screen, R.id.tv_alphbet));
    }

    @Test
    public void wrongTileOrMissedTargetGoesBack() {
        AlphabetPracticsActivity screen = openPractice();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Tags 100 and 101 mark the two wrong tiles.
        View wrong = tile(screen, 100);
        float x = wrong.getX(), y = wrong.getY();
        Screens.drag(wrong, screen.findViewById(R.id.button3));
        assertEquals("Not   Not  Not", Screens.lastSpoken(tts));
        // A delta of 0 demands that the tile returns to its exact starting position.
        assertEquals(x, wrong.getX(), 0);
        assertEquals(y, wrong.getY(), 0);

        tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
        View right = tile(screen, 0);
        x = right.getX();
        y = right.getY();
        // Dropping the right tile on itself counts as a miss, with the same spoken "Not" and
        // return to place.
        Screens.drag(right, right);
        assertEquals("Not   Not  Not", Screens.lastSpoken(tts));
        assertEquals(x, right.getX(), 0);
        assertEquals(y, right.getY(), 0);
        // No dialog was created at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenClosesAfterZ() {
        AlphabetPracticsActivity screen = openPractice();
        // Twenty-six rounds run from A to Z. Each round first checks the screen is not yet
        // finishing, so finishing is proved to start only after Z's card is closed.
        for (int letter = 0; letter < 26; letter++) {
            assertFalse(screen.isFinishing());
            dropRightTile(screen, letter).findViewById(R.id.closeDialogImg).performClick();
            Screens.idle(1000);
        }
        assertTrue(screen.isFinishing());
    }
}
