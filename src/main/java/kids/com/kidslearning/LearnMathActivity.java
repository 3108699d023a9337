/*
 * Shows one number at a time, from 1 to 10, as a word, as speech and as that many tappable
 * pictures. setCurrentLayout builds hidden picture items through getImageView. animateView then
 * drops them in one after another, each with a pop sound. After the last drop it speaks the number
 * and slides the button back in. Pressing the button slides it out, and moveLeftToRight's end
 * callback raises the shown number and rebuilds the grid; pressing it on 10 closes the activity.
 * Tapping pictures counts them through counter and the views list, and the first tap of a round
 * starts a timer that resets them after five seconds.
 */
package kids.com.kidslearning;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LearnMathActivity extends BaseActivty {

    /**
     * The number on screen, from 1 to 10. Only the button handler raises it. setCurrentLayout, the
     * spoken text, tv_number and the end of the drop chain all read it.
     */
    private int currentNumber = 1;

    private MediaPlayer mPlayer;
    private TextToSpeech textToSpeech;

    /**
     * How many items of the current round still have to drop, counting the one now moving.
     * animateView sets it and its end callback lowers it by one.
     */
    private int animationCount = 0;
    /**
     * Index in the item array of the view that drops next. moveTopToBottom sets it to 0 and each
     * finished drop adds 1.
     */
    private int currentAnimationSelection = 0;

    /**
     * Taps counted in the current round. While it is 0 no round is running, so the next tap starts
     * the reset timer.
     */
    private int counter = 0;
    /**
     * Every item tapped is added here, and the reset timer walks the whole list to make each one
     * countable again. Local arrays named views in setCurrentLayout and getImageView are separate
     * from this field.
     */
    private ArrayList<View> views = new ArrayList<>();

    /**
     * The ll_images container that holds the item grid. It is emptied before each new number is
     * built.
     */
    private LinearLayout currentLinearLayout;

    /**
     * The background frame animation. onResume starts it and onPause stops it, so it runs while
     * the activity is in front.
     */
    private AnimationDrawable anim;
    private AnimatorSet cloud1AnimatorSet;
    private AnimatorSet cloud2AnimatorSet;

    private AdView mAdView;

    /**
     * textToSpeech is assigned at the end of this method. Both places that speak run later, from a
     * tap or an animation callback, so the field is set by the time they use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Full screen hides the status bar, and keep-screen-on stops the display from sleeping
        // during the lesson.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_learn_math);

        // The ads SDK is initialized before the adView banner loads the request built by
        // Utils.getAdRequest.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = Utils.getAdRequest();
        mAdView.loadAd(adRequest);

        currentLinearLayout = findViewById(R.id.ll_images);

        // The fade times are set here, but the background animation itself first starts in
        // onResume.
        backGroundAnimation();
        cloudAnimation();
        cloudAnimation1();
        cloudAnimation2();
        cloudAnimation3();

        // Builds the round for 1 and starts its drop.
        setCurrentLayout(currentNumber, this);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 10 a tap moves on to the next number; on 10 it ends the activity. For
                // example, at 3 the items are cleared at once and currentNumber becomes 4, but the
                // four new items are built only after the slide-out ends.
                if (currentNumber < 10) {
                    currentLinearLayout.removeAllViews();
                    currentNumber++;
                    // The button slides out. The new number is shown only when that slide ends, in
                    // moveLeftToRight's onAnimationEnd. It takes no tap until the new items have
                    // dropped in.
                    v.setClickable(false);
                    moveLeftToRight(findViewById(R.id.button));
                } else {
                    finish();
                }
            }
        });

        // Tapping the number area says the current number again. QUEUE_FLUSH cuts off any speech
        // still playing.
        findViewById(R.id.rl_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeech.speak("" + currentNumber, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // The engine is built on the application context. UK English is set unless init reports
        // ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR)
                    textToSpeech.setLanguage(Locale.UK);
            }
        });
    }

    /**
     * Loads the cloud_movement1 animator and runs it on cloud1. The three methods after it do the
     * same for cloud2 to cloud4, each with its own animator resource.
     */
    private void cloudAnimation() {
        ImageView cloud1 = findViewById(R.id.cloud1);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement1);
        cloud1AnimatorSet.setTarget(cloud1);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation1() {
        ImageView cloud2 = findViewById(R.id.cloud2);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement2);
        cloud1AnimatorSet.setTarget(cloud2);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation2() {
        ImageView cloud3 = findViewById(R.id.cloud3);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement3);
        cloud1AnimatorSet.setTarget(cloud3);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation3() {
        ImageView cloud4 = findViewById(R.id.cloud4);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement4);
        cloud1AnimatorSet.setTarget(cloud4);
        cloud1AnimatorSet.start();
    }

    /**
     * The background of activity_main is cast to AnimationDrawable, so that layout's background
     * must be an animation list. Each frame fades in and out over 5000 ms.
     */
    private void backGroundAnimation() {
        anim = (AnimationDrawable) findViewById(R.id.activity_main).getBackground();
        anim.setEnterFadeDuration(5000);
        anim.setExitFadeDuration(5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRunning check keeps start from being called on an animation that is already
        // running; onPause checks the same way before stop.
        if (anim != null && !anim.isRunning())
            anim.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (anim != null && anim.isRunning())
            anim.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine made in onCreate.
        textToSpeech.shutdown();
    }

    /**
     * Resets counter, empties the container, sets the number word and builds num items in rows,
     * then starts their drop. A num outside 1 to 10 matches no case, so the container stays empty
     * and nothing drops.
     */
    private void setCurrentLayout(int num, final Context context) {
        counter = 0;
        // This local array holds the current round's items and is replaced by getImageView's
        // result in each case.
        RelativeLayout[] views = new RelativeLayout[num];
        currentLinearLayout.removeAllViews();
        switch (num) {
            // One item, 250 dp, goes straight into the container. It is dropped by animateView
            // with a count of 1, so the chain ends after this single drop.
            case 1:
                getRoundedPixelsFromDP(this, 250);
                ((TextView) findViewById(R.id.number_text)).setText("ONE");
                views = getImageView(num, 250);
                currentLinearLayout.addView(views[0]);
                animateView(views[0], 1, views);
                break;
            // From 2 on, the items sit in nested LinearLayouts. Item size shrinks as the count
            // grows: 150 dp for 2, 120 for 3, 110 for 4 and 5, 80 for 6 to 8, 70 for 9 and 10.
            case 2:
                ((TextView) findViewById(R.id.number_text)).setText("TWO");
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                views = getImageView(num, 150);
                linearLayout2.addView(views[0]);
                linearLayout2.addView(views[1]);
                currentLinearLayout.addView(linearLayout2);
                // moveTopToBottom starts the chain at views[0], and later items drop in array
                // order. That order is row by row, left to right.
                moveTopToBottom(views, 2);
                break;
            // Three items: a vertical stack of two centred rows, one item on top and two below.
            case 3:
                ((TextView) findViewById(R.id.number_text)).setText("THREE");
                LinearLayout linearLayout3 = new LinearLayout(context);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout31 = new LinearLayout(context);
                linearLayout31.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout31.setGravity(Gravity.CENTER);
                LinearLayout linearLayout32 = new LinearLayout(context);
                linearLayout32.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout32.setGravity(Gravity.CENTER);
                views = getImageView(num, 120);
                linearLayout31.addView(views[0]);
                linearLayout32.addView(views[1]);
                linearLayout32.addView(views[2]);
                linearLayout3.addView(linearLayout31);
                linearLayout3.addView(linearLayout32);
                currentLinearLayout.addView(linearLayout3);
                moveTopToBottom(views, 3);
                break;
            // Four items: one on top and three below.
            case 4:
                ((TextView) findViewById(R.id.number_text)).setText("FOUR");
                LinearLayout linearLayout4 = new LinearLayout(context);
                linearLayout4.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout41 = new LinearLayout(context);
                linearLayout41.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout41.setGravity(Gravity.CENTER);
                LinearLayout linearLayout42 = new LinearLayout(context);
                linearLayout42.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout42.setGravity(Gravity.CENTER);
                views = getImageView(num, 110);
                linearLayout41.addView(views[0]);
                linearLayout42.addView(views[1]);
                linearLayout42.addView(views[2]);
                linearLayout42.addView(views[3]);
                linearLayout4.addView(linearLayout41);
                linearLayout4.addView(linearLayout42);
                currentLinearLayout.addView(linearLayout4);
                moveTopToBottom(views, 4);
                break;
            // Five items: two on top and three below.
            case 5:
                ((TextView) findViewById(R.id.number_text)).setText("FIVE");
                LinearLayout linearLayout5 = new LinearLayout(context);
                linearLayout5.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout51 = new LinearLayout(context);
                linearLayout51.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout51.setGravity(Gravity.CENTER);
                LinearLayout linearLayout52 = new LinearLayout(context);
                linearLayout52.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout52.setGravity(Gravity.CENTER);
                views = getImageView(num, 110);
                linearLayout51.addView(views[0]);
                linearLayout51.addView(views[1]);
                linearLayout52.addView(views[2]);
                linearLayout52.addView(views[3]);
                linearLayout52.addView(views[4]);
                linearLayout5.addView(linearLayout51);
                linearLayout5.addView(linearLayout52);
                currentLinearLayout.addView(linearLayout5);
                moveTopToBottom(views, 5);
                break;
            // Six items: two rows of three.
            case 6:
                ((TextView) findViewById(R.id.number_text)).setText("SIX");
                LinearLayout linearLayout6 = new LinearLayout(context);
                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout61 = new LinearLayout(context);
                linearLayout61.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout61.setGravity(Gravity.CENTER);
                LinearLayout linearLayout62 = new LinearLayout(context);
                linearLayout62.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout62.setGravity(Gravity.CENTER);
                LinearLayout linearLayout63 = new LinearLayout(context);
                linearLayout63.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout63.setGravity(Gravity.CENTER);
                views = getImageView(num, 80);
                linearLayout61.addView(views[0]);
                linearLayout61.addView(views[1]);
                linearLayout61.addView(views[2]);
                linearLayout62.addView(views[3]);
                linearLayout62.addView(views[4]);
                linearLayout62.addView(views[5]);
                linearLayout6.addView(linearLayout61);
                linearLayout6.addView(linearLayout62);
                currentLinearLayout.addView(linearLayout6);
                moveTopToBottom(views, 6);
                break;
            // Seven items: three on top and four below.
            case 7:
                ((TextView) findViewById(R.id.number_text)).setText("SEVEN");
                LinearLayout linearLayout7 = new LinearLayout(context);
                linearLayout7.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout71 = new LinearLayout(context);
                linearLayout71.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout71.setGravity(Gravity.CENTER);
                LinearLayout linearLayout72 = new LinearLayout(context);
                linearLayout72.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout72.setGravity(Gravity.CENTER);
                LinearLayout linearLayout73 = new LinearLayout(context);
                linearLayout73.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout73.setGravity(Gravity.CENTER);
                views = getImageView(num, 80);
                linearLayout71.addView(views[0]);
                linearLayout71.addView(views[1]);
                linearLayout71.addView(views[2]);
                linearLayout72.addView(views[3]);
                linearLayout72.addView(views[4]);
                linearLayout72.addView(views[5]);
                linearLayout72.addView(views[6]);
                linearLayout7.addView(linearLayout71);
                linearLayout7.addView(linearLayout72);
                linearLayout7.addView(linearLayout73);
                currentLinearLayout.addView(linearLayout7);
                moveTopToBottom(views, 7);
                break;
            // Eight items: two rows of four.
            case 8:
                ((TextView) findViewById(R.id.number_text)).setText("EIGHT");
                LinearLayout linearLayout8 = new LinearLayout(context);
                linearLayout8.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout81 = new LinearLayout(context);
                linearLayout81.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout81.setGravity(Gravity.CENTER);
                LinearLayout linearLayout82 = new LinearLayout(context);
                linearLayout82.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout82.setGravity(Gravity.CENTER);
                LinearLayout linearLayout83 = new LinearLayout(context);
                linearLayout83.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout83.setGravity(Gravity.CENTER);
                views = getImageView(num, 80);
                linearLayout81.addView(views[0]);
                linearLayout81.addView(views[1]);
                linearLayout81.addView(views[2]);
                linearLayout81.addView(views[3]);
                linearLayout82.addView(views[4]);
                linearLayout82.addView(views[5]);
                linearLayout82.addView(views[6]);
                linearLayout82.addView(views[7]);
                linearLayout8.addView(linearLayout81);
                linearLayout8.addView(linearLayout82);
                currentLinearLayout.addView(linearLayout8);
                moveTopToBottom(views, 8);
                break;
            // Nine items: three rows holding two, three and four items.
            case 9:
                ((TextView) findViewById(R.id.number_text)).setText("NINE");
                LinearLayout linearLayout9 = new LinearLayout(context);
                linearLayout9.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout91 = new LinearLayout(context);
                linearLayout91.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout91.setGravity(Gravity.CENTER);
                LinearLayout linearLayout92 = new LinearLayout(context);
                linearLayout92.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout92.setGravity(Gravity.CENTER);
                LinearLayout linearLayout93 = new LinearLayout(context);
                linearLayout93.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout93.setGravity(Gravity.CENTER);
                views = getImageView(num, 70);
                linearLayout91.addView(views[0]);
                linearLayout91.addView(views[1]);
                linearLayout92.addView(views[2]);
                linearLayout92.addView(views[3]);
                linearLayout92.addView(views[4]);
                linearLayout93.addView(views[5]);
                linearLayout93.addView(views[6]);
                linearLayout93.addView(views[7]);
                linearLayout93.addView(views[8]);
                linearLayout9.addView(linearLayout91);
                linearLayout9.addView(linearLayout92);
                linearLayout9.addView(linearLayout93);
                currentLinearLayout.addView(linearLayout9);
                moveTopToBottom(views, 9);
                break;
            // Ten items: two rows of five.
            case 10:
                ((TextView) findViewById(R.id.number_text)).setText("TEN");
                LinearLayout linearLayout10 = new LinearLayout(context);
                linearLayout10.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout101 = new LinearLayout(context);
                linearLayout101.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout101.setGravity(Gravity.CENTER);
                LinearLayout linearLayout102 = new LinearLayout(context);
                linearLayout102.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout102.setGravity(Gravity.CENTER);
                LinearLayout linearLayout103 = new LinearLayout(context);
                linearLayout103.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout103.setGravity(Gravity.CENTER);
                views = getImageView(num, 70);
                linearLayout101.addView(views[0]);
                linearLayout101.addView(views[1]);
                linearLayout101.addView(views[2]);
                linearLayout101.addView(views[3]);
                linearLayout101.addView(views[4]);
                linearLayout102.addView(views[5]);
                linearLayout102.addView(views[6]);
                linearLayout102.addView(views[7]);
                linearLayout102.addView(views[8]);
                linearLayout102.addView(views[9]);
                linearLayout10.addView(linearLayout101);
                linearLayout10.addView(linearLayout102);
                currentLinearLayout.addView(linearLayout10);
                moveTopToBottom(views, 10);
                break;
        }
    }

    /**
     * Inflates num item layouts, each an image with a count label. All show the same drawable and
     * all start INVISIBLE until their drop begins. The drawable is looked up by name:
     * toAlphabetic(num - 1) in lower case plus "_a", so 1 gives a_a and 3 gives c_a. If no
     * drawable has that name, getIdentifier returns 0.
     */
    private RelativeLayout[] getImageView(int num, int imageSize) {
        // Turns the size in dp into pixels. For example, 80 at density 2.0 gives (int)(160 + 0.5)
        // = 160 px.
        int imageSizePx = getRoundedPixelsFromDP(this, imageSize);
        // A 10 dp margin on every side spaces the items inside their rows.
        int marginPx = getRoundedPixelsFromDP(this, 10);
        RelativeLayout relativeLayout;
        RelativeLayout[] views = new RelativeLayout[num];
        int imageResource = getResources()
                .getIdentifier(toAlphabetic(num - 1).toLowerCase() + "_a", "drawable", getPackageName());
        for (int i = 0; i < num; i++) {
            // With a null parent, the root's layout attributes from the item XML are not applied,
            // so the item's size comes from the params set below.
            relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_item_image_count, null);
            ImageView imageView = relativeLayout.findViewById(R.id.count_image_item);
            // One LayoutParams object is shared by the image and the label. Both are imageSizePx
            // square with the same margins, so the label lies over the image.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(imageSizePx, imageSizePx);
            param.setMargins(marginPx, marginPx, marginPx, marginPx);
            imageView.setImageResource(imageResource);
            relativeLayout.setVisibility(View.INVISIBLE);
            imageView.setTag("" + i);
            imageView.setLayoutParams(param);
            TextView textView = relativeLayout.findViewById(R.id.count_text_item);
            textView.setId(1010);
            textView.setLayoutParams(param);
            views[i] = relativeLayout;
        }
        return views;
    }

    /**
     * Maps 0 to A and 25 to Z, then 26 to AA, like spreadsheet column names. A negative i gives a
     * minus sign plus the name of -i - 1, so -1 gives -A. For example, 27 gives quot 1 and rem 1,
     * so the letter is B; toAlphabetic(0) adds A in front, giving AB.
     */
    public static String toAlphabetic(int i) {
        if (i < 0)
            return "-" + toAlphabetic(-i - 1);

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
     * Adds 64 to turn 1 to 26 into the ASCII codes of A to Z. Any other value gives null.
     */
    private String getCharForNumber(int i) {
        return i > 0 && i < 27 ? String.valueOf((char) (i + 64)) : null;
    }

    /**
     * Converts dp to pixels, rounded half up. It returns 0 when the activity is null.
     */
    public static int getRoundedPixelsFromDP(Activity activity, float dps) {
        if (activity != null) {
            final float scale = activity.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds half up for positive values. For example, 10 dp at
            // density 2.625 is 26.25, and 26.75 truncates to 26.
            return (int) (dps * scale + 0.5f);
        } else
            return 0;
    }

    /**
     * Slides a view 500 px to the right over 400 ms and holds it there. When the slide ends it
     * hides the view, shows currentNumber in tv_number and builds the next round. So the button
     * handler must raise currentNumber before it calls this.
     */
    private void moveLeftToRight(final View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 500, 0, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                ((TextView) findViewById(R.id.tv_number)).setText("" + currentNumber);
                setCurrentLayout(currentNumber, LearnMathActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
    }

    private void playAudio() {
        // Creates a new player on every item drop. Each one is released on completion, and
        // mPlayer points to the newest.
        mPlayer = MediaPlayer.create(this, R.raw.bubble_pop);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // This uses mp, not the field, which may already hold a newer player.
                mp.release();
            }
        });
        mPlayer.start();
    }

    /**
     * Slides a view in from 500 px to the right back to its laid-out place over 400 ms. It is set
     * VISIBLE when the slide ends, after moveLeftToRight had hidden it.
     */
    private void moveRightToLeft(final View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(500, 0, 0, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        view.startAnimation(translateAnimation);
    }

    /**
     * Resets the index so the new round starts from its first item, then starts the drop chain.
     */
    private void moveTopToBottom(final View[] views, int noOfViews) {
        currentAnimationSelection = 0;
        animateView(views[0], noOfViews, views);
    }

    /**
     * Builds the tap handler for one item. A tap raises counter, shows the count in a toast and on
     * the item's label, greys the image to half opacity, and stores the item for the reset.
     * Children are read by position, so in layout_item_image_count child 0 must be the image and
     * child 1 the label. Labels follow tap order, not layout order: tapping the last item first
     * labels it 1.
     */
    private View.OnClickListener onViewClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap of a round starts the five-second reset.
                if (counter == 0) {
                    setTimer();
                }
                counter++;
                Toast.makeText(LearnMathActivity.this, counter + "", Toast.LENGTH_SHORT).show();
                // Each item can be counted once per round. The timer restores clickability.
                v.setClickable(false);
                RelativeLayout layout = (RelativeLayout) v;
                layout.getChildAt(0).setEnabled(false);
                layout.getChildAt(0).setAlpha(0.5f);
                TextView tv = (TextView) layout.getChildAt(1);
                tv.setText(counter + "");
                tv.setVisibility(View.VISIBLE);
                views.add(v);
            }
        };
    }

    /**
     * Five seconds after it is set, clears each stored item's label, restores its opacity and
     * clickability, and sets counter to 0 so the next tap starts a new round. The Timer cancels
     * itself after its single run. The view changes go through runOnUiThread because views may be
     * changed only on the main thread.
     */
    private void setTimer() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < views.size(); i++) {
                            views.get(i).setClickable(true);
                            ((RelativeLayout) views.get(i)).getChildAt(0).setEnabled(true);
                            ((RelativeLayout) views.get(i)).getChildAt(0).setAlpha(1f);
                            ((TextView) ((RelativeLayout) views.get(i)).getChildAt(1)).setText("");
                        }
                        counter = 0;
                    }
                });
            }
        }, 5000);
    }

    /**
     * Drops one view from 150 px above into place over 300 ms, then chains to the next. noOfViews
     * is how many remain, counting this one. For 3, it runs with 3 on views[0], then 2 on
     * views[1], then 1 on views[2]. The end of that last drop speaks the number and brings the
     * button back.
     */
    private void animateView(final View view, int noOfViews, final View[] views) {
        animationCount = noOfViews;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -150, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible, and countable by a tap, as its drop begins, because
                // getImageView created it INVISIBLE.
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(onViewClick());
                playAudio();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The index moves on before the count drops, so the next call gets the following
                // item and the new remaining count.
                currentAnimationSelection++;
                animationCount--;
                if (animationCount > 0)
                    animateView(views[currentAnimationSelection], animationCount, views);
                else {
                    // The number is spoken only after all items have landed. QUEUE_FLUSH cuts off
                    // any speech still playing.
                    textToSpeech.speak("" + currentNumber, TextToSpeech.QUEUE_FLUSH, null);
                    // Makes the button tappable again, since the button handler turned that off
                    // when the round began.
                    findViewById(R.id.button).setClickable(true);
                    moveRightToLeft(findViewById(R.id.button));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
    }
}
