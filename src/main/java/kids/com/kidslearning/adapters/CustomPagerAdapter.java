/*
 * Supplies ViewPager pages that each hold up to three letter flash cards chosen by page position,
 * and opens a dialog for a tapped card. instantiateItem turns the position into a starting card
 * index in the currentNumber field, then fills the slots in order. Each slot takes its letter from
 * AlphbetsActivity.toAlphabetic, its picture from a drawable named after the lower-cased letter
 * plus "_a", and its word from the list built by Utils.genrateData. A slot whose index reaches
 * totalCards is hidden and ends the page. A card's click listener shows the picture and word with
 * a looping dots animation and speaks them through the one TextToSpeech engine the constructor
 * creates, which shutdown releases.
 */
package kids.com.kidslearning.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import kids.com.kidslearning.AlphbetsActivity;
import kids.com.kidslearning.R;
import kids.com.kidslearning.utils.DotsView;
import kids.com.kidslearning.utils.Utils;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The six view fields are overwritten by every instantiateItem call, so they refer to the page
     * built most recently, not to the page on screen.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private ArrayList<String[]> arrayList;
    /**
     * Working index of the card being filled. It is set from the position at the start of
     * instantiateItem and advanced once per slot, so after a call it holds the last index tried.
     */
    private int currentNumber = -1;
    /**
     * A card whose index is at or above this is not shown: its slot is hidden and any remaining
     * slots on that page are skipped.
     */
    private int totalCards = 26;
    private boolean isLastCard = false;
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR
            = new AccelerateDecelerateInterpolator();
    /**
     * Created with the application context; the UK locale is set only if initialisation did not
     * report an error.
     */
    private final TextToSpeech t1;
    /**
     * Page count supplied by the caller and returned unchanged by getCount.
     */
    private int count;

    public CustomPagerAdapter(Context context, int count, ViewPager viewPager) {
        mContext = context;
        this.count = count;

        t1 = new TextToSpeech(mContext.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // Position p sets the start to 3p - 1 so that, after the increment before each slot, the
        // page shows cards 3p, 3p + 1 and 3p + 2. Only positions 0 to 8 set it; any other position
        // keeps the value the previous call left in the field.
        if (position == 0) {
            currentNumber = -1;
        } else if (position == 1) {
            currentNumber = 2;
        } else if (position == 2) {
            currentNumber = 5;
        } else if (position == 3) {
            currentNumber = 8;
        } else if (position == 4) {
            currentNumber = 11;
        } else if (position == 5) {
            currentNumber = 14;
        } else if (position == 6) {
            currentNumber = 17;
        } else if (position == 7) {
            currentNumber = 20;
        } else if (position == 8) {
            currentNumber = 23;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.flashcard_item_layout, collection, false);
        // Reset per page so that one page's last-card state does not carry over to the next.
        isLastCard = false;

        imageView1 = layout.findViewById(R.id.im_flashcard_char_1);
        imageView2 = layout.findViewById(R.id.im_flashcard_char_2);
        imageView3 = layout.findViewById(R.id.im_flashcard_char_3);

        textView1 = layout.findViewById(R.id.tv_flashcard_char_1);
        textView2 = layout.findViewById(R.id.tv_flashcard_char_2);
        textView3 = layout.findViewById(R.id.tv_flashcard_char_3);

        // The argument is one past the index of the page's third card (8 for position 2), and the
        // list is then indexed by absolute card number.
        arrayList = Utils.genrateData(currentNumber + 3);

        currentNumber++;

        // Example for position 8: the start 23 becomes 24 and then 25 for the first two slots,
        // then 26 is not below totalCards, so the third slot is hidden and isLastCard is set.
        if (currentNumber < totalCards) {
            imageView1.setImageResource(mContext.getResources().getIdentifier(AlphbetsActivity.toAlphabetic(currentNumber).toLowerCase() + "_a", "drawable",
                    mContext.getPackageName()));
            textView1.setText(AlphbetsActivity.toAlphabetic(currentNumber));
            ((TextView) layout.findViewById(R.id.tv_flashcard_spelling_1)).setText(arrayList.get(currentNumber)[0]);
            layout.findViewById(R.id.rl_flashcard_1).setOnClickListener(onCardClick(currentNumber, arrayList));
        } else {
            isLastCard = true;
            layout.findViewById(R.id.rl_flashcard_1).setVisibility(View.GONE);
        }

        if (!isLastCard) {

            currentNumber++;
            if (currentNumber < totalCards) {
                imageView2.setImageResource(mContext.getResources().getIdentifier(AlphbetsActivity.toAlphabetic(currentNumber).toLowerCase() + "_a", "drawable",
                        mContext.getPackageName()));
                textView2.setText(AlphbetsActivity.toAlphabetic(currentNumber));
                ((TextView) layout.findViewById(R.id.tv_flashcard_spelling_2)).setText(arrayList.get(currentNumber)[0]);
                layout.findViewById(R.id.rl_flashcard_2).setOnClickListener(onCardClick(currentNumber, arrayList));
            } else {
                isLastCard = true;
                layout.findViewById(R.id.rl_flashcard_2).setVisibility(View.GONE);
            }
        }

        if (!isLastCard) {
            currentNumber++;
            if (currentNumber < totalCards) {
                imageView3.setImageResource(mContext.getResources().getIdentifier(AlphbetsActivity.toAlphabetic(currentNumber).toLowerCase() + "_a", "drawable",
                        mContext.getPackageName()));
                textView3.setText(AlphbetsActivity.toAlphabetic(currentNumber));
                ((TextView) layout.findViewById(R.id.tv_flashcard_spelling_3)).setText(arrayList.get(currentNumber)[0]);
                layout.findViewById(R.id.rl_flashcard_3).setOnClickListener(onCardClick(currentNumber, arrayList));
            } else {
                isLastCard = true;
                layout.findViewById(R.id.rl_flashcard_3).setVisibility(View.GONE);
            }
        }
        // The page view is added to the container and returned as its own key, which
        // isViewFromObject compares by identity.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The index and list are captured as finals, so each listener keeps its own card even though
     * currentNumber changes later. A new dialog and animator are built on every tap.
     */
    private View.OnClickListener onCardClick(final int current_number, final ArrayList<String[]> arrayList) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View layout = View.inflate(mContext, R.layout.dialog_flashcard, null);

                ImageView imageView = layout.findViewById(R.id.image_2);
                imageView.setImageResource(mContext.getResources().getIdentifier(AlphbetsActivity.toAlphabetic(current_number).toLowerCase() + "_a", "drawable",
                        mContext.getPackageName()));

                final Dialog dialog = new Dialog(mContext);
                dialog.getWindow().getAttributes().windowAnimations = R.style.MyCustomTheme;
                // Dialog needs the no-title feature requested before setContentView below.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                TextView textView = layout.findViewById(R.id.tv_alphbet_speling);
                textView.setText(arrayList.get(current_number)[0]);

                // The background cycles through five drawables, "sun1" to "sun5", by card index;
                // for index 7, 7 % 5 + 1 gives "sun3".
                layout.findViewById(R.id.rl_anim_bg).setBackgroundResource(mContext.getResources().getIdentifier("sun" + ((current_number % 5) + 1), "drawable",
                        mContext.getPackageName()));

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final DotsView vDotsView = layout.findViewById(R.id.vDotsView);

                // Drives DotsView's DOTS_PROGRESS property from 0 to 1 over 900 ms, eased at both
                // ends.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(vDotsView, DotsView.DOTS_PROGRESS, 0, 1f);
                animator.setDuration(900);
                animator.setStartDelay(5);
                animator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);

                // The dots animation repeats until the dialog closes, which cancels it.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        animator.cancel();
                    }
                });

                dialog.setContentView(layout);
                dialog.show();
                animator.start();

                try {
                    // QUEUE_FLUSH drops anything the engine is still saying, so a second tap
                    // replaces the first phrase; the spaces pad the pause around "for". Any
                    // exception is printed and the dialog stays open.
                    t1.speak(AlphbetsActivity.toAlphabetic(current_number) + "      for     " + arrayList.get(current_number)[0], TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping anywhere on the dialog content dismisses it, and the dismiss listener
                // above then cancels the looping animator.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        };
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

}
