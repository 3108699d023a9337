/*
 * Shows one learning item at a time from one of three sets, picked by the "type" intent extra: the
 * Latin letters A to Z with an English word (type 0), or a 13-item or 36-item Devanagari set with
 * a word for each (types 1 and 2). For each item a box image bounces in. Tapping the box plays a
 * sound, swaps in the item's picture, drops in the word label and slides the next button back.
 * Pressing next advances currentNumber, hides the picture and word, and bounces a new box in.
 * Pressing next on the last item closes the activity. The click listeners and animation callbacks
 * all share the index, reveal flag and arrays stored in fields, and a TextToSpeech engine reads
 * the symbol and word aloud for the two Devanagari sets.
 */
package kids.com.kidslearning;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;
import java.util.Random;

public class LearnActivity extends BaseActivty {

    /**
     * Zero-based index into spellings and strings. Only the next button changes it, and it never
     * goes past totalNumber - 1.
     */
    private int currentNumber = 0;
    private int animationCount = 0;
    private int currentAnimationSelection = 0;

    private ImageView imageView;
    /**
     * -1 means the current item's picture has not been revealed yet. Any other value, including a
     * 0 from getIdentifier, blocks a second reveal until the next button resets it.
     */
    private int resourceId = -1;
    /**
     * Four interchangeable box pictures shown before the reveal, indexed by getRandomNumber.
     */
    private int[] boxIds = new int[4];
    private MediaPlayer mPlayer;
    /**
     * Background frame animation, set up in backGroundAnimation and only started or stopped by
     * onResume and onPause.
     */
    private AnimationDrawable anim;

    /**
     * 0, 1 or 2. It stays 0 when the intent has no extras.
     */
    private int type = 0;
    /**
     * Item count for the chosen set. It must equal the length of spellings and, for types 1 and 2,
     * of strings, because every index below it is read from both.
     */
    private int totalNumber = 26;

    private String[] spellings;
    /**
     * Main symbols for types 1 and 2. For type 0 it stays null, which turns off speech in both the
     * detail click and the word drop.
     */
    private String[] strings;

    private AdView mAdView;

    private TextToSpeech t1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_learn);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Utils.getAdRequest());

        findViewById(R.id.button).setClickable(true);
        boxIds[0] = R.drawable.box_a;
        boxIds[1] = R.drawable.box_b;
        boxIds[2] = R.drawable.box_c;
        boxIds[3] = R.drawable.box_d;

        // Bundle.getInt returns 0 for a missing key, so an extras bundle without "type" also gives
        // the letter set.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
        }

        // Each branch sizes spellings and totalNumber for its set and creates the speech engine.
        // The language is set in the asynchronous init callback only when init did not fail: UK
        // English for letters, a Hindi locale for the two other sets.
        if (type == 0) {
            this.spellings = new String[26];
            currentNumber = 0;
            totalNumber = 26;
            t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        t1.setLanguage(Locale.UK);
                    }
                }
            });
        } else if (type == 1) {
            this.spellings = new String[13];
            currentNumber = 0;
            totalNumber = 13;
            t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        t1.setLanguage(new Locale("hi"));
                    }
                }
            });
        } else if (type == 2) {
            this.spellings = new String[36];
            currentNumber = 0;
            totalNumber = 36;
            t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        t1.setLanguage(new Locale("hi"));
                    }
                }
            });
        }

        // Must run after spellings is allocated and before the texts below read
        // spellings[currentNumber] and strings[currentNumber].
        setSpellings();
        // For type 0 the main text is built from the index, so index 0 shows toAlphabetic(0) =
        // "A". The other sets take it from strings.
        if (type == 0) {
            ((TextView) findViewById(R.id.textView)).setText(toAlphabetic(currentNumber));
            ((TextView) findViewById(R.id.textView_detail)).setText(spellings[currentNumber]);
        } else {
            ((TextView) findViewById(R.id.textView)).setText(strings[currentNumber]);
            ((TextView) findViewById(R.id.textView_detail)).setText(spellings[currentNumber]);
        }
        // Slides the next button 500 px to the right and hides it. It comes back only when the
        // picture is revealed.
        moveLeftToRight(findViewById(R.id.button));
        imageView = findViewById(R.id.imageView);

        backGroundAnimation();
        cloudAnimation();
        cloudAnimation1();
        cloudAnimation2();
        cloudAnimation3();

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1 (totalNumber 13), presses at indexes 0 through 11 advance; a press at
                // index 12 finishes.
                if (currentNumber < totalNumber - 1) {
                    // Stays unclickable until the word drop started by the image click ends and
                    // re-enables it.
                    findViewById(R.id.button).setClickable(false);
                    imageView.clearAnimation();
                    findViewById(R.id.textView_detail).clearAnimation();
                    // Re-arms the image click for the new item.
                    resourceId = -1;
                    currentNumber++;
                    imageView.setImageResource(boxIds[getRandomNumber()]);
                    moveLeftToRight(findViewById(R.id.button));
                    bounceAnimation(imageView, true);
                    if (type == 0) {
                        ((TextView) findViewById(R.id.textView)).setText(toAlphabetic(currentNumber));
                        ((TextView) findViewById(R.id.textView_detail)).setText(spellings[currentNumber]);
                    } else {
                        ((TextView) findViewById(R.id.textView)).setText(strings[currentNumber]);
                        ((TextView) findViewById(R.id.textView_detail)).setText(spellings[currentNumber]);
                    }
                    // Both views are hidden here, and the end handlers of their bounce animations
                    // set them visible again.
                    imageView.setVisibility(View.INVISIBLE);
                    findViewById(R.id.textView_detail).setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveal the picture once per item
                if (resourceId == -1) {
                    // Runs at most once per item because the resourceId branches below set it to
                    // something other than -1.
                    playAudio();
                    imageView.clearAnimation();
                    moveRightToLeft(findViewById(R.id.button));
                    if (type == 0) {
                        // Picture names follow the index: type 0 at index 2 gives "C" and so
                        // "c_a", type 1 at index 5 gives "a_5", and type 2 at index 5 gives
                        // "a_a_5".
                        resourceId = getResources().getIdentifier(toAlphabetic(currentNumber).toLowerCase() + "_a", "drawable", getPackageName());
                    } else if (type == 1) {
                        resourceId = getResources().getIdentifier("a_" + currentNumber, "drawable", getPackageName());
                    } else if (type == 2) {
                        resourceId = getResources().getIdentifier("a_a_" + currentNumber, "drawable", getPackageName());
                    }
                    imageView.setImageResource(resourceId);
                    // The end of this drop speaks the item and is what makes the next button
                    // clickable again.
                    bounceAnimationText(findViewById(R.id.textView_detail), false);
                }
            }
        });

        // Drops in the first item's box. Later boxes are started by the next button.
        bounceAnimation(imageView, true);

        findViewById(R.id.textView_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Letters have no strings array, so tapping the word does nothing for type 0.
                if (strings == null) {
                    return;
                }
                String str = ((TextView) findViewById(R.id.textView_detail)).getText().toString();
                // An empty spelling, such as type 2 index 4, makes the engine speak a fixed word
                // instead of the blank text. QUEUE_FLUSH drops any speech still pending.
                if (str.equalsIgnoreCase("")) {
                    t1.speak(strings[currentNumber] + "      से     " + "खाली", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    t1.speak(strings[currentNumber] + "      से     " + str, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    private AnimatorSet cloud1AnimatorSet;
    private AnimatorSet cloud2AnimatorSet;

    /**
     * Each cloud method inflates its own animator resource, points it at one cloud image and
     * starts it right away.
     */
    private void cloudAnimation() {
        ImageView img1 = findViewById(R.id.cloud1);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement1);
        cloud1AnimatorSet.setTarget(img1);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation1() {
        ImageView img1 = findViewById(R.id.cloud2);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement2);
        cloud1AnimatorSet.setTarget(img1);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation2() {
        ImageView img1 = findViewById(R.id.cloud3);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement3);
        cloud1AnimatorSet.setTarget(img1);
        cloud1AnimatorSet.start();
    }

    private void cloudAnimation3() {
        ImageView img1 = findViewById(R.id.cloud4);
        cloud1AnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cloud_movement4);
        cloud1AnimatorSet.setTarget(img1);
        cloud1AnimatorSet.start();
    }

    /**
     * The cast requires the root layout's background to be an AnimationDrawable. The drawable is
     * only configured here, with 5000 ms cross-fades, and onResume starts it.
     */
    private void backGroundAnimation() {
        FrameLayout frameLayout = findViewById(R.id.activity_main);
        anim = (AnimationDrawable) frameLayout.getBackground();
        anim.setEnterFadeDuration(5000);
        anim.setExitFadeDuration(5000);
    }

    private void moveLeftToRight(final View v) {

        // The four-float constructor uses absolute pixels, so the view moves 500 px right over 400
        // ms. fillAfter keeps it at that offset until the listener hides it.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 500, 0, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(translateAnimation);
    }

    /**
     * Called only from the first tap on each item's picture.
     */
    private void playAudio() {
        // A new player is created on every reveal. The completion listener releases it when it
        // finishes.
        mPlayer = MediaPlayer.create(this, R.raw.egg);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mPlayer.start();
    }

    private void moveRightToLeft(final View v) {

        // The mirror of moveLeftToRight: it starts 500 px to the right, returns to its own place
        // and becomes visible at the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(500, 0, 0, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(translateAnimation);
    }

    private void bounceAnimationText(final View view, final boolean isDetailView) {
        view.clearAnimation();
        // Starts three quarters of the screen height above the view's place, with integer
        // division. On a 1920 px display that is -(1920 * 3) / 4 = -1440 px. After a 500 ms delay
        // it falls for 1000 ms with a bounce.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -(getDisplayHeight() * 3) / 4, 0);
        anim.setStartOffset(500);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setInterpolator(new BounceInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the filled-after animation and laying the view out at its own current
                // bounds leaves it drawn where the layout placed it before it is shown.
                view.clearAnimation();
                int left = view.getLeft();
                int top = view.getTop();
                int right = view.getRight();
                int bottom = view.getBottom();
                view.layout(left, top, right, bottom);
                view.setVisibility(View.VISIBLE);
                // Speech is given only for the image reveal (isDetailView false) and only for sets
                // that have strings, so types 1 and 2. It uses the same wording as the detail
                // click.
                if (!isDetailView && strings != null) {
                    String str = ((TextView) view).getText().toString();
                    if (str.equalsIgnoreCase("")) {
                        t1.speak(strings[currentNumber] + "      से     " + "खाली", TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        t1.speak(strings[currentNumber] + "      से     " + str, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                // After a next press, this is the only place that makes the button clickable
                // again. That stops the index from advancing during a reveal.
                findViewById(R.id.button).setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    private void bounceAnimation(final View view, final boolean isImage) {
        view.clearAnimation();
        // Same drop as bounceAnimationText but it lasts 1500 ms and only makes the view visible,
        // with no speech and no button change.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -(getDisplayHeight() * 3) / 4, 0);
        anim.setStartOffset(500);
        anim.setDuration(1500);
        anim.setFillAfter(true);
        anim.setInterpolator(new BounceInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                int left = view.getLeft();
                int top = view.getTop();
                int right = view.getRight();
                int bottom = view.getBottom();
                view.layout(left, top, right, bottom);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * The height in raw pixels, used as the drop distance for both bounce animations.
     */
    private int getDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    // Maps 0 -> "A", 25 -> "Z", 26 -> "AA", like spreadsheet column names
    public static String toAlphabetic(int i) {
        // Negative input gets a minus sign: -1 becomes "-" + toAlphabetic(0) = "-A".
        if (i < 0) {
            return "-" + toAlphabetic((-i - 1));
        }
        // For 27, quot is 1 and rem is 1, so the letter is 'B' and the recursion on quot - 1 = 0
        // gives "A", for "AB".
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
    protected void onResume() {
        super.onResume();
        // Starts the background each time the activity comes to the front, and onPause stops it
        // when it leaves.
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
        // Frees the speech engine created in onCreate.
        t1.shutdown();
    }

    private LinearLayout currentLinearLayout;

    private int getRandomNumber() {
        int min = 0;
        int max = 4;
        Random r = new Random();
        // Returns 0 to 3, because nextInt(4) excludes its bound; the result indexes boxIds.
        return r.nextInt(max - min) + min;
    }

    /**
     * Entries are aligned by index with strings and with the picture names built in the image
     * click. An empty entry shows a blank word and makes the speech use the fixed word.
     */
    private void setSpellings() {
        if (type == 0) {
            spellings[0] = "Apple";
            spellings[1] = "Ball";
            spellings[2] = "Cat";
            spellings[3] = "Dog";
            spellings[4] = "Elephant";
            spellings[5] = "Fish";
            spellings[6] = "Grapes";
            spellings[7] = "Horse";
            spellings[8] = "Ice-cream";
            spellings[9] = "jug";
            spellings[10] = "Kite";
            spellings[11] = "Leaf";
            spellings[12] = "Mango";
            spellings[13] = "Nest";
            spellings[14] = "Orange";
            spellings[15] = "Parrot";
            spellings[16] = "Queen";
            spellings[17] = "Rabbit";
            spellings[18] = "Sun";
            spellings[19] = "Tree";
            spellings[20] = "Umbrella";
            spellings[21] = "Van";
            spellings[22] = "Watch";
            spellings[23] = "Xylophone";
            spellings[24] = "Yak";
            spellings[25] = "Zebra";
        } else if (type == 1) {
            spellings[0] = "अनार";
            spellings[1] = "आम";
            spellings[2] = "इमली";
            spellings[3] = "ईख";
            spellings[4] = "उल्लू";
            spellings[5] = "ऊन";
            spellings[6] = "ऋषि";
            spellings[7] = "\u090f\u0921\u093c\u0940";
            spellings[8] = "ऐनक";
            spellings[9] = "ओखली";
            spellings[10] = "औरत";
            spellings[11] = "अंगूर";
            spellings[12] = "";
            // Fills strings only after the spellings, and only for the two sets that use it.
            setHindiChars(type);
        } else if (type == 2) {
            spellings[0] = "कबूतर";
            spellings[1] = "खरगोश";
            spellings[2] = "गमला";
            spellings[3] = "\u0918\u0921\u093c\u0940";
            spellings[4] = "";
            spellings[5] = "चम्मच";
            spellings[6] = "छाता";
            spellings[7] = "जहाज";
            spellings[8] = "झरना";
            spellings[9] = "";
            spellings[10] = "टमाटर";
            spellings[11] = "ठप्पा";
            spellings[12] = "डलिया";
            spellings[13] = "ढोल";
            spellings[14] = "";
            spellings[15] = "तलवार";
            spellings[16] = "थरमस";
            spellings[17] = "दावात";
            spellings[18] = "धनुष";
            spellings[19] = "नल";
            spellings[20] = "पतंग";
            spellings[21] = "फल";
            spellings[22] = "बकरा";
            spellings[23] = "भालू";
            spellings[24] = "मछली";
            spellings[25] = "यज्ञ";
            spellings[26] = "रस्सी";
            spellings[27] = "लट्टू";
            spellings[28] = "वक";
            spellings[29] = "शलजम";
            spellings[30] = "षट्भुज";
            spellings[31] = "सांप";
            spellings[32] = "हिरन";
            spellings[33] = "क्षत्रिय";
            spellings[34] = "त्रिभुज";
            spellings[35] = "ज्ञानी";
            setHindiChars(type);
        }
    }

    /**
     * Allocates strings at the same length as the matching spellings array, because both are read
     * at every index up to totalNumber - 1.
     */
    private void setHindiChars(int type) {
        if (type == 1) {
            strings = new String[13];
            strings[0] = "अ";
            strings[1] = "आ";
            strings[2] = "इ";
            strings[3] = "ई";
            strings[4] = "उ";
            strings[5] = "ऊ";
            strings[6] = "ऋ";
            strings[7] = "ए";
            strings[8] = "ऐ";
            strings[9] = "ओ";
            strings[10] = "औ";
            strings[11] = "अं";
            strings[12] = "\u0905\u0903";
        } else if (type == 2) {
            strings = new String[36];
            strings[0] = "क";
            strings[1] = "ख";
            strings[2] = "ग";
            strings[3] = "घ";
            strings[4] = "ङ";
            strings[5] = "च";
            strings[6] = "छ";
            strings[7] = "ज";
            strings[8] = "झ";
            strings[9] = "ञ";
            strings[10] = "ट";
            strings[11] = "ठ";
            strings[12] = "ड";
            strings[13] = "ढ";
            strings[14] = "ण";
            strings[15] = "त";
            strings[16] = "थ";
            strings[17] = "द";
            strings[18] = "ध";
            strings[19] = "न";
            strings[20] = "प";
            strings[21] = "फ";
            strings[22] = "ब";
            strings[23] = "भ";
            strings[24] = "म";
            strings[25] = "य";
            strings[26] = "र";
            strings[27] = "ल";
            strings[28] = "व";
            strings[29] = "श";
            strings[30] = "ष";
            strings[31] = "स";
            strings[32] = "ह";
            strings[33] = "क्ष";
            strings[34] = "त्र";
            strings[35] = "ज्ञ";
        }
    }
}
