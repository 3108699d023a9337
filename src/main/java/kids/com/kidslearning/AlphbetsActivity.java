/*
 * Walks a child through the alphabet one letter at a time. For the current letter it shows the
 * letter image, then slides in three picture-and-word rows one after another, speaking the letter,
 * "for" and the word as each row lands, and finally slides the next button back in. The field
 * currentNum indexes the letter, while count tracks which row the chained moveRightToLeft calls
 * have reached; the click handlers and animation callbacks share both fields. Tapping a row opens
 * a flashcard dialog that repeats the phrase, and pressing next on the last letter closes the
 * screen.
 */
package kids.com.kidslearning;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;

import kids.com.kidslearning.utils.DotsView;

public class AlphbetsActivity extends BaseActivty {

    /**
     * Speech engine shared by the row animations and the flashcard dialog; it is set to UK English
     * once it reports starting without error, and it is shut down in onDestroy.
     */
    private TextToSpeech t1;
    private TextView alphabetTextView;

    /**
     * Index of the next row to slide in within optionLinearLayout, also used to pick the spoken
     * word from the current letter's triple; it is reset to 0 for each letter and pushed past the
     * row count once all rows are shown.
     */
    private int count = 0;

    /**
     * Zero-based letter index, 0 for A through 25 for Z; the next button advances it, and closes
     * the screen when it is already 25.
     */
    private int currentNum = 0;

    private LinearLayout optionLinearLayout;

    /**
     * One word triple per letter shown so far. genrateData appends exactly one entry per
     * onNextButtonClick, and letters are visited in order from 0, so the current letter's entry
     * sits at index currentNum.
     */
    private ArrayList<String[]> arrayList = new ArrayList<>();
    /**
     * Holds whichever cloud animator was started last, since each cloud method overwrites it.
     */
    private AnimatorSet cloud1AnimatorSet;
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private AdView mAdView;
    private AnimationDrawable anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the action bar, makes the window full screen and keeps the screen awake while this
        // activity shows.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alphbets);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Utils.getAdRequest());

        optionLinearLayout = findViewById(R.id.option_layout);
        alphabetTextView = findViewById(R.id.textView);

        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances only while a later letter exists; at 25 (Z) the tap ends the activity
                // instead.
                if (currentNum < 25) {
                    currentNum++;
                    // Builds the next letter before the slide-out starts; onNextButtonClick
                    // disables the button at once, so it cannot be tapped again until all the new
                    // rows have arrived.
                    onNextButtonClick();
                    moveLeftToRight(findViewById(R.id.button));
                } else {
                    finish();
                }
            }
        });
        // Builds the first letter once the listener is set, which makes the button clickable, so
        // the button stays unclickable until the first letter's rows have all slid in.
        onNextButtonClick();
    }

    /**
     * Rebuilds the screen for currentNum: it disables the next button, resets count, appends the
     * letter's words, sets the large letter image, then inflates three hidden rows and starts the
     * chain that slides them in.
     */
    private void onNextButtonClick() {

        findViewById(R.id.button).setClickable(false);
        count = 0;
        genrateData(currentNum);
        // Looks up the letter drawable by name, so letter index 2 gives "C" and the drawable named
        // c; getIdentifier returns 0 when no such drawable exists.
        alphabetTextView.setBackgroundResource(getResources().getIdentifier(
                toAlphabetic(currentNum).toLowerCase(), "drawable", getPackageName()));
        // Drops the previous letter's rows so the child count is exactly 3, the value
        // moveRightToLeft compares count against.
        optionLinearLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View itemLayout = getLayoutInflater().inflate(R.layout.item_layout, null);
            String s = "";
            int res = -1;
            String[] strings = arrayList.get(currentNum);
            // Row i takes word i and the drawable with suffix _a, _b or _c; for letter index 2
            // that is "Cat" with c_a, "Cake" with c_b and "Camel" with c_c.
            if (i == 0) {
                s = (strings[0]);
                res = getResources().getIdentifier(
                        toAlphabetic(currentNum).toLowerCase() + "_a", "drawable", getPackageName());
            } else if (i == 1) {
                s = (strings[1]);
                res = getResources().getIdentifier(
                        toAlphabetic(currentNum).toLowerCase() + "_b", "drawable", getPackageName());
            } else if (i == 2) {
                s = (strings[2]);
                res = getResources().getIdentifier(
                        toAlphabetic(currentNum).toLowerCase() + "_c", "drawable", getPackageName());
            }

            ((ImageView) itemLayout.findViewById(R.id.tv_number)).setImageResource(res);
            ((TextView) itemLayout.findViewById(R.id.textView2)).setText(s);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Indents the rows progressively, by 0, 120 and 240 pixels.
            layoutParams.setMarginStart(i * 120);
            itemLayout.setLayoutParams(layoutParams);
            // Rows start hidden, and each becomes visible only after its slide-in animation ends.
            itemLayout.setVisibility(View.INVISIBLE);
            itemLayout.setOnClickListener(onItemClick(s, res));
            optionLinearLayout.addView(itemLayout);

        }
        // Starts the chain with the first row; each row's animation end slides in the next one.
        moveRightToLeft(optionLinearLayout.getChildAt(0));

    }

    /**
     * Each row gets its own listener that captures its word and image, so the dialog shows that
     * row's card.
     */
    private View.OnClickListener onItemClick(final String s, final int res) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(s, res);

            }
        };
    }

    /**
     * Slides one view in from 500 pixels to the right over 400 ms. When that ends it speaks the
     * current letter with the word at index count, waits 600 ms, shows the view, increments count
     * and recurses on the next child. Once count equals the number of rows, it instead re-enables
     * the next button and slides the button in the same way. Any exception is printed, and the
     * step that threw does not continue.
     */
    private void moveRightToLeft(final View view) {
        try {
            if (count == optionLinearLayout.getChildCount()) {
                // Moves count past the row range, so this check does not match again when the
                // button's own slide-in ends and increments count.
                count = 10;
                findViewById(R.id.button).setClickable(true);
                moveRightToLeft(findViewById(R.id.button));
            } else {
                // Starts 500 pixels to the right of the view's place and ends at it; fillAfter
                // keeps the final position.
                TranslateAnimation animation = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
                animation.setDuration(400);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public Handler handler = new Handler();

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // For letter index 2 and row 0 this speaks "C", "for", "Cat".
                            // QUEUE_FLUSH cuts off any earlier phrase still playing, and a failure
                            // here is only printed, so the chain still moves on.
                            t1.speak(toAlphabetic(currentNum) + "      for     " + arrayList.get(currentNum)[count], TextToSpeech.QUEUE_FLUSH, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Pauses the thread that delivers this callback for 600 ms before the
                            // next row is scheduled.
                            Thread.sleep(600);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Posts the next step instead of calling it directly, so the next row's
                        // animation starts after this callback has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(View.VISIBLE);
                                count++;
                                moveRightToLeft(optionLinearLayout.getChildAt(count));
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides a view 500 pixels to the right over 400 ms and hides it when done; the next button is
     * sent off screen this way after a tap.
     */
    private void moveLeftToRight(final View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 500.0f, 0.0f, 0.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Converts a zero-based index to spreadsheet-style column letters: 0 gives "A", 25 gives "Z",
     * 26 gives "AA", and 27 gives "AB" (quot 1, rem 1, so toAlphabetic(0) plus "B"). Negative
     * input is mirrored with a minus sign, so -1 gives "-A".
     */
    public static String toAlphabetic(int i) {
        if (i < 0) {
            return "-" + toAlphabetic((-i) - 1);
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
     * Returns the three words for a zero-based letter index. The switch is on index + 1, so 0 maps
     * to the A words, and any index outside 0 to 25 also falls back to the A words.
     */
    private String[] addSpellings(int index) {
        String[] strings = new String[3];
        switch (index + 1) {
            case 1:
                strings[0] = "Apple";
                strings[1] = "Airplane";
                strings[2] = "Ant";
                break;
            case 2:
                strings[0] = "Ball";
                strings[1] = "Banana";
                strings[2] = "Bat";
                break;
            case 3:
                strings[0] = "Cat";
                strings[1] = "Cake";
                strings[2] = "Camel";
                break;
            case 4:
                strings[0] = "Dog";
                strings[1] = "Donkey";
                strings[2] = "Dolphin";
                break;
            case 5:
                strings[0] = "Elephant";
                strings[1] = "Egg";
                strings[2] = "Eagle";
                break;
            case 6:
                strings[0] = "Fish";
                strings[1] = "Frog";
                strings[2] = "Fan";
                break;
            case 7:
                strings[0] = "Grapes";
                strings[1] = "Gift";
                strings[2] = "Giraffe";
                break;
            case 8:
                strings[0] = "Horse";
                strings[1] = "House";
                strings[2] = "Hippopotamus";
                break;
            case 9:
                strings[0] = "Ice cream";
                strings[1] = "Igloo";
                strings[2] = "Ink pot";
                break;
            case 10:
                strings[0] = "Jug";
                strings[1] = "Joker";
                strings[2] = "jellyfish";
                break;
            case 11:
                strings[0] = "Kite";
                strings[1] = "Key";
                strings[2] = "Kangaroo";
                break;
            case 12:
                strings[0] = "Leaf";
                strings[1] = "Lion";
                strings[2] = "Lamp";
                break;
            case 13:
                strings[0] = "Mango";
                strings[1] = "Monkey";
                strings[2] = "Moon";
                break;
            case 14:
                strings[0] = "Nest";
                strings[1] = "Net";
                strings[2] = "Nurse";
                break;
            case 15:
                strings[0] = "Orange";
                strings[1] = "Octopus";
                strings[2] = "Ostrich";
                break;
            case 16:
                strings[0] = "Parrot";
                strings[1] = "Peacock";
                strings[2] = "Penguin";
                break;
            case 17:
                strings[0] = "Queen";
                strings[1] = "Quilt";
                strings[2] = "Question";
                break;
            case 18:
                strings[0] = "Rabbit";
                strings[1] = "Rat";
                strings[2] = "Robot";
                break;
            case 19:
                strings[0] = "Sun";
                strings[1] = "Sheep";
                strings[2] = "Sunflower";
                break;
            case 20:
                strings[0] = "Tree";
                strings[1] = "Tiger";
                strings[2] = "Tortoise";
                break;
            case 21:
                strings[0] = "umbrella";
                strings[1] = "Unicorn";
                strings[2] = "Uniform";
                break;
            case 22:
                strings[0] = "Van";
                strings[1] = "Vase";
                strings[2] = "Violin";
                break;
            case 23:
                strings[0] = "Watch";
                strings[1] = "Watermelon";
                strings[2] = "Wall";
                break;
            case 24:
                strings[0] = "Xylophone";
                strings[1] = "X-ray";
                strings[2] = "Xmas tree";
                break;
            case 25:
                strings[0] = "Yak";
                strings[1] = "Yacht";
                strings[2] = "yarn";
                break;
            case 26:
                strings[0] = "Zebra";
                strings[1] = "Zero";
                strings[2] = "Zip";
                break;
            default:
                strings[0] = "Apple";
                strings[1] = "Airplane";
                strings[2] = "Ant";
                break;
        }
        return strings;
    }

    /**
     * Appends the words for pos only; the loop body runs exactly once.
     */
    private void genrateData(int pos) {
        for (int i = pos; i <= pos; i++) {
            arrayList.add(addSpellings(i));
        }
    }

    /**
     * Inflates a cloud animator, binds it to its cloud image and starts it; the next three methods
     * do the same for the other clouds.
     */
    private void cloudAnimation() {
        ImageView imageView = findViewById(R.id.cloud1);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement1);
        cloud1AnimatorSet.setTarget(imageView);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation1() {
        ImageView imageView1 = findViewById(R.id.cloud2);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement2);
        cloud1AnimatorSet.setTarget(imageView1);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation2() {
        ImageView imageView2 = findViewById(R.id.cloud3);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement3);
        cloud1AnimatorSet.setTarget(imageView2);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation3() {
        ImageView imageView3 = findViewById(R.id.cloud4);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement4);
        cloud1AnimatorSet.setTarget(imageView3);
        cloud1AnimatorSet.start();
    }

    /**
     * Stores the layout's background AnimationDrawable and sets 5-second fades between its frames;
     * onResume and onPause act on anim only after this method has set it.
     */
    private void backGroundAnimation() {
        FrameLayout activityMain = findViewById(R.id.activity_main);
        anim = (AnimationDrawable) activityMain.getBackground();
        anim.setEnterFadeDuration(5000);
        anim.setExitFadeDuration(5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the background cycle on return, if it exists and is idle.
        if (anim != null && !anim.isRunning())
            anim.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the background cycle while the activity is not in the foreground.
        if (anim != null && anim.isRunning())
            anim.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine; t1 must not be used after this.
        t1.shutdown();
    }

    /**
     * Shows a flashcard for one row's word and image, starts the looping dots effect and speaks
     * the phrase. Tapping the card dismisses it, which also cancels the animation.
     */
    private void showDialog(final String s, final int res) {
        View dialogLayout = View.inflate(AlphbetsActivity.this, R.layout.dialog_flashcard, null);
        // A res of -1 hides the image slot instead of setting it.
        if (res != -1) {
            ((ImageView) dialogLayout.findViewById(R.id.image_2)).setImageResource(res);
        } else {
            dialogLayout.findViewById(R.id.image_2).setVisibility(View.INVISIBLE);
        }
        final Dialog dialog = new Dialog(AlphbetsActivity.this);
        // Uses the style's window animations for opening and closing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyCustomTheme;
        // Requested before setContentView, because Android needs window features set before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) dialogLayout.findViewById(R.id.tv_alphbet_speling)).setText(s);
        // Cycles through five backgrounds by letter: letter index 7 gives 7 % 5 + 1 = 3, so the
        // drawable sun3.
        dialogLayout.findViewById(R.id.rl_anim_bg).setBackgroundResource(getResources().getIdentifier(
                "sun" + (currentNum % 5 + 1), "drawable", getPackageName()));
        // A transparent window lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Drives the dots view's progress property from 0 to 1 over 900 ms, after a 5 ms delay.
        final ObjectAnimator animator = ObjectAnimator.ofFloat((DotsView) dialogLayout.findViewById(R.id.vDotsView), DotsView.DOTS_PROGRESS, 0, 1f);
        animator.setDuration(900);
        animator.setStartDelay(5);
        animator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        // Repeats the dots animation until the dialog is dismissed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Stops the infinite repeat so the animator does not keep running after the card
                // closes.
                animator.cancel();
            }
        });

        dialog.setContentView(dialogLayout);
        dialog.show();
        animator.start();
        try {
            // Repeats the row's phrase and interrupts any speech still playing.
            t1.speak(toAlphabetic(currentNum) + "      for     " + s, TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
