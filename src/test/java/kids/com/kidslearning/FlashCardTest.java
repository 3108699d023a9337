/*
 * Robolectric tests for the flash-card pager. It has nine pages of three letters each, so the last
 * page holds Y and Z with its third card hidden. Tapping a card opens a dialog that shows the word
 * and picture and speaks "D for Dog"; a tap on the dialog's background closes it.
 */
package kids.com.kidslearning;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    private static ViewPager openCards() {
        // In the English menu, buttoandroid_2 opens the flash cards.
        FlashCardActivity screen = Screens.open(Screens.open(Screens.home(), R.id.btn_english), R.id.buttoandroid_2);
        return screen.findViewById(R.id.vp_flash_card);
    }

    /** The page whose first card shows the letter. */
    private static View page(ViewPager pager, String letter) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (letter.equals(Screens.text(pager.getChildAt(i), R.id.tv_flashcard_char_1)))
                return pager.getChildAt(i);
        throw new AssertionError("no page starts with " + letter);
    }

    @Test
    public void pagesHoldThreeLettersFromAToZ() {
        ViewPager pager = openCards();
        assertEquals(9, pager.getAdapter().getCount());
        View first = page(pager, "A");
        int[] chars = {R.id.tv_flashcard_char_1, R.id.tv_flashcard_char_2, R.id.tv_flashcard_char_3};
        int[] words = {R.id.tv_flashcard_spelling_1, R.id.tv_flashcard_spelling_2, R.id.tv_flashcard_spelling_3};
        int[] images = {R.id.im_flashcard_char_1, R.id.im_flashcard_char_2, R.id.im_flashcard_char_3};
        String[] letters = {"A", "B", "C"};
        String[] spellings = {"Apple", "Ball", "Cat"};
        int[] pictures = {R.drawable.a_a, R.drawable.b_a, R.drawable.c_a};
        for (int i = 0; i < 3; i++) {
            assertEquals(letters[i], Screens.text(first, chars[i]));
            assertEquals(spellings[i], Screens.text(first, words[i]));
            assertEquals(pictures[i], Screens.picture((ImageView) first.findViewById(images[i])));
        }

        // The pager creates only the current page and its neighbours, so the last page exists only
        // after this jump and an idle.
        pager.setCurrentItem(8, false);
        Screens.idle(100);
        // The last page, index 8, starts at letter index 8 × 3 = 24, which is Y. Of its 27 slots
        // only 26 hold letters, so Z is second and the third card has none.
        View last = page(pager, "Y");
        assertEquals("Z", Screens.text(last, R.id.tv_flashcard_char_2));
        assertEquals(View.VISIBLE, last.findViewById(R.id.rl_flashcard_2).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.rl_flashcard_3).getVisibility());
    }

    @Test
    public void tappedCardOpensItsFlashCard() {
        ViewPager pager = openCards();
        // D is letter index 3, the first card on page 1.
        page(pager, "D").findViewById(R.id.rl_flashcard_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Dog", Screens.text(dialog.findViewById(R.id.rl_anim_bg), R.id.tv_alphbet_speling));
        assertEquals(R.drawable.d_a, Screens.picture((ImageView) dialog.findViewById(R.id.image_2)));
        assertEquals("D      for     Dog", Screens.lastSpoken(ShadowTextToSpeech.getLastTextToSpeechInstance()));

        dialog.findViewById(R.id.rl_anim_bg).performClick();
        assertFalse(dialog.isShowing());
    }
}
