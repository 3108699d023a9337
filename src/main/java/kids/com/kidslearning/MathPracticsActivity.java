/*
 * Runs a drag-and-drop quiz: the child drags one of three option labels onto a target, and the
 * `type` intent extra picks the mode (1 letters, 2 numbers, 3 and 4 Hindi entries from
 * `Utils.setSpellings`). `onCreate` builds and shuffles the answer order, then the mode's init
 * method sets `currentNumber`, `currentSubNumber`, `currentResourceId` and the option texts.
 * `onTouch` moves the label and asks `isValidPos` on release; a correct drop opens `showDialog`,
 * which shows and speaks the answer. Dismissing the dialog calls `onNextButtonClick`, which moves
 * to the next answer and runs the same init method again.
 */
package kids.com.kidslearning;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import kids.com.kidslearning.utils.DotsView;

public class MathPracticsActivity extends BaseActivty implements View.OnTouchListener, DialogInterface.OnDismissListener {

    /**
     * One shared interpolator, reused by the animator built for each dialog.
     */
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR =
            new AccelerateDecelerateInterpolator();
    private AdView mAdView;
    private ViewGroup _root;
    private View _view, _view1, _view2;
    private Dialog dialog;
    private ObjectAnimator animator;
    private ImageView mainImageView;
    /**
     * `currentNumber` is the answer's index into the mode's data. `currentSubNumber` picks the
     * column of the `dataArrayList` row and the second half of the drawable name.
     */
    private int currentNumber = 1, currentSubNumber = 0;

    /**
     * `max` and `min` bound the index pool built in `onCreate`. `animationCount` and
     * `currentAnimationSelection` are only passed on to `Utils.setCurrentLayout`.
     */
    private int max, min, animationCount = 0, currentAnimationSelection = 0;

    /**
     * Set on each `ACTION_DOWN` from the target view's position. A correct drop snaps the label
     * here.
     */
    private float targetX = 0, targetY = 0;
    private View selectedView;
    /**
     * `x` and `y` hold the dragged view's position at touch-down, so a wrong drop can return it
     * there. `selectedx` and `selectedy` keep that position for the last correct drop, so
     * `onNextButtonClick` can put that view back.
     */
    float x = 0, y = 0,
            selectedx, selectedy;
    /**
     * `integerArrayList` is the pool that distractors come from, reshuffled for each question.
     * `integerShuffledArrayList` is the answer order, walked by `currentShuffledIndex`.
     */
    private ArrayList<Integer> integerArrayList, integerShuffledArrayList;
    /**
     * The three option labels, in the order they are written to `_view`, `_view1` and `_view2`.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    /**
     * `t1` speaks with the UK locale and `t2` with the "hi" locale; each is set in its init
     * callback once the engine is ready.
     */
    private TextToSpeech t1, t2;
    /**
     * Stays 0 when the intent has no extras; then none of the mode branches in `onCreate` runs.
     */
    private int type = 0;
    private ArrayList<String[]> dataArrayList = new ArrayList<>();
    /**
     * `showDialog` treats -1 as "no image" and hides the image view.
     */
    private int currentResourceId = -1;
    /**
     * Only filled in modes 3 and 4; it stays null otherwise.
     */
    private ArrayList<kids.com.kidslearning.utils.Utils.Hindi> hindiDataList = null;
    /**
     * Position of the current answer in `integerShuffledArrayList`.
     */
    private int currentShuffledIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen on while the quiz is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_math_practics);

        // Initializes the ads SDK with the app ID before the banner request below is loaded.
        MobileAds.initialize(MathPracticsActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = Utils.getAdRequest();

        mAdView.loadAd(adRequest);

        integerArrayList = new ArrayList<>();
        this.integerShuffledArrayList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            this.type = getIntent().getExtras().getInt("type");
        }
        _root = findViewById(R.id.root);

        mainImageView = findViewById(R.id.im_main_image);
        _view = findViewById(R.id.tv_option_first);
        _view1 = findViewById(R.id.tv_option_second);
        _view2 = findViewById(R.id.tv_option_third);
        _view.setOnTouchListener(this);
        _view1.setOnTouchListener(this);
        _view2.setOnTouchListener(this);
        t1 = new TextToSpeech(getApplicationContext(), new
                TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            t1.setLanguage(Locale.UK);
                        }
                    }
                });
        t2 = new TextToSpeech(getApplicationContext(), new
                TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            t2.setLanguage(new Locale("hi"));
                        }
                    }
                });
        // Letter mode uses indices 0..25 (`max` 26), so index 0 maps to "A" through
        // `toAlphabetic`.
        if (type == 1) {
            max = 26;
            min = 1;
            for (int i = 0; i < max; i++) {
                integerArrayList.add(i);
                this.integerShuffledArrayList.add(i);
            }
            Collections.shuffle(this.integerShuffledArrayList);
            initImageViews();
            dataArrayList = new ArrayList<>();
            // Runs after `initImageViews`, so `currentNumber` already holds the first shuffled
            // answer. The argument therefore depends on the shuffle, for example 7 + 3 = 10.
            dataArrayList = kids.com.kidslearning.utils.Utils.genrateData(currentNumber + 3);
        } else if (type == 2) {
            // Number mode: the loop starts at `min` and excludes `max`, giving the values 1..9.
            max = 10;
            min = 1;
            for (int i = min; i < max; i++) {
                integerArrayList.add(i);
                this.integerShuffledArrayList.add(i);
            }
            Collections.shuffle(this.integerShuffledArrayList);
            initViews();
            dataArrayList = new ArrayList<>();
            dataArrayList = kids.com.kidslearning.utils.Utils.genrateData(currentNumber + 3);

        } else if (type == 3) {
            // Mode 3 uses indices 1..12, and mode 4 below uses 1..35. Index 0 of `hindiDataList`
            // is never picked.
            max = 13;
            min = 1;
            for (int i = min; i < max; i++) {
                integerArrayList.add(i);
                this.integerShuffledArrayList.add(i);
            }
            hindiDataList = new ArrayList<>();
            hindiDataList = kids.com.kidslearning.utils.Utils.setSpellings(1);
            Collections.shuffle(this.integerShuffledArrayList);
            initHindiImageViews();
        } else if (type == 4) {
            max = 36;
            min = 1;
            for (int i = min; i < max; i++) {
                integerArrayList.add(i);
                this.integerShuffledArrayList.add(i);
            }
            hindiDataList = new ArrayList<>();
            hindiDataList = kids.com.kidslearning.utils.Utils.setSpellings(2);
            Collections.shuffle(this.integerShuffledArrayList);
            initHindiImageViews();
        }

        // Each mode above shuffles the order once before its first question, which is index 0.
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextButtonClick();
            }
        });
    }

    /**
     * Advances to the next answer. After the last one, it reshuffles and starts again at 0, so
     * each answer comes once per pass. With 9 answers, index 8 leads to a reshuffle and index 0.
     */
    private void onNextButtonClick() {
        if (currentShuffledIndex < this.integerShuffledArrayList.size() - 1) {
            currentShuffledIndex++;
        } else {
            Collections.shuffle(this.integerShuffledArrayList);
            currentShuffledIndex = 0;
        }

        // Puts the label from the last correct drop back at its starting position at once.
        // Otherwise it would stay on the target.
        if (selectedView != null) {
            selectedView.animate().x(selectedx).y(selectedy).setDuration(0)
                    .start();
        }
        // Re-runs the mode's own init, as `onCreate` did.
        if (type == 1) {
            initImageViews();
        } else if (type == 2) {
            initViews();
        } else if (type == 3) {
            initHindiImageViews();
        } else if (type == 4) {
            initHindiImageViews();
        }
    }


    /**
     * Sets up a number question with the picture hidden. The options are the answer plus the first
     * two other values of the reshuffled pool. For example, answer 4 with pool [4,7,2,…] gives
     * "4","7","2", and then that order is shuffled.
     */
    private void initViews() {
        mainImageView.setVisibility(View.GONE);
        Collections.shuffle(integerArrayList);
        currentNumber = integerShuffledArrayList.get(currentShuffledIndex);
        arrayList = new ArrayList<>();
        arrayList.add(currentNumber + "");
        for (int i = 0; i < integerArrayList.size() && arrayList.size() < 3; i++) {
            if (integerArrayList.get(i) != currentNumber)
                arrayList.add(integerArrayList.get(i) + "");
        }
        // The drawable name joins two letter codes. For example, `currentNumber` 3 and
        // `currentSubNumber` 1 give "d_b"; if no such drawable exists, `getIdentifier` yields 0.
        currentSubNumber = kids.com.kidslearning.utils.Utils.getRandomNumber(3, 0, currentNumber);
        Collections.shuffle(arrayList);
        ((TextView) _view).setText(arrayList.get(0) + "");
        ((TextView) _view1).setText(arrayList.get(1) + "");
        ((TextView) _view2).setText(arrayList.get(2) + "");
        String resourceText = toAlphabetic(currentNumber).toLowerCase() + "_" +
                toAlphabetic(currentSubNumber).toLowerCase();
        currentResourceId = getResources().getIdentifier(resourceText, "drawable",
                getPackageName());

        // Hands the number, sub number, animation state and English speech engine to `Utils`,
        // together with the `tv_flashcard_char_1` view.
        kids.com.kidslearning.utils.Utils.setCurrentLayout(currentNumber, this,
                findViewById(R.id.tv_flashcard_char_1), currentAnimationSelection, animationCount, t1, currentSubNumber);
    }

    /**
     * Sets up a Hindi question. If the shuffled answer has an empty spelling, it walks the
     * reshuffled pool from position 1 for one that has a spelling. Each distractor is then drawn
     * the same way, skipping indices already used. The pool must hold at least three indices with
     * non-empty spellings.
     */
    private void initHindiImageViews() {
        View[] arrayList = new View[]{mainImageView, _view, _view1, _view2};
        kids.com.kidslearning.utils.Utils.animateView(mainImageView, 1, arrayList, 0);
        mainImageView.setVisibility(View.VISIBLE);
        Collections.shuffle(integerArrayList);
        currentNumber = integerShuffledArrayList.get(currentShuffledIndex);

        int i = 0;
        while (hindiDataList.get(currentNumber).spelling.equalsIgnoreCase("")) {
            currentNumber = integerArrayList.get(++i);
            Log.e("numbers0", currentNumber + "");
        }
        Log.e("numbers", currentNumber + "");
        this.arrayList = new ArrayList<>();
        this.arrayList.add(hindiDataList.get(currentNumber).character);
        // Reshuffling before each pick makes each distractor a fresh random draw.
        Collections.shuffle(integerArrayList);
        int secondrandomNo = integerArrayList.get(0);
        Log.e("numbers1", secondrandomNo + "");
        i = 0;
        while (currentNumber == secondrandomNo || hindiDataList.get(secondrandomNo).spelling.equalsIgnoreCase("")) {
            secondrandomNo = integerArrayList.get(++i);
            Log.e("numbers1", secondrandomNo + "");
        }
        Log.e("numbers", secondrandomNo + "");
        this.arrayList.add(hindiDataList.get(secondrandomNo).character);
        Collections.shuffle(integerArrayList);
        int thirdnumber = integerArrayList.get(0);
        Log.e("numbers2", thirdnumber + "");
        i = 0;
        while (thirdnumber == currentNumber || thirdnumber == secondrandomNo || hindiDataList.get(thirdnumber).spelling.equalsIgnoreCase("")) {
            thirdnumber = integerArrayList.get(++i);
            Log.e("numbers2", thirdnumber + "");
        }
        Log.e("numbers", thirdnumber + "");
        this.arrayList.add(hindiDataList.get(thirdnumber).character);
        Collections.shuffle(this.arrayList);
        ((TextView) _view).setText(this.arrayList.get(0) + "");
        ((TextView) _view1).setText(this.arrayList.get(1) + "");
        ((TextView) _view2).setText(this.arrayList.get(2) + "");

        // The drawable name depends on the mode. For example, index 5 gives "a_5" in mode 3 and
        // "a_a_5" in mode 4.
        if (type == 3) {
            String resourceText = "a_" + currentNumber;
            currentResourceId = getResources().getIdentifier(resourceText, "drawable",
                    getPackageName());
        } else if (type == 4) {
            String resourceText = "a_a_" + currentNumber;
            currentResourceId = getResources().getIdentifier(resourceText, "drawable",
                    getPackageName());
        }
        mainImageView.setImageResource(currentResourceId);

    }

    /**
     * Sets up a letter question: it shows the picture and picks three distinct letters, then picks
     * the image for the answer.
     */
    private void initImageViews() {
        View[] arrayList = new View[]{mainImageView, _view, _view1, _view2};
        kids.com.kidslearning.utils.Utils.animateView(mainImageView, 1, arrayList, 0);
        mainImageView.setVisibility(View.VISIBLE);
        Collections.shuffle(integerArrayList);
        currentNumber = integerShuffledArrayList.get(currentShuffledIndex);
        this.arrayList = new ArrayList<>();
        // The two other letters come from the shuffled pool, skipping the answer, so all three
        // options differ.
        this.arrayList.add(kids.com.kidslearning.utils.Utils.toAlphabetic(currentNumber).toUpperCase());
        for (int i = 0; i < integerArrayList.size() && this.arrayList.size() < 3; i++) {
            if (integerArrayList.get(i) != currentNumber)
                this.arrayList.add(kids.com.kidslearning.utils.Utils.toAlphabetic(integerArrayList.get(i)).toUpperCase());
        }
        Collections.shuffle(this.arrayList);
        ((TextView) _view).setText(this.arrayList.get(0) + "");
        ((TextView) _view1).setText(this.arrayList.get(1) + "");
        ((TextView) _view2).setText(this.arrayList.get(2) + "");
        // Picked after the options are set. Only the image name and the dialog text depend on it.
        currentSubNumber = kids.com.kidslearning.utils.Utils.getRandomNumber(3, 0, currentNumber);
        String resourceText = toAlphabetic(currentNumber).toLowerCase() + "_" +
                toAlphabetic(currentSubNumber).toLowerCase();
        currentResourceId = getResources().getIdentifier(resourceText, "drawable",
                getPackageName());

        mainImageView.setImageResource(currentResourceId);
    }

    /**
     * Converts an index to a letter code where 0 is "A", 25 is "Z" and 26 is "AA". For 27: quot 1
     * and rem 1 give `toAlphabetic(0)` + "B" = "AB". A negative i gets a "-" prefix, so -1 gives
     * "-A".
     */
    private String toAlphabetic(int i) {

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

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // A second finger turns the event into `ACTION_CANCEL`, which goes to `default` and
        // returns false. The label is not moved.
        if (event.getPointerCount() > 1) {
            //Multi touch detected
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The start position is saved before any move, so a wrong drop can return the
                // label there.
                x = view.getX();
                y = view.getY();
                Log.e("points1", x + ", " + y);
                // The target position is kept in targetX/targetY, and a correct drop snaps the
                // view there.
                targetX = findViewById(R.id.tv_flashcard_spelling_1).getX();
                targetY = findViewById(R.id.tv_flashcard_spelling_1).getY();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A correct drop shows the dialog and remembers this view and its start position
                // for the next question. Any other drop sends the label home.
                if (isValidPos(view)) {
                    showDialog();
                    selectedView = view;
                    selectedx = x;
                    selectedy = y;
                    view.animate().x(targetX)
                            .y(targetY).setDuration(10).start();

                } else {
                    view.animate().x(x)
                            .y(y).setDuration(10).start();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:

                // Makes the label follow the finger at once. The finger sits about 30dp, as
                // converted by `Utils`, in from the label's right and bottom edges, since the
                // width and height are subtracted from the raw touch point.
                view.animate()
                        .x(event.getRawX()
                                - view.getWidth() + kids.com.kidslearning.utils.Utils
                                .getPixelsFromDP(30, MathPracticsActivity.this))
                        .y(event.getRawY()
                                - view.getHeight() + kids.com.kidslearning.utils.Utils
                                .getPixelsFromDP(30, MathPracticsActivity.this))
                        .setDuration(0).start();
                Log.e("points2", view.getX() + ", " + view.getY());

                break;
            default:
                return false;
        }
        // Redraws the root after each handled event.
        _root.invalidate();
        return true;
    }

    /**
     * Compares the dropped label with the answer in the mode's own form: a letter code, a Hindi
     * character, or a number. For example, with the target at (300,500), a label at (360,430) is
     * off by 60 and 70, so it counts if the text matches.
     */
    private boolean isValidPos(View view) {

        if (type == 1) {
            // As in the other modes, the label must match and the view must be within 100px of
            // the target on both axes.
            if (kids.com.kidslearning.utils.Utils.toAlphabetic(currentNumber).equalsIgnoreCase(((TextView)
                    view).getText().toString()) && Math.abs(findViewById(R.id.tv_flashcard_spelling_1).getX
                    () - view.getX()) < 100 && Math.abs(findViewById(R.id.tv_flashcard_spelling_1).getY() -
                    view.getY()) < 100) {
                return true;
            }

        } else if (type == 3 || type == 4) {
            if (hindiDataList.get(currentNumber).character.equalsIgnoreCase(((TextView)
                    view).getText().toString()) && Math.abs(findViewById(R.id.tv_flashcard_spelling_1).getX
                    () - view.getX()) < 100 && Math.abs(findViewById(R.id.tv_flashcard_spelling_1).getY() -
                    view.getY()) < 100) {
                return true;
            }
        } else {
            // This branch covers mode 2 and any other type, and parses the label as an integer.
            if (currentNumber == Integer.parseInt(((TextView)
                    view).getText().toString()) && Math.abs(findViewById(R.id.tv_flashcard_spelling_1).getX
                    () - view.getX()) < 100 && Math.abs(findViewById(R.id.tv_flashcard_spelling_1).getY() -
                    view.getY()) < 100) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds the reward dialog from `dialog_flashcard`. It shows the answer's image, the mode's
     * text and a background from "sun1" to "sun5" chosen by `currentNumber % 5 + 1`; for example,
     * 7 gives "sun3".
     */
    private void showDialog() {
        final View view = View.inflate(this, R.layout.dialog_flashcard, null);
        if (currentResourceId != -1)
            ((ImageView) view.findViewById(R.id.image_2)).setImageResource(currentResourceId);
        else
            view.findViewById(R.id.image_2).setVisibility(View.INVISIBLE);

        dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyCustomTheme;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (type == 1) {
            ((TextView) view.findViewById(R.id.tv_alphbet_speling))
                    .setText(dataArrayList.get(currentNumber)[currentSubNumber]);
        } else if (type == 2) {
            ((TextView) view.findViewById(R.id.tv_alphbet_speling))
                    .setText((currentNumber == 1 ? "1 " : (currentNumber + " ")) + dataArrayList.get(currentNumber)[currentSubNumber]);
        } else if (type == 3 || type == 4) {
            ((TextView) view.findViewById(R.id.tv_alphbet_speling))
                    .setText(hindiDataList.get(currentNumber).spelling);
        }
        view.findViewById(R.id.rl_anim_bg).setBackgroundResource(getResources()
                .getIdentifier("sun" + (currentNumber % 5 + 1), "drawable", getPackageName()));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DotsView dotsView = view.findViewById(R.id.vDotsView);
        // Moves the dots' progress from 0 to 1 over 900 ms.
        animator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1);
        animator.setDuration(900);
        animator.setStartDelay(5);
        animator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        // The dots animate with no end while the dialog is open; onDismiss cancels them.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        dialog.setContentView(view);
        // Closing the dialog goes to `onDismiss`, which cancels the dots and moves to the next
        // question.
        dialog.setOnDismissListener(this);
        dialog.show();

        animator.start();
        // Speaks in the mode's language: English "A for …" style for letters, and the character,
        // "se" and the spelling on the Hindi engine for modes 3 and 4. A failure is only printed,
        // and the dialog stays open.
        try {
            if (type == 1) {
                t1.speak(AlphbetsActivity.toAlphabetic(currentNumber) + "      for     " +
                        dataArrayList.get(currentNumber)[currentSubNumber], TextToSpeech.QUEUE_FLUSH, null);
            } else if (type == 2) {
                t1.speak((currentNumber == 1 ? "1 " : (currentNumber + " ")) + dataArrayList.get(currentNumber)[currentSubNumber],
                        TextToSpeech.QUEUE_FLUSH, null);
            } else if (type == 3) {
                t2.speak(hindiDataList.get(currentNumber).character +
                                "      se     " + hindiDataList.get(currentNumber).spelling,
                        TextToSpeech.QUEUE_FLUSH, null);

            } else if (type == 4) {
                t2.speak(hindiDataList.get(currentNumber).character +
                                "      se     " + hindiDataList.get(currentNumber).spelling,
                        TextToSpeech.QUEUE_FLUSH, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tap anywhere on the dialog content closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Runs however the dialog closes, whether by tap, back key or outside touch, so each close
     * moves to the next question.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        animator.cancel();
        onNextButtonClick();
    }

    /**
     * Shuts down both speech engines so they release their resources with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        t1.shutdown();
        t2.shutdown();
    }
}
