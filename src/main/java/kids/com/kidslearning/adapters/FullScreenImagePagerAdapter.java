/*
 * Shows one full-screen page per Animals entry with its drawable and name, and keeps each picture
 * pulsing in an endless zoom-in, zoom-out loop. Tapping a picture speaks the name of the animal at
 * the activity's selectedPageIndex. When the speech engine reports that utterance done, the
 * animal's raw sound plays through the mPlayer field. The TextToSpeech engine and the player are
 * shared by all pages, so destroyItem for any page stops both. shutdown releases the engine when
 * the owner is finished with it.
 */
package kids.com.kidslearning.adapters;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import kids.com.kidslearning.AnimalActivity;
import kids.com.kidslearning.Animals;
import kids.com.kidslearning.R;

public class FullScreenImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<Animals> imageArray;
    private MediaPlayer mPlayer;
    private final TextToSpeech t1;
    /**
     * Set true once the engine reports successful initialisation.
     */
    private boolean isTTSInit = false;

    public FullScreenImagePagerAdapter(Activity activity, ArrayList<Animals> imageArray) {
        this.activity = activity;
        this.imageArray = imageArray;

        t1 = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                    isTTSInit = true;
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero pages.
        return imageArray != null ? imageArray.size() : 0;
    }

    private ArrayList<Animals> pageIDsArray;
    private int count = 0;

    @Override
    public Object instantiateItem(View collection, int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent and then added to the collection, which must be a ViewPager,
        // as the cast shows.
        View view = inflater.inflate(R.layout.item_full_screen_activity, null);
        final ImageView imageView = view.findViewById(R.id.iv_animals_fullscreen);
        imageView.setImageResource(activity.getResources().getIdentifier(imageArray.get(position).getImage(), "drawable",
                activity.getPackageName()));

        TextView textView = view.findViewById(R.id.tv_animal_name);
        textView.setText(imageArray.get(position).getName());

        ((ViewPager) collection).addView(view);

        startZoomAnimation(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's selectedPageIndex rather than this page's position, so the
                // activity must be an AnimalActivity that keeps that field on the current page;
                // any other Activity type makes the cast throw ClassCastException.
                initTTSListeners(imageArray.get(((AnimalActivity) activity).selectedPageIndex));
            }
        });

        return view;
    }

    private void playAudio(Animals animal) {

        // The sound is looked up by name among the raw resources.
        int resourceId = activity.getResources().getIdentifier(animal.getSound(), "raw", activity.getPackageName());
        // Each call makes a new player over the field. Each player releases itself when its sound
        // ends, and the last is also released in destroyItem.
        mPlayer = MediaPlayer.create(activity, resourceId);

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Released on completion, so the stop call in destroyItem may throw
                // IllegalStateException, which is caught there.
                mediaPlayer.release();
            }
        });
        mPlayer.start();
    }

    private void initTTSListeners(final Animals animal) {
        // The listener is replaced on each tap and closes over that tap's animal, so any later
        // completion callback plays the sound of the most recent tap.
        t1.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {
                // onDone arrives on the speech engine's thread, so playback is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (animal != null) {
                            playAudio(animal);
                        }
                    }
                });
            }

            @Override
            public void onError(String s) {

            }
        });
        String textToSpeak = animal.getName();
        // With this speak overload the progress listener's callbacks fire only when an utterance
        // id is given. The random value may be negative, which only changes the id's text.
        String idString = "" + (new Random()).nextInt() % 9999999;
        HashMap<String, String> ttsParams = new HashMap<>();
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, idString);
        // QUEUE_FLUSH cuts off any name still being spoken.
        t1.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, ttsParams);
    }

    /**
     * Each zoom_in end starts a freshly loaded zoom_out, whose end calls this method again, so the
     * loop goes on for as long as the view's animations run to completion.
     */
    private void startZoomAnimation(final View view) {
        Animation zoom_in = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        zoom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation zoom_out = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);
                zoom_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startZoomAnimation(view);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(zoom_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(zoom_in);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
        // Because the player and speech engine are shared, removing any page, including an
        // off-screen one the pager discards, silences sound and speech started from the page being
        // viewed.
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            t1.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shuts the speech engine down; the activity calls it when it is destroyed.
     */
    public void shutdown() {
        t1.shutdown();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is saved for the pager to restore.
        return null;
    }
}
