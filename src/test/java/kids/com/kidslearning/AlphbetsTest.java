/*
 * Robolectric tests for the A-to-Z screen, which shows three word rows with pictures for each
 * letter and speaks them in order. The Next button steps through the letters, is not clickable
 * until the first rows are shown, and finishes the screen when pressed on Z, after which speech is
 * shut down. Tapping a row opens that word's flash card. One test checks that DotsView paints
 * nothing at progress 0 and some pixels at 0.5.
 */
package kids.com.kidslearning;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import kids.com.kidslearning.utils.DotsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlphbetsTest {

    private AlphbetsActivity openAToZ() {
        AlphbetsActivity screen = Screens.open(Screens.open(Screens.home(), R.id.btn_english), R.id.button3_2);
        // Three seconds of looper time let the rows arrive and their speech run before any checks.
        Screens.idle(3000);
        return screen;
    }

    @Test
    public void lettersStepFromAToZ() {
        AlphbetsActivity screen = openAToZ();
        assertRows(screen, new String[]{"Apple", "Airplane", "Ant"}, R.drawable.a_a, R.drawable.a_b, R.drawable.a_c);
        // getCreatedFromResId shows which drawable resource the letter's background was built
        // from.
        assertEquals(R.drawable.a, shadowOf(screen.findViewById(R.id.textView).getBackground()).getCreatedFromResId());
        // All three rows are spoken, in row order, on the first showing.
        assertEquals(Arrays.asList("A      for     Apple", "A      for     Airplane", "A      for     Ant"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        assertTrue(screen.findViewById(R.id.button).isClickable());

        View button = screen.findViewById(R.id.button);
        button.performClick();
        Screens.idle(3000);
        assertRows(screen, new String[]{"Ball", "Banana", "Bat"}, R.drawable.b_a, R.drawable.b_b, R.drawable.b_c);

        // Twenty-four clicks move from B (index 1) to Z (index 25). The clicks run back to back,
        // and only the state after idling is checked.
        for (int letter = 2; letter <= 25; letter++)
            button.performClick();
        Screens.idle(3000);
        assertRows(screen, new String[]{"Zebra", "Zero", "Zip"}, R.drawable.z_a, R.drawable.z_b, R.drawable.z_c);
        assertFalse(screen.isFinishing());
        // A click while Z is shown finishes the screen instead of stepping on.
        button.performClick();
        assertTrue(screen.isFinishing());
        Screens.close(screen);
        Screens.assertShutDown(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void nextWaitsUntilTheFirstRowsHaveArrived() {
        Activity menu = Screens.open(Screens.home(), R.id.btn_english);
        menu.findViewById(R.id.button3_2).performClick();
        // The screen is built from the intent the menu started and only created, not started or
        // resumed, so the button can be checked before the rows arrive.
        ActivityController<AlphbetsActivity> screen =
                Robolectric.buildActivity(AlphbetsActivity.class, shadowOf(menu).getNextStartedActivity()).create();
        View button = screen.get().findViewById(R.id.button);
        assertFalse(button.isClickable());
        // Starting, resuming and showing the screen lets the rows arrive, after which the button
        // becomes clickable.
        screen.start().resume().visible();
        Screens.idle(3000);
        assertTrue(button.isClickable());
    }

    @Test
    public void tappedRowOpensItsFlashCard() {
        AlphbetsActivity screen = openAToZ();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ((ViewGroup) screen.findViewById(R.id.option_layout)).getChildAt(1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Airplane", Screens.text(dialog.findViewById(R.id.rl_anim_bg), R.id.tv_alphbet_speling));
        assertEquals(R.drawable.a_b, Screens.picture((ImageView) dialog.findViewById(R.id.image_2)));
        assertEquals(R.drawable.sun1, shadowOf(dialog.findViewById(R.id.rl_anim_bg).getBackground()).getCreatedFromResId());
        assertEquals("A      for     Airplane", Screens.lastSpoken(tts));

        // A tap on the card's background closes the dialog.
        dialog.findViewById(R.id.rl_anim_bg).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dotsBurstShowsOnlyOnceUnderway() {
        DotsView dots = new DotsView(RuntimeEnvironment.getApplication(), null);
        // Without a layout the view's size is 0, and Bitmap.createBitmap throws on a zero width.
        dots.layout(0, 0, 200, 200);
        assertEquals(0, paintedPixels(dots));
        DotsView.DOTS_PROGRESS.set(dots, 0.5f);
        assertTrue(paintedPixels(dots) > 0);
    }

    /**
     * A new ARGB_8888 bitmap starts with every pixel 0, so any non-zero pixel must have been
     * painted by draw.
     */
    private static int paintedPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int painted = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) != 0)
                    painted++;
        return painted;
    }

    private static void assertRows(AlphbetsActivity screen, String[] words, int... pictures) {
        ViewGroup rows = screen.findViewById(R.id.option_layout);
        // Exactly three rows are expected for each letter, and all three must be visible.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(words[i], Screens.text(row, R.id.textView2));
            assertEquals(pictures[i], Screens.picture((ImageView) row.findViewById(R.id.tv_number)));
        }
    }
}
