/*
 * Builds grids of tappable picture tiles for a counting game and keeps a running count of the
 * taps. setCurrentLayout asks getImageView for a number of identical hidden tiles and arranges
 * them in centered rows. moveTopToBottom then starts a chain of animateView calls that slides the
 * tiles in one after another and makes each one tappable as it appears. Each tap is counted, shown
 * on the tile and spoken through onViewClick. A two-second timer from setTimer, extended while
 * taps keep coming, ends the round through refreshUI. The same class also holds word tables for
 * letters, letter-index conversion, random numbers, dp conversion, screen width, a completion
 * sound and range mapping.
 */
package kids.com.kidslearning.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kids.com.kidslearning.CallBack;
import kids.com.kidslearning.R;

/**
 * Every member is static. The tile, animation and counting methods share state only through the
 * static fields below, so those fields hold the state of one grid at a time.
 */
public class Utils {

    /**
     * Every item tapped in the current round is appended here, and refreshUI walks the whole list
     * and then empties it.
     */
    public static ArrayList<View> views = new ArrayList<>();

    /**
     * Number of taps in the current round. Zero means no round is running, so the next tap starts
     * the timer. onViewClick increments it and refreshUI sets it back to zero.
     */
    public static int counter = 0;
    /**
     * Set by each tap after the first. When the pending two-second timer fires with this flag set,
     * it schedules another two seconds instead of resetting. Example: a first tap at 0 s and a
     * second at 1.5 s lead to a check at 2 s, which reschedules, and a reset at 4 s, which is 2.5
     * s after the last tap. The reset therefore comes between two and four seconds after the final
     * tap.
     */
    private static boolean isMoreTimeLeft = false;
    /**
     * How many tiles the running animation chain still has to slide in, counting the one currently
     * moving. It is decremented as each slide ends.
     */
    private static int animationCount;
    /**
     * Index into the tile array of the tile currently sliding. moveTopToBottom resets it to 0, and
     * the positional animateView overload sets it to the position passed in.
     */
    private static int currentAnimationSelection;
    /**
     * Speech engine stored by setCurrentLayout so that tap listeners created later can say the
     * count aloud. When it is null, taps are counted silently.
     */
    public static TextToSpeech mt1;

    /**
     * Math.max first lifts a value below min up to min, then Math.min caps the result at max. For
     * example, clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. If min is greater than max,
     * the result is always max.
     */
    public static double clamp(double val, double min, double max) {
        return Math.min(Math.max(val, min), max);
    }

    /**
     * Returns a new three-word array for a zero-based letter position. Adding one means position 0
     * selects the A words and position 25 the Z words. Any other position, including negatives and
     * 26 or more, falls to the default branch.
     */
    public static String[] addSpellings(int position) {
        String strings[] = new String[3];
        int newPosition;
        newPosition = position + 1;


        switch (newPosition) {
            case 1:
                //A
                strings[0] = ("Apple");
                strings[1] = ("Airplane");
                strings[2] = ("Ant");
                break;
            case 2:
                //B
                strings[0] = ("Ball");
                strings[1] = ("Banana");
                strings[2] = ("Bat");
                break;
            case 3:
                //C
                strings[0] = ("Cat");
                strings[1] = ("Cake");
                strings[2] = ("Camel");
                break;
            case 4:
                //D
                strings[0] = ("Dog");
                strings[1] = ("Donkey");
                strings[2] = ("Dolphin");
                break;
            case 5:
                //E
                strings[0] = ("Elephant");
                strings[1] = ("Egg");
                strings[2] = ("Eagle");
                break;
            case 6:
                //F
                strings[0] = ("Fish");
                strings[1] = ("Frog");
                strings[2] = ("Fan");
                break;
            case 7:
                //G
                strings[0] = ("Grapes");
                strings[1] = ("Gift");
                strings[2] = ("Giraffe");
                break;
            case 8:
                //H
                strings[0] = ("Horse");
                strings[1] = ("House");
                strings[2] = ("Hippopotamus");
                break;
            case 9:
                //I
                strings[0] = ("Ice cream");
                strings[1] = ("Igloo");
                strings[2] = ("Ink pot");
                break;
            case 10:
                //J
                strings[0] = ("Jug");
                strings[1] = ("Joker");
                strings[2] = ("jellyfish");
                break;
            case 11:
                //K
                strings[0] = ("Kite");
                strings[1] = ("Key");
                strings[2] = ("Kangaroo");
                break;
            case 12:
                //L
                strings[0] = ("Leaf");
                strings[1] = ("Lion");
                strings[2] = ("Lamp");
                break;
            case 13:
                //M
                strings[0] = ("Mango");
                strings[1] = ("Monkey");
                strings[2] = ("Moon");
                break;
            case 14:
                //N
                strings[0] = ("Nest");
                strings[1] = ("Net");
                strings[2] = ("Nurse");
                break;
            case 15:
                //O
                strings[0] = ("Orange");
                strings[1] = ("Octopus");
                strings[2] = ("Ostrich");
                break;
            case 16:
                //P
                strings[0] = ("Parrot");
                strings[1] = ("Peacock");
                strings[2] = ("Penguin");
                break;
            case 17:
                //Q
                strings[0] = ("Queen");
                strings[1] = ("Quilt");
                strings[2] = ("Question");
                break;
            case 18:
                //R
                strings[0] = ("Rabbit");
                strings[1] = ("Rat");
                strings[2] = ("Robot");
                break;
            case 19:
                //S
                strings[0] = ("Sun");
                strings[1] = ("Sheep");
                strings[2] = ("Sunflower");
                break;
            case 20:
                //T
                strings[0] = ("Tree");
                strings[1] = ("Tiger");
                strings[2] = ("Tortoise");
                break;
            case 21:
                //U
                strings[0] = ("umbrella");
                strings[1] = ("Unicorn");
                strings[2] = ("Uniform");
                break;
            case 22:
                //V
                strings[0] = ("Van");
                strings[1] = ("Vase");
                strings[2] = ("Violin");
                break;
            case 23:
                //W
                strings[0] = ("Watch");
                strings[1] = ("Watermelon");
                strings[2] = ("Wall");
                break;
            case 24:
                //X
                strings[0] = ("Xylophone");
                strings[1] = ("X-ray");
                strings[2] = ("Xmas tree");
                break;
            case 25:
                //Y
                strings[0] = ("Yak");
                strings[1] = ("Yacht");
                strings[2] = ("yarn");
                break;
            case 26:
                //Z
                strings[0] = ("Zebra");
                strings[1] = ("Zero");
                strings[2] = ("Zip");
                break;
            // Out-of-range positions reuse the A words, so the returned array never contains
            // nulls.
            default:
                //A
                strings[0] = ("Apple");
                strings[1] = ("Airplane");
                strings[2] = ("Ant");
        }


        return strings;
    }

    /**
     * Builds 26 entries by calling addSpellings for positions 0 to 25, so element i holds the
     * three words for letter i, with element 0 for A and element 25 for Z.
     */
    public static ArrayList<String[]> genrateData(int index) {
        ArrayList<String[]> data = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            data.add(addSpellings(i));
        }
        return data;
    }

    /**
     * applyDimension multiplies the dp value by the display density, and the int cast truncates
     * toward zero. For example, 10 dp at density 2.625 is 26.25, which becomes 26 px.
     */
    public static int getPixelsFromDP(float dps, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Unlike getPixelsFromDP, this rounds to the nearest pixel. For example, 9 dp at density 1.75
     * is 15.75, plus 0.5 gives 16.25, which becomes 16, where truncation would give 15. A null
     * context yields 0, which gives getImageView zero-sized images and margins.
     */
    public static int getRoundedPixelsFromDP(Context context, float dps) {
        if (context != null) {
            // Get the screen's density scale
            final float scale = context.getResources().getDisplayMetrics().density;
            // Scale the value by the density, rounding to the nearest pixel
            return (int) (dps * scale + 0.5f);
        } else {
            return 0;
        }
    }

    //Custom method to set Image Current Layout
    public static void setCurrentLayout(int index, Context con, LinearLayout view, int alphabets, int dataposition, TextToSpeech mTTs, int alphabetPos) {

        // A negative index throws here before anything else runs. For an index outside 1 to 10, no
        // case below matches: the container is emptied but no tiles are added and no animation
        // starts. Each handled case replaces this array with the tiles from getImageView.
        RelativeLayout[] image = new RelativeLayout[index];
        // Replaces any engine stored by an earlier call. Listeners attached to tiles speak through
        // whatever engine is stored at the moment of the tap.
        mt1 = mTTs;
        // Drops the previous grid before the new one is built, so the container never holds two
        // grids.
        view.removeAllViews();
        switch (index) {

            //One View
            case 1:

                // Every case follows the same pattern. It requests `index` tiles at a dp size that
                // shrinks as the count grows (150, 120, 90, 80, 60), places them in centered rows
                // inside a vertical layout, and then starts the slide-in chain.
                image = getImageView(1, 150, con, alphabetPos);
                view.addView(image[0]);
                // The chain starts only after the tiles are attached. Each tile stays invisible
                // until its own slide begins.
                moveTopToBottom(image, 1, con);
                break;
            //Two Views
            case 2:

                // Two tiles sit side by side in a single horizontal row.
                LinearLayout twoLayout = new LinearLayout(con);
                twoLayout.setOrientation(LinearLayout.HORIZONTAL);

                image = getImageView(2, 120, con, alphabetPos);
                twoLayout.addView(image[0]);
                twoLayout.addView(image[1]);
                view.addView(twoLayout);
                moveTopToBottom(image, 2, con);
                break;
            case 3:
                // Three tiles: one in the top row and two in the row below, with both rows
                // centered.
                LinearLayout threeLayoutVertical = new LinearLayout(con);
                threeLayoutVertical.setOrientation(LinearLayout.VERTICAL);
                LinearLayout threeLayoutOne = new LinearLayout(con);
                threeLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
                threeLayoutOne.setGravity(Gravity.CENTER);

                LinearLayout threeLayoutTwo = new LinearLayout(con);
                threeLayoutTwo.setOrientation(LinearLayout.HORIZONTAL);
                threeLayoutTwo.setGravity(Gravity.CENTER);

                image = getImageView(3, 90, con, alphabetPos);

                threeLayoutOne.addView(image[0]);
                threeLayoutTwo.addView(image[1]);
                threeLayoutTwo.addView(image[2]);

                threeLayoutVertical.addView(threeLayoutOne);
                threeLayoutVertical.addView(threeLayoutTwo);
                view.addView(threeLayoutVertical);
                moveTopToBottom(image, 3, con);
                break;
            case 4:

                // Four tiles: one in the top row and three below.
                LinearLayout fourLayoutOne = new LinearLayout(con);
                fourLayoutOne.setOrientation(LinearLayout.VERTICAL);

                LinearLayout fourHorizontalFirst = new LinearLayout(con);
                fourHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                fourHorizontalFirst.setGravity(Gravity.CENTER);


                LinearLayout fourHorizontalSecond = new LinearLayout(con);
                fourHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                fourHorizontalSecond.setGravity(Gravity.CENTER);


                image = getImageView(4, 90, con, alphabetPos);

                fourHorizontalFirst.addView(image[0]);
                fourHorizontalSecond.addView(image[1]);
                fourHorizontalSecond.addView(image[2]);
                fourHorizontalSecond.addView(image[3]);

                fourLayoutOne.addView(fourHorizontalFirst);
                fourLayoutOne.addView(fourHorizontalSecond);

                view.addView(fourLayoutOne);

                moveTopToBottom(image, 4, con);

                break;
            case 5:

                // Five tiles: two in the top row and three below.
                LinearLayout fiveLayoutVertical = new LinearLayout(con);
                fiveLayoutVertical.setOrientation(LinearLayout.VERTICAL);

                LinearLayout fiveHorizontalFirst = new LinearLayout(con);
                fiveHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                fiveHorizontalFirst.setGravity(Gravity.CENTER);

                LinearLayout fiveHorizontalSecond = new LinearLayout(con);
                fiveHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                fiveHorizontalSecond.setGravity(Gravity.CENTER);

                image = getImageView(5, 90, con, alphabetPos);

                fiveHorizontalFirst.addView(image[0]);
                fiveHorizontalFirst.addView(image[1]);

                fiveHorizontalSecond.addView(image[2]);
                fiveHorizontalSecond.addView(image[3]);
                fiveHorizontalSecond.addView(image[4]);

                fiveLayoutVertical.addView(fiveHorizontalFirst);

                fiveLayoutVertical.addView(fiveHorizontalSecond);

                view.addView(fiveLayoutVertical);

                moveTopToBottom(image, 5, con);

                break;
            case 6:
                // Six tiles: two rows of three.
                LinearLayout sixLayoutVertical = new LinearLayout(con);
                sixLayoutVertical.setOrientation(LinearLayout.VERTICAL);

                LinearLayout sixHorizontalFirst = new LinearLayout(con);
                sixHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                sixHorizontalFirst.setGravity(Gravity.CENTER);

                LinearLayout sixHorizontalSecond = new LinearLayout(con);
                sixHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                sixHorizontalSecond.setGravity(Gravity.CENTER);

                LinearLayout sixHorizontalThird = new LinearLayout(con);
                sixHorizontalThird.setOrientation(LinearLayout.HORIZONTAL);
                sixHorizontalThird.setGravity(Gravity.CENTER);

                image = getImageView(6, 90, con, alphabetPos);

                sixHorizontalFirst.addView(image[0]);
                sixHorizontalFirst.addView(image[1]);
                sixHorizontalFirst.addView(image[2]);

                sixHorizontalSecond.addView(image[3]);
                sixHorizontalSecond.addView(image[4]);
                sixHorizontalSecond.addView(image[5]);

                sixLayoutVertical.addView(sixHorizontalFirst);
                sixLayoutVertical.addView(sixHorizontalSecond);

                view.addView(sixLayoutVertical);

                moveTopToBottom(image, 6, con);

                break;
            case 7:

                // Seven tiles: three in the first row and four in the second.
                LinearLayout sevenLayoutVertical = new LinearLayout(con);
                sevenLayoutVertical.setOrientation(LinearLayout.VERTICAL);

                LinearLayout sevenHorizontalFirst = new LinearLayout(con);
                sevenHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                sevenHorizontalFirst.setGravity(Gravity.CENTER);

                LinearLayout sevenHorizontalSecond = new LinearLayout(con);
                sevenHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                sevenHorizontalSecond.setGravity(Gravity.CENTER);

                LinearLayout sevenHorizontalThird = new LinearLayout(con);
                sevenHorizontalThird.setOrientation(LinearLayout.HORIZONTAL);
                sevenHorizontalThird.setGravity(Gravity.CENTER);

                image = getImageView(7, 80, con, alphabetPos);

                sevenHorizontalFirst.addView(image[0]);
                sevenHorizontalFirst.addView(image[1]);
                sevenHorizontalFirst.addView(image[2]);

                sevenHorizontalSecond.addView(image[3]);
                sevenHorizontalSecond.addView(image[4]);
                sevenHorizontalSecond.addView(image[5]);
                sevenHorizontalSecond.addView(image[6]);

                sevenLayoutVertical.addView(sevenHorizontalFirst);
                sevenLayoutVertical.addView(sevenHorizontalSecond);
                sevenLayoutVertical.addView(sevenHorizontalThird);

                view.addView(sevenLayoutVertical);

                moveTopToBottom(image, 7, con);

                break;
            case 8:
                // Eight tiles: two rows of four, drawn at 80 dp.
                LinearLayout eightLayoutVertical = new LinearLayout(con);
                eightLayoutVertical.setOrientation(LinearLayout.VERTICAL);

                LinearLayout eightHorizontalFirst = new LinearLayout(con);
                eightHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                eightHorizontalFirst.setGravity(Gravity.CENTER);

                LinearLayout eightHorizontalSecond = new LinearLayout(con);
                eightHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                eightHorizontalSecond.setGravity(Gravity.CENTER);

                LinearLayout eightHorizontalThird = new LinearLayout(con);
                eightHorizontalThird.setOrientation(LinearLayout.HORIZONTAL);
                eightHorizontalThird.setGravity(Gravity.CENTER);

                image = getImageView(8, 80, con, alphabetPos);

                eightHorizontalFirst.addView(image[0]);
                eightHorizontalFirst.addView(image[1]);
                eightHorizontalFirst.addView(image[2]);
                eightHorizontalFirst.addView(image[3]);

                eightHorizontalSecond.addView(image[4]);
                eightHorizontalSecond.addView(image[5]);
                eightHorizontalSecond.addView(image[6]);
                eightHorizontalSecond.addView(image[7]);


                eightLayoutVertical.addView(eightHorizontalFirst);
                eightLayoutVertical.addView(eightHorizontalSecond);


                view.addView(eightLayoutVertical);

                moveTopToBottom(image, 8, con);
                break;
            case 9:

                // Nine tiles: rows of two, three and four, drawn at the smallest size, 60 dp.
                LinearLayout nineLayoutVertical = new LinearLayout(con);
                nineLayoutVertical.setOrientation(LinearLayout.VERTICAL);

                LinearLayout nineHorizontalFirst = new LinearLayout(con);
                nineHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                nineHorizontalFirst.setGravity(Gravity.CENTER);

                LinearLayout nineHorizontalSecond = new LinearLayout(con);
                nineHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                nineHorizontalSecond.setGravity(Gravity.CENTER);

                LinearLayout nineHorizontalThird = new LinearLayout(con);
                nineHorizontalThird.setOrientation(LinearLayout.HORIZONTAL);
                nineHorizontalThird.setGravity(Gravity.CENTER);

                image = getImageView(9, 60, con, alphabetPos);

                nineHorizontalFirst.addView(image[0]);
                nineHorizontalFirst.addView(image[1]);

                nineHorizontalSecond.addView(image[2]);
                nineHorizontalSecond.addView(image[3]);
                nineHorizontalSecond.addView(image[4]);

                nineHorizontalThird.addView(image[5]);
                nineHorizontalThird.addView(image[6]);
                nineHorizontalThird.addView(image[7]);
                nineHorizontalThird.addView(image[8]);

                nineLayoutVertical.addView(nineHorizontalFirst);
                nineLayoutVertical.addView(nineHorizontalSecond);
                nineLayoutVertical.addView(nineHorizontalThird);

                view.addView(nineLayoutVertical);

                moveTopToBottom(image, 9, con);
                break;
            case 10:
                // Ten tiles: rows of three, three and four, at 60 dp.
                LinearLayout tenLayoutVertical = new LinearLayout(con);
                tenLayoutVertical.setOrientation(LinearLayout.VERTICAL);

                LinearLayout tenHorizontalFirst = new LinearLayout(con);
                tenHorizontalFirst.setOrientation(LinearLayout.HORIZONTAL);
                tenHorizontalFirst.setGravity(Gravity.CENTER);

                LinearLayout tenHorizontalSecond = new LinearLayout(con);
                tenHorizontalSecond.setOrientation(LinearLayout.HORIZONTAL);
                tenHorizontalSecond.setGravity(Gravity.CENTER);

                LinearLayout tenHorizontalThird = new LinearLayout(con);
                tenHorizontalThird.setOrientation(LinearLayout.HORIZONTAL);
                tenHorizontalThird.setGravity(Gravity.CENTER);

                image = getImageView(10, 60, con, alphabetPos);

                tenHorizontalFirst.addView(image[0]);
                tenHorizontalFirst.addView(image[1]);
                tenHorizontalFirst.addView(image[2]);


                tenHorizontalSecond.addView(image[3]);
                tenHorizontalSecond.addView(image[4]);
                tenHorizontalSecond.addView(image[5]);

                tenHorizontalThird.addView(image[6]);
                tenHorizontalThird.addView(image[7]);
                tenHorizontalThird.addView(image[8]);
                tenHorizontalThird.addView(image[9]);

                tenLayoutVertical.addView(tenHorizontalFirst);
                tenLayoutVertical.addView(tenHorizontalSecond);
                tenLayoutVertical.addView(tenHorizontalThird);

                view.addView(tenLayoutVertical);

                moveTopToBottom(image, 10, con);
                break;
        }
    }

    /**
     * Inflates `size` copies of the tile layout, and every copy shows the same drawable. The
     * context must be an Activity because its inflater is used. The layout must contain
     * count_image_item and count_text_item, or a lookup fails. The tiles are returned hidden and
     * in index order.
     */
    public static RelativeLayout[] getImageView(int size, int dimension, Context con, int alphabetPos) {
        //Calculate image size
        int imageSizePx = getRoundedPixelsFromDP(con, dimension - 20);

        // The image edge is the dimension minus 20 dp, and the 10 dp margin goes on every side, so
        // each tile spans the full dimension. For example, 90 dp gives a 70 dp image plus 20 dp of
        // margins.
        int margin = Utils.getRoundedPixelsFromDP(con, 10);
        RelativeLayout items[] = new RelativeLayout[size];
        // The drawable name joins the letter for the tile count and the letter for alphabetPos,
        // both lower case. For example, size 3 and alphabetPos 1 give toAlphabetic values D and B,
        // which produce "d_b". getIdentifier returns 0 when no drawable has that name.
        int imageId = con.getResources().getIdentifier(Utils.toAlphabetic(size).toLowerCase() + "_" + Utils.toAlphabetic
                (alphabetPos).toLowerCase(), "drawable", con.getPackageName());

        for (int index = 0; index < size; index++) {

            // Inflating with a null parent ignores the layout parameters of the XML root. Only the
            // params set below on the child views take effect.
            RelativeLayout layout_item_image_count = (RelativeLayout) ((Activity) con).getLayoutInflater().inflate(R.layout.layout_item_image_count, null);
            ImageView image = layout_item_image_count.findViewById(R.id.count_image_item);

            // Create the layout parameters for the ImageView
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSizePx, imageSizePx);

            // Specify the margins for the ImageView
            layoutParams.setMargins(margin, margin, margin, margin);

            image.setImageResource(imageId);
            // Hidden here; animateView makes the tile visible when its slide starts.
            layout_item_image_count.setVisibility(View.INVISIBLE);
            // The tag stores the tile's position as a string, such as "0" for the first tile.
            image.setTag("" + index);
            image.setLayoutParams(layoutParams);
            TextView textView = layout_item_image_count.findViewById(R.id.count_text_item);
            // Every count text gets this same id. onViewClick and refreshUI reach the text as
            // child 1 of the tile, with the image as child 0, rather than by id.
            textView.setId(1010);
            // The text view shares the image's params object, which has no position rules, so the
            // number occupies the same square and is drawn over the picture.
            textView.setLayoutParams(layoutParams);
            // With no unit given, the size is taken in scaled pixels (sp), so it follows the
            // user's font-size setting.
            textView.setTextSize(30);
            items[index] = layout_item_image_count;


        }


        return items;
    }

    /**
     * Slides one tile down from 150 px above its place over 300 ms. When the slide ends, it starts
     * the next tile in viewGroup. The tiles therefore appear one at a time, each becoming tappable
     * as it appears. The chain state lives in static fields, so a second chain started before the
     * first ends would overwrite the first chain's position and count.
     */
    public static void animateView(View view, int counter, View[] viewGroup, Context con) {
        animationCount = counter;
        // TranslateAnimation values here are absolute pixel offsets: the y offset goes from -150
        // to 0, and x does not move.
        Animation animation = new TranslateAnimation(0, 0, -150, 0);
        animation.setDuration(300);
        // Fill-after keeps the final offset of 0 once the slide ends, so the tile stays in its
        // laid-out place.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                // The listener is attached only when the slide starts, so a tile cannot be tapped
                // while it is still hidden.
                view.setOnClickListener(onViewClick(con));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Example of the chain with 3 tiles: after tile 0 ends, the index becomes 1 and
                // the count 2, so tile 1 starts. After tile 1 ends, the index becomes 2 and the
                // count 1, so tile 2 starts. After tile 2 ends, the count reaches 0 and the chain
                // stops. The length check also stops the chain if the count exceeds the number of
                // tiles.
                currentAnimationSelection++;
                animationCount--;
                if (animationCount > 0 && viewGroup.length > currentAnimationSelection) {
                    animateView(viewGroup[currentAnimationSelection], animationCount, viewGroup, con);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Each returned listener counts one tap per tile per round. It disables and dims the tapped
     * tile, shows the running total on it, speaks that total and records the tile so refreshUI can
     * restore it.
     */
    public static View.OnClickListener onViewClick(Context con) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Only the first tap of a round starts the timer. Later taps set the flag so
                    // that the single pending timer extends itself instead of several timers
                    // running at once.
                    if (counter == 0) {
                        setTimer(con);
                    } else {
                        isMoreTimeLeft = true;
                    }
                    counter++;
                    // Making the tile unclickable means a second tap on it is not counted until
                    // refreshUI makes it clickable again.
                    v.setClickable(false);
                    ((RelativeLayout) v).getChildAt(0).setEnabled(false);
                    ((RelativeLayout) v).getChildAt(0).setAlpha(0.5f);
                    // The casts assume the tile is a RelativeLayout whose child 1 is a TextView.
                    // If anything here throws, the catch below prints the error, and steps already
                    // done, such as the increment of counter, remain in effect.
                    TextView textView = (TextView) ((RelativeLayout) v).getChildAt(1);
                    textView.setText("" + counter);
                    if (mt1 != null) {
                        // QUEUE_FLUSH cuts off any number still being spoken, so quick taps only
                        // say the latest total.
                        mt1.speak("" + counter, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    textView.setVisibility(View.VISIBLE);
                    // Recorded in tap order for refreshUI to restore at the end of the round.
                    views.add(v);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Starts a one-shot check that runs 2000 ms later on a java.util.Timer background thread. The
     * UI work is posted back with runOnUiThread, so the context must be an Activity.
     */
    public static void setTimer(Context con) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling after the single run ends this Timer's thread. Each extension creates
                // a fresh Timer rather than reusing this one.
                timer.cancel();
                ((Activity) con).runOnUiThread(new Runnable() {
                    public void run() {
                        // The flag is read and cleared on the UI thread, where the tap listeners
                        // also set it. Each extension therefore covers the taps made since the
                        // previous check.
                        if (isMoreTimeLeft) {
                            setTimer(con);
                            isMoreTimeLeft = false;
                        } else {
                            refreshUI();
                        }
                    }
                });

            }
        }, 2000);
    }

    /**
     * Re-enables and un-dims every item tapped so far and clears their numbers, then forgets them.
     * It then zeroes the shared counter, so the next tap starts again at 1 and starts a fresh
     * timer.
     */
    public static void refreshUI() {
        // Restores each tile in the order it was tapped: it becomes clickable again, its image is
        // enabled at full opacity, and its number text is emptied.
        for (int index = 0; index < views.size(); index++) {
            views.get(index).setClickable(true);
            ((RelativeLayout) views.get(index)).getChildAt(0).setEnabled(true);
            ((RelativeLayout) views.get(index)).getChildAt(0).setAlpha(1.0f);
            ((TextView) ((RelativeLayout) views.get(index)).getChildAt(1)).setText("");
        }
        views.clear();
        counter = 0;
        isMoreTimeLeft = false;
    }

    /**
     * Same chaining as above, but it starts from `position` and only makes each view visible as
     * its slide starts, without making it tappable.
     */
    public static void animateView(View view, int counter, View[] viewGroup, int position) {
        animationCount = counter;
        // Starting from `position` lets the chain continue part way through the array. For
        // example, position 2 with counter 3 slides tiles 2, 3 and 4, stopping earlier if the
        // array ends first.
        currentAnimationSelection = position;
        Animation animation = new TranslateAnimation(0, 0, -150, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                currentAnimationSelection++;
                animationCount--;
                if (animationCount > 0 && viewGroup.length > currentAnimationSelection) {
                    animateView(viewGroup[currentAnimationSelection], animationCount, viewGroup, currentAnimationSelection);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * A single slide with no chaining and no tap listener. It reads and writes none of the shared
     * static fields, so it cannot disturb a running chain.
     */
    public static void animateView(View view) {
        Animation animation = new TranslateAnimation(0, 0, -150, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Resets the shared index to 0 so the chain begins with the first tile. An empty array throws
     * at view[0].
     */
    public static void moveTopToBottom(View[] view, int counter, Context con) {
        currentAnimationSelection = 0;
        animateView(view[0], counter, view, con);
    }

    /**
     * Converts an index to letters in the style of spreadsheet columns: 0 is A, 25 is Z, 26 is AA,
     * 27 is AB, 701 is ZZ and 702 is AAA. The recursion on quot - 1 makes each extra letter start
     * again at A rather than behaving like a zero digit.
     */
    public static String toAlphabetic(int i) {
        if (i < 0) {
            // Negative numbers map to -1 → "-A" and -2 → "-B". Using -i - 1 instead of -i keeps
            // Integer.MIN_VALUE from overflowing back to a negative value.
            return "-" + toAlphabetic(-i - 1);
        }

        int quot = i / 26;
        int rem = i % 26;
        char letter = (char) ('A' + rem);

        if (quot == 0) {
            return "" + letter;
        } else {
            return toAlphabetic(quot - 1) + letter;
        }
    }

    /**
     * Draws uniformly from min inclusive to max exclusive and redraws whenever the draw equals
     * excludeNumber. For example, max 10, min 1 and exclude 5 returns one of 1 to 4 or 6 to 9.
     * nextInt throws if max is not greater than min.
     */
    public static int getRandomNumber(int max, int min, int excludeNumber) {
        Random rand = new Random();
        int randomNumber = rand.nextInt(max - min) + min;
        return randomNumber == excludeNumber ? getRandomNumber(max, min, excludeNumber) : randomNumber;
    }

    /**
     * Uniform over min inclusive to max exclusive; for example, max 6 and min 1 gives 1 to 5.
     */
    public static int getRandomNumber(int max, int min) {
        Random rand = new Random();
        return rand.nextInt(max - min) + min;
    }

    /**
     * Draws 0 to 10 and divides by 10, giving one of eleven evenly spaced values from 0.0 to 1.0.
     * For example, a draw of 7 gives 0.7.
     */
    public static double getRandomDouble2Digit(int max, int min) {
        Random rand = new Random();
        return rand.nextInt(11) / 10.0;
    }

    /**
     * Same draw divided by 100, giving one of eleven values from 0.00 to 0.10. For example, a draw
     * of 7 gives 0.07.
     */
    public static double getRandomDouble3Digit(int max, int min) {
        Random rand = new Random();
        return rand.nextInt(11) / 100.0;
    }

    /**
     * Same draw divided by 1000, giving one of eleven values from 0.000 to 0.010.
     */
    public static double getRandomDouble4Digit(int max, int min) {
        Random rand = new Random();
        return rand.nextInt(11) / 1000.0;
    }

    /**
     * Plain holder that pairs a displayed letter with its word. Its public fields are filled one
     * pair at a time by setHindiChars.
     */
    public static class Hindi {
        public String character;
        public String spelling;
    }

    /**
     * Pairs each letter with the word at the same index in `array`. parent must be 0 (26 English
     * letters), 1 (13 vowels) or 2 (36 consonants). `array` must have at least that many entries,
     * or indexing throws. An empty string in `array` leaves that letter without a word.
     */
    public static ArrayList<Hindi> setHindiChars(int parent, String[] array) {
        String[] hindiChars = null;
        if (parent == 0) {
            hindiChars = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        } else if (parent == 1) {
            hindiChars = new String[]{"अ", "आ", "इ", "ई", "उ", "ऊ", "ऋ", "ए", "ऐ", "ओ", "औ", "अं", "अः"};
        } else if (parent == 2) {
            hindiChars = new String[]{"क", "ख", "ग", "घ", "ङ", "च", "छ", "ज", "झ", "ञ", "ट", "ठ", "ड", "ढ", "ण", "त", "थ", "द", "ध", "न", "प", "फ", "ब", "भ", "म", "य", "र", "ल", "व", "श", "ष", "स", "ह", "क्ष", "त्र", "ज्ञ"};
        }

        ArrayList<Hindi> data = new ArrayList<>();

        // The loop length comes from the letter table, so any entries in `array` beyond the letter
        // count are ignored.
        for (int i = 0; i < hindiChars.length; i++) {
            Hindi hindi = new Hindi();
            hindi.character = hindiChars[i];
            hindi.spelling = array[i];
            data.add(hindi);
        }

        return data;

    }

    /**
     * Parents 0, 1 and 2 return letter/word pairs: 0 pairs the 26 English letters with their words.
     * Any value other than 0 to 2 returns null.
     */
    public static ArrayList<Hindi> setSpellings(int parent) {
        String[] array = null;
        if (parent == 0) {
            // Element i is the word for letter i of A to Z. This branch then continues to the
            // shared call at the end of the method.
            array = new String[]{"Apple", "Ball", "Cat", "Dog", "Elephant", "Fish", "Grapes", "Horse", "Ice-cream", "jug", "Kite", "Leaf", "Mango", "Nest", "Orange", "Parrot", "Queen", "Rabbit", "Sun", "Tree", "Umbrella", "Van", "Watch", "Xylophone", "Yak", "Zebra"};
        } else if (parent == 1) {
            array = new String[]{"अनार", "आम", "इमली", "ईख", "उल्लू", "ऊन", "ऋषि", "एड़ी", "ऐनक", "ओखली", "औरत", "अंगूर", ""};

            // Returns the same result the shared call at the end of the method would produce.
            return setHindiChars(parent, array);

        } else if (parent == 2) {
            array = new String[]{"कबूतर", "खरगोश", "गमला", "घड़ी", "", "चम्मच", "छाता", "जहाज", "झरना", "", "टमाटर", "ठप्पा", "डलिया", "ढोल", "", "तलवार", "थरमस", "दावात", "धनुष", "नल", "पतंग", "फल", "बकरा", "भालू", "मछली", "यज्ञ", "रस्सी", "लट्टू", "वक", "शलजम", "षट्भुज", "सांप", "हिरन", "क्षत्रिय", "त्रिभुज", "ज्ञानी"};
        } else {
            return null;
        }

        return setHindiChars(parent, array);
    }

    /**
     * Reads the current display width in pixels from the context's resources. A null context or
     * any exception yields 0, so callers receive a number rather than an error.
     */
    public static int getScreenWidthDimension(Context context) {
        try {
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                return metrics.widthPixels;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Plays the sound once and calls back when it finishes. The player is released before the
     * callback, so it cannot be replayed.
     */
    public static void rightPlayAudio(Context con, CallBack callBack) {

        // MediaPlayer.create returns a player that is already prepared, which is why start can
        // follow without a prepare call.
        final MediaPlayer mPlayer = MediaPlayer.create(con, R.raw.got);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayer.release();
                callBack.onAudioComplete();
            }
        });
        mPlayer.start();
    }

    /**
     * Maps a value linearly from one range onto another without clamping. For example, 5 in 0 to
     * 10 mapped onto 100 to 200 gives 100 + 0.5 × 100 = 150, and 15 gives 250. Equal fromLow and
     * fromHigh divide by zero, giving infinity or NaN.
     */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return toLow + ((value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow));
    }
}
