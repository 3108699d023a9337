/*
 * Runs a drag-and-drop letter quiz: one letter is shown, and the child drags the one of three
 * tiles whose picture matches it onto a target spot. onCreate and nextButtonClick shuffle the
 * three image views. The view that lands at list index 2 gets the current letter's picture and a
 * tag equal to currentNumber, and setRandom fills the other two with pictures of other letters.
 * onTouch moves a tile with the finger and, on release, checks the tag and position. A hit plays a
 * sound, and when the sound ends a dialog opens for the letter; closing that dialog through
 * revealShow moves on to the next letter, or finishes the activity after the last one.
 */
package kids.com.kidslearning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import kids.com.kidslearning.utils.DotsView;

public class AlphabetPracticsActivity extends BaseActivty implements View.OnTouchListener {

    /**
     * Position of the button3 view, read on each ACTION_DOWN; a correct drop snaps the tile here.
     */
    private float targetX = 0;
    private float targetY = 0;
    ViewGroup _root;
    View _view;
    View _view1;
    View _view2;
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Position of the dragged tile when the touch began, so a wrong drop can put it back there.
     */
    float x = 0;
    float y = 0;
    /**
     * Index of the letter being practised, from 0 up to arrayList.size() - 1. It is also the tag
     * that marks the correct picture.
     */
    private int currentNumber = 0;
    private TextToSpeech t1;
    private ImageView imageView;
    private ImageView imageView1;
    private ImageView imageView2;
    /**
     * After each shuffle, index 2 holds the correct picture and indices 0 and 1 hold the
     * distractors.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private AnimationDrawable anim;
    private View selectedView;
    /**
     * Start position of the tile that was dropped correctly; the opening reveal moves selectedView
     * back here.
     */
    private float selectedx = 0;
    private float selectedy = 0;
    /**
     * Picks which spelling of arrayList.get(currentNumber) is shown and spoken. Setup always
     * resets it to 0.
     */
    private int selectedSubIndex = 0;
    private ObjectAnimator dotsAnimator;
    private ArrayList<String[]> arrayList;
    private AdView mAdView;
    /**
     * Number of drop-in animations still to run in the animateView chain.
     */
    private int animationCount = 0;
    private MediaPlayer mPlayer;
    /**
     * Index in the animateView list of the view to animate next.
     */
    private int currentAnimationSelection = 0;

    /**
     * Converts dp to pixels with the screen's density and drops the fraction; at density 2.0, 30
     * dp gives 60.
     */
    public int getPixelsFromDP(float dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alphabet_practics);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = Utils.getAdRequest();
        mAdView.loadAd(adRequest);
        _root = findViewById(R.id.root);

        _view = findViewById(R.id.button4);
        _view1 = findViewById(R.id.button5);
        _view2 = findViewById(R.id.button6);
        _view.setOnTouchListener(this);
        _view1.setOnTouchListener(this);
        _view2.setOnTouchListener(this);
        imageView = findViewById(R.id.image_1);
        imageView1 = findViewById(R.id.image_2);
        imageView2 = findViewById(R.id.image_3);
        imageViews.add(imageView);
        imageViews.add(imageView1);
        imageViews.add(imageView2);

        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });
        // Shuffling before the images are set puts the correct picture in a random one of the
        // three slots.
        Collections.shuffle(imageViews);
        String alphbetyName = AlphbetsActivity.toAlphabetic(currentNumber);
        final TextView alphabetTextView = findViewById(R.id.tv_alphbet);
        alphabetTextView.setText(alphbetyName);
        selectedSubIndex = 0;
        // The drawable name is the lower-cased letter, an underscore, then the lower-cased letter
        // for selectedSubIndex, looked up at runtime.
        imageViews.get(2).setImageResource(getResources().getIdentifier(alphbetyName.toLowerCase() + "_" + AlphbetsActivity.toAlphabetic(selectedSubIndex).toLowerCase(), "drawable", getPackageName()));
        imageViews.get(2).setTag(currentNumber);
        // Tags 100 and 101 can never equal a letter index from 0 to 25, so a distractor never
        // passes the check in onTouch.
        imageViews.get(1).setTag(100);
        imageViews.get(0).setTag(101);

        // Fills index 1, then index 0, with pictures of two other letters that differ from each
        // other and from the current one.
        setRandom(imageViews, 1, 2, currentNumber);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // arrayList must be filled before any dialog opens, because showDiag and revealShow index
        // it by currentNumber.
        genrateData();


        final DotsView dotsView = findViewById(R.id.vDotsView);
        // Runs the dots effect from 0 to 1 once per correct drop; onTouch starts it and onPause
        // cancels it.
        dotsAnimator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration(900);
        dotsAnimator.setStartDelay(50);
        dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
    }


    private void genrateData() {
        arrayList = new ArrayList<>();
        // Builds 26 entries, one per letter index 0 to 25. This size also decides when revealShow
        // finishes the activity instead of advancing.
        for (int i = 0; i <= 25; i++) {
            arrayList.add(kids.com.kidslearning.utils.Utils.addSpellings(i));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled animation would otherwise keep running while the screen is hidden.
        if (dotsAnimator != null && dotsAnimator.isRunning()) {
            dotsAnimator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the speech engine; speak calls after this point cannot produce sound.
        t1.shutdown();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A second finger turns the gesture into ACTION_CANCEL, which falls to the default branch
        // and returns false, so no drag or drop is handled.
        if (event.getPointerCount() > 1) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        Log.e("points", view.getX() + ", " + view.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                final float x = view.getX() - event.getRawX();
                final float y = view.getY() - event.getRawY();
                this.x = view.getX();
                this.y = view.getY();
                Log.e("points1", this.x + ", " + this.y);
                // The target is read on every touch-down rather than cached, so it follows any
                // layout change since the last drag.
                targetX = findViewById(R.id.button3).getX();
                targetY = findViewById(R.id.button3).getY();
                break;
            }

            case MotionEvent.ACTION_UP:
                String number = currentNumber + "";

                // The tag is compared as text. The dragged layout's first child must be an image
                // view carrying one of the tags set during setup.
                if (number.equals(((RelativeLayout) view).getChildAt(0).getTag() + "")) {
                    // The drop also has to be close enough: the tile's X must be within 200 px of
                    // button2's width and its Y within 200 px of button2's height.
                    if ((Math.abs(findViewById(R.id.button2).getWidth() - view.getX()) < 200) && (Math.abs(findViewById(R.id.button2).getHeight() - view.getY()) < 200)) {
                        dotsAnimator.start();
                        // rightPlayAudio runs before selectedView is set, but it only reads
                        // selectedView when the sound ends, and by then the next lines have stored
                        // it.
                        rightPlayAudio();
                        selectedView = view;
                        // These are the start coordinates taken on ACTION_DOWN; the opening reveal
                        // uses them to return the tile.
                        this.selectedx = x;
                        this.selectedy = y;
                        view.animate().x(targetX).y(targetY).setDuration(10).start();
                    } else {
                        wrongPlayAudio();
                        // A wrong drop on the right tile animates it back to where the touch
                        // started.
                        view.animate().x(x).y(y).setDuration(10).start();
                    }
                } else {
                    wrongPlayAudio();
                    view.animate().x(x).y(y).setDuration(10).start();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // Places the tile so the finger sits 30 dp in from its right and bottom edges. For
                // example, with a width of 300 px, 30 dp equal to 60 px and rawX at 500, X becomes
                // 500 - 300 + 60 = 260.
                view.animate().x(event.getRawX() - view.getWidth() + getPixelsFromDP(30)).y(event.getRawY() - view.getHeight() + getPixelsFromDP(30)).setDuration(0).start();
                Log.e("points2", view.getX() + ", " + view.getY());
                break;

            default:
                return false;
        }
        // Only handled actions get here, and they redraw the root and consume the event.
        _root.invalidate();
        return true;
    }

    /**
     * Returns a value from range up to from - 1; from must be greater than range or nextInt
     * throws. (26, 0) gives 0 to 25.
     */
    private int getRandomNumber(int from, int range) {
        Random r = new Random();
        return r.nextInt(from - range) + range;

    }

    /**
     * Fills counter slots, moving from index down to lower indices. num is the letter just used,
     * so it is not picked again for the next slot.
     */
    private void setRandom(ArrayList<ImageView> imageViews, int index, int counter, int num) {
        if (counter == 0) {
            return;
        }
        int randomNumber = getRandomNumber(26, 0);
        // A rejected pick retries with the same arguments. For example, with currentNumber 3, slot
        // 1 cannot get 3, and slot 0 cannot get 3 or whatever slot 1 got.
        if (num == randomNumber || randomNumber == currentNumber) {
            setRandom(imageViews, index, counter, num);
            return;
        }
        String nextIndex = AlphbetsActivity.toAlphabetic(randomNumber);
        // Distractors always show the picture for sub-index 0 of their letter.
        imageViews.get(index).setImageResource(getResources().getIdentifier(nextIndex.toLowerCase() + "_" + AlphbetsActivity.toAlphabetic(0).toLowerCase(), "drawable", getPackageName()));
        setRandom(imageViews, index - 1, counter - 1, randomNumber);
    }


    private void moveRightToLeft(final View view) {
        // Slides the view in from 500 px to the right of its place over 400 ms. It becomes VISIBLE
        // only when the slide ends.
        TranslateAnimation a = new TranslateAnimation(500, 0, 0, 0);
        a.setDuration(400);
        a.setFillAfter(true);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(a);

    }

    private void moveLeftToRight(final View view) {
        // The mirror of moveRightToLeft: slides 500 px to the right, then sets the view INVISIBLE.
        TranslateAnimation a = new TranslateAnimation(0, 500, 0, 0);
        a.setDuration(400);
        a.setFillAfter(true);
        a.setAnimationListener(new Animation.AnimationListener() {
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
        view.startAnimation(a);

    }

    private void showDiag(Drawable drawable) {
        final View alertLayout = View.inflate(this, R.layout.dialog, null);
        final DotsView dotsView = alertLayout.findViewById(R.id.vDotsView);
        // A local animator for the dialog's own dots. Unlike the field, it repeats until a close
        // action pauses it.
        final ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration(900);
        dotsAnimator.setStartDelay(5);
        dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotsAnimator.setRepeatMode(ValueAnimator.RESTART);

        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(alertLayout);
        TextView alphabetTextView;
        ((ImageView) alertLayout.findViewById(R.id.image_2)).setImageDrawable(drawable);
        alphabetTextView = alertLayout.findViewById(R.id.tv_alphbet);
        alphabetTextView.setText(AlphbetsActivity.toAlphabetic(currentNumber));
        ((TextView) alertLayout.findViewById(R.id.tv_alphbet_speling)).setText(arrayList.get(currentNumber)[selectedSubIndex]);
        // The remainder cycles backgrounds 1 to 5: for currentNumber 7, 7 % 5 + 1 = 3, so the
        // names are "color3" and "sun3".
        alertLayout.findViewById(R.id.dialog).setBackgroundResource(getResources().getIdentifier("color" + ((currentNumber % 5) + 1), "drawable", getPackageName()));
        alertLayout.findViewById(R.id.rl_anim_bg).setBackgroundResource(getResources().getIdentifier("sun" + ((currentNumber % 5) + 1), "drawable", getPackageName()));
        alertLayout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button and the close image both pause the dots and run the shrinking
                // reveal. Dismissal happens only when that reveal ends.
                dotsAnimator.pause();
                revealShow(alertLayout, false, dialog);
            }
        });
        alertLayout.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The spaces around "for" add pauses to the spoken phrase; QUEUE_FLUSH cuts
                    // off any speech still playing.
                    t1.speak(AlphbetsActivity.toAlphabetic(currentNumber) + "      for     " + arrayList.get(currentNumber)[selectedSubIndex], TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.closeDialogImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dotsAnimator.pause();
                revealShow(alertLayout, false, dialog);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The reveal starts on show because the container's width and height, which
                // revealShow uses for the radius, are only known once the dialog is laid out.
                revealShow(alertLayout, true, null);
                dotsAnimator.start();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back is consumed so the closing reveal runs and the flow advances, instead of an
                // immediate dismiss. Only the key up closes, so one press moves on one letter.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dotsAnimator.pause();
                        revealShow(alertLayout, false, dialog);
                    }
                    return true;
                }
                return false;
            }
        });
        // A transparent window leaves only the circular reveal visible, not a dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


    /**
     * open true opens the dialog with a growing circle; open false shrinks it and then dismisses.
     * dialog may be null only when opening.
     */
    private void revealShow(final View view, boolean open, final Dialog dialog) {
        final Handler handler = new Handler();
        final View rlContainer = view.findViewById(R.id.dialog);
        int cx = rlContainer.getWidth();
        int cy = rlContainer.getHeight();
        // The diagonal of the container is the largest distance between any two of its points, so
        // a circle of that radius starting inside it covers it completely. A 600 by 800 container
        // gives 1000.
        int finalRadius = (int) Math.hypot(cx, cy);
        // The circle is centred horizontally on the activity's button and vertically 56 px below
        // its bottom edge.
        int x = (int) (findViewById(R.id.button).getX() + (findViewById(R.id.button).getWidth() / 2));
        int y = (int) findViewById(R.id.button).getY() + findViewById(R.id.button).getHeight() + 56;
        if (open) {
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(rlContainer, x, y, 0, finalRadius);
            revealAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {


                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Speaks the letter and its word once the dialog is fully open. It then
                        // puts the dropped tile back at its start position for the next round.
                        t1.speak(AlphbetsActivity.toAlphabetic(currentNumber) + "      for     " + arrayList.get(currentNumber)[selectedSubIndex], TextToSpeech.QUEUE_FLUSH, null);
                        selectedView.animate().x(selectedx).y(selectedy).setDuration(0).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            rlContainer.setVisibility(View.VISIBLE);
            revealAnimator.setDuration(700);
            revealAnimator.start();

        } else {

            // Shrinking from finalRadius to 0 hides the content before the dialog is dismissed, so
            // dialog must not be null here.
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(rlContainer, x, y, finalRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    rlContainer.setVisibility(View.INVISIBLE);
                    // With 26 entries, indices 0 to 24 advance to the next letter and index 25
                    // closes the activity.
                    if (currentNumber < arrayList.size() - 1) {
                        nextButtonClick();
                    } else {
                        finish();
                    }
                }
            });

            anim.setDuration(700);
            anim.start();

        }
    }


    private void nextButtonClick() {
        // The letter changes before the shuffle and tagging below, so the new tag matches the new
        // currentNumber checked in onTouch.
        currentNumber++;
        currentAnimationSelection = 0;
        Collections.shuffle(imageViews);
        String alphbetyName = AlphbetsActivity.toAlphabetic(currentNumber);
        final TextView alphabetTextView = findViewById(R.id.tv_alphbet);
        alphabetTextView.setText(alphbetyName);
        selectedSubIndex = 0;
        imageViews.get(2).setImageResource(getResources().getIdentifier(alphbetyName.toLowerCase() + "_" + AlphbetsActivity.toAlphabetic(selectedSubIndex).toLowerCase(), "drawable", getPackageName()));
        imageViews.get(2).setTag(currentNumber);
        imageViews.get(1).setTag(100);
        imageViews.get(0).setTag(101);

        // Repeats the onCreate setup for the new letter, including the distinct distractors.
        setRandom(imageViews, 1, 2, currentNumber);


    }

    /**
     * Drops views one after another: each end starts the next view in the list until
     * animationCount reaches 0. counter is the total number to run, starting from
     * currentAnimationSelection.
     */
    private void animateView(final View view, int counter, final ArrayList<View> views) {
        // For example, with currentAnimationSelection 0 and counter 3, views 0, 1 and 2 drop in
        // turn, and the chain stops when the count hits 0 with the selection at 3.
        this.animationCount = counter;
        // Each view drops from 450 px above its place over 500 ms and stays in its final place.
        TranslateAnimation a = new TranslateAnimation(0, 0, -450, 0);
        a.setDuration(500);
        a.setFillAfter(true);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentAnimationSelection++;
                animationCount--;
                if (animationCount > 0) {
                    // The next view is taken by index, so views needs at least
                    // currentAnimationSelection + animationCount entries.
                    animateView(views.get(currentAnimationSelection), animationCount, views);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(a);
    }

    private void rightPlayAudio() {

        // A new player is created for each correct drop and released when it ends. The dialog
        // appears only after the sound finishes.
        mPlayer = MediaPlayer.create(this, R.raw.got);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // Casts the dropped layout's first child to an image view to pass its picture to
                // the dialog.
                showDiag(((ImageView) ((RelativeLayout) selectedView).getChildAt(0)).getDrawable());
            }
        });
        mPlayer.start();

    }

    private void wrongPlayAudio() {
        try {
            // QUEUE_FLUSH stops any phrase already playing, so quick wrong drops do not queue up.
            t1.speak("Not   Not  Not", TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the view's background once, the first time this is called; later calls keep that
     * first drawable.
     */
    private void backGroundAnimation(final View view) {
        if (anim == null) {
            // The background must be an AnimationDrawable, or the cast throws.
            anim = (AnimationDrawable) view.getBackground();
        }
    }

    /**
     * Fades the image out, swaps to new_image when the fade-out ends, then fades the new image in.
     */
    public static void ImageViewAnimatedChange(final Context c, final ImageView v, final int new_image) {
        final Animation anim_out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
        final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Changing the image only after the fade-out keeps the switch hidden while the
                // view is transparent.
                v.setImageResource(new_image);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                    }
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }

}
