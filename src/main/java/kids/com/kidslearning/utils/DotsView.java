/*
 * Draws eight dots spaced evenly around a circle at the view's centre. The circle's radius and the
 * dots' size both scale with the progress value that DOTS_PROGRESS sets. Setting the property
 * invalidates the view, so every new value is followed by a redraw through onDraw.
 */
package kids.com.kidslearning.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * A burst of coloured dots around the view's centre. DOTS_PROGRESS runs from 0 (nothing drawn) to
 * 1: the dots move out from the centre and grow as it rises.
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 8;
    /**
     * Dot i takes colour i modulo 4, so dots i and i + 4 share a colour.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF5722, 0xFFE91E63, 0xFF03A9F4};

    /**
     * Exposing progress as a Property lets an animator drive it. The setter's invalidate is what
     * makes each animated value reach the screen.
     */
    public static final Property<DotsView, Float> DOTS_PROGRESS = new Property<DotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(DotsView view) {
            return view.progress;
        }

        @Override
        public void set(DotsView view, Float value) {
            view.progress = value;
            view.invalidate();
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // With a 200 by 200 view the centre is (100, 100) and maxDistance is 80. At full progress
        // a dot's far edge is then at most 80 + 10 from the centre, inside the 100 half-width.
        float maxDistance = Math.min(centerX, centerY) * 0.8f;
        float distance = (float) Utils.mapValueFromRangeToRange(progress, 0, 1, 0, maxDistance);
        // Dot radius is an eighth of maxDistance times the clamped progress. A progress of 0.5 in
        // a 200 by 200 view gives 0.5 × 80 / 8 = 5.
        float dotRadius = (float) Utils.clamp(progress, 0, 1) * maxDistance / 8;
        // At progress 0 the radius is 0 and nothing at all is painted, which is the blank state
        // AlphbetsTest checks.
        if (dotRadius <= 0)
            return;
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Angles step by 2π/8, which is 45 degrees. Dot 0 sits to the right of the centre, and
            // the later dots go clockwise on screen because y grows downward.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle(centerX + distance * (float) Math.cos(angle),
                    centerY + distance * (float) Math.sin(angle), dotRadius, paint);
        }
    }
}
