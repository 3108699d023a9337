/*
 * Robolectric tests for the animal pager, whose three pages show Cat, Dog and Cow with their
 * pictures. Once speech is ready, turning to a page speaks the animal's name through t1 and then
 * plays its sound. Before that, a page change plays the sound at once and speaks nothing. A tap on
 * a picture speaks through a second TextToSpeech and plays the sound of the page currently shown.
 * After the screen closes, every sound player is released and both speech engines are shut down.
 */
package kids.com.kidslearning;

import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimalTest {

    private static AnimalActivity openAnimals() {
        MainActivity home = Screens.home();
        // Frames wait for the clock: the pictures' endless zoom would keep an idling looper busy.
        ShadowChoreographer.setPaused(true);
        AnimalActivity screen = Screens.open(home, R.id.btn_animals);
        Screens.idle(100);
        return screen;
    }

    @Test
    public void pagesSpeakTheAnimalThenPlayItsSound() {
        AnimalActivity screen = openAnimals();
        // The page speech is read from the field t1, and the last TextToSpeech created is taken as
        // the one used for taps.
        TextToSpeech pageSpeech = ReflectionHelpers.getField(screen, "t1");
        TextToSpeech tapSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ViewPager pager = screen.findViewById(R.id.vp_animals);

        Map<String, Integer> pictures = new HashMap<>();
        // The pages are keyed by their name, because the order of the pager's children need not
        // follow page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            pictures.put(Screens.text(page, R.id.tv_animal_name),
                    Screens.picture((ImageView) page.findViewById(R.id.iv_animals_fullscreen)));
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("Cat", R.drawable.cat);
        expected.put("Dog", R.drawable.dog);
        expected.put("Cow", R.drawable.cow);
        assertEquals(expected, pictures);
        assertEquals(3, pager.getAdapter().getCount());
        // The first page plays its sound as soon as the screen opens.
        assertEquals(R.raw.cat_sound, Screens.sound(screen));

        // Speech counts as ready only once onInit reports SUCCESS, which is fired here by hand.
        shadowOf(pageSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Passing false switches pages at once, without a scroll animation.
        pager.setCurrentItem(1, false);
        assertEquals("Dog", Screens.lastSpoken(pageSpeech));
        // The sound follows the spoken name only after some looper time has passed.
        Screens.idle(100);
        assertEquals(R.raw.dog_sound, Screens.sound(screen));

        // Tapping the Cat page's picture while Dog is current speaks and plays Dog, the page being
        // shown.
        for (int i = 0; i < pager.getChildCount(); i++)
            if ("Cat".equals(Screens.text(pager.getChildAt(i), R.id.tv_animal_name)))
                pager.getChildAt(i).findViewById(R.id.iv_animals_fullscreen).performClick();
        assertEquals("Dog", Screens.lastSpoken(tapSpeech));
        Screens.idle(100);
        assertEquals(R.raw.dog_sound, Screens.sound(pager.getAdapter()));
    }

    @Test
    public void beforeSpeechIsReadyAPagePlaysItsSoundAtOnce() {
        AnimalActivity screen = openAnimals();
        ViewPager pager = screen.findViewById(R.id.vp_animals);
        // With no onInit fired, t1 stays silent and the Cow sound plays straight away.
        pager.setCurrentItem(2, false);
        assertEquals(R.raw.cow_sound, Screens.sound(screen));
        assertNull(Screens.lastSpoken((TextToSpeech) ReflectionHelpers.getField(screen, "t1")));
    }

    @Test
    public void soundsAndSpeechAreLetGoOnceDoneOrLeft() {
        AnimalActivity screen = openAnimals();
        TextToSpeech pageSpeech = ReflectionHelpers.getField(screen, "t1");
        TextToSpeech tapSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        View picture = ((ViewPager) screen.findViewById(R.id.vp_animals)).getChildAt(0).findViewById(R.id.iv_animals_fullscreen);
        // Three taps 50 ms apart start sounds that overlap, so closing the screen has to let go of
        // all of them.
        for (int tap = 0; tap < 3; tap++) {
            picture.performClick();
            Screens.idle(50);
        }
        Screens.idle(300);
        Screens.close(screen);
        Screens.assertReleased();
        Screens.assertShutDown(pageSpeech, tapSpeech);
    }
}
