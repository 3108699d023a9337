/*
 * Robolectric tests of the screen routing. Each home button must start its expected screen with
 * the expected "type" extra, or with none. The English menu shows all four rows and routes them to
 * the flash card, practice, A-to-Z and quiz screens. The three other menus hide the last two rows
 * and route their two rows by section. A last test checks that back from a menu still finishes it
 * when the interstitial is due.
 */
package kids.com.kidslearning;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeButtonsOpenEverySection() {
        MainActivity home = Screens.home();
        // One home screen serves every check, because each click only queues an intent and nothing
        // is started.
        assertOpens(home, R.id.btn_english, SubMainActivity.class, 0);
        assertOpens(home, R.id.btn_hindi_vowels, SubMainActivity.class, 1);
        assertOpens(home, R.id.btn_hindi_consonants, SubMainActivity.class, 2);
        assertOpens(home, R.id.btn_numbers, SubMainActivity.class, 3);
        assertOpens(home, R.id.btn_abc, LearnActivity.class, null);
        assertOpens(home, R.id.btn_animals, AnimalActivity.class, null);
        assertOpens(home, R.id.btn_paint_gallery, PaintGalleyActivity.class, null);
    }

    @Test
    public void englishMenuWiresAllFourRows() {
        Activity menu = Screens.open(Screens.home(), R.id.btn_english);
        for (int id : new int[]{R.id.rl_3, R.id.rl_4, R.id.iv_cartoon4, R.id.iv_cartoon5})
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        assertOpens(menu, R.id.buttoandroid_2, FlashCardActivity.class, null);
        assertOpens(menu, R.id.button2_2, AlphabetPracticsActivity.class, null);
        assertOpens(menu, R.id.button3_2, AlphbetsActivity.class, null);
        // The English quiz row opens MathPracticsActivity with type 1.
        assertOpens(menu, R.id.button4_2, MathPracticsActivity.class, 1);
    }

    @Test
    public void otherMenusShowTwoRows() {
        // These four arrays run in parallel: entry i holds section i's button, learn screen, learn
        // type and quiz type.
        int[] sections = {R.id.btn_hindi_vowels, R.id.btn_hindi_consonants, R.id.btn_numbers};
        Class<?>[] learnScreens = {LearnActivity.class, LearnActivity.class, LearnMathActivity.class};
        int[] learnTypes = {1, 2, 2};
        int[] quizTypes = {3, 4, 2};
        for (int i = 0; i < sections.length; i++) {
            Activity menu = Screens.open(Screens.home(), sections[i]);
            for (int id : new int[]{R.id.rl_3, R.id.rl_4, R.id.iv_cartoon4, R.id.iv_cartoon5})
                assertEquals(View.GONE, menu.findViewById(id).getVisibility());
            assertOpens(menu, R.id.buttoandroid_2, learnScreens[i], learnTypes[i]);
            assertOpens(menu, R.id.button2_2, MathPracticsActivity.class, quizTypes[i]);
        }
    }

    @Test
    public void backGoesBackWhenTheAdIsDue() {
        int count = MainActivity.count;
        // The time modulo 9 is always 0 to 8, so a count of 9 makes the interstitial due on every
        // back press.
        MainActivity.count = 9;
        try {
            Activity menu = Screens.open(Screens.home(), R.id.btn_english);
            menu.onBackPressed();
            assertTrue(menu.isFinishing());
        } finally {
            // count is static and lasts across tests, so it is put back even when the assertion
            // fails.
            MainActivity.count = count;
        }
    }

    private static void assertOpens(Activity from, int buttonId, Class<?> screen, Integer type) {
        from.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the next queued intent off the queue, so each call sees
        // only the intent from its own click.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // An absent extra is compared as null, which matches a null expected type; the default of
        // -1 is never read, because hasExtra is checked first.
        assertEquals(type, intent.hasExtra("type") ? (Integer) intent.getIntExtra("type", -1) : null);
    }
}
