/*
 * Draws whatever FallbackLabelImageView draws, image or fallback label, clipped to a circle
 * centered in the view with a radius of half the shorter side.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 円形に切り抜いて表示する {@link FallbackLabelImageView}
 */
public class CircleFallbackLabelImageView extends FallbackLabelImageView {
    private final Path clip = new Path();

    public CircleFallbackLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resetting first stops each frame from adding another circle to the same path. For
        // example, a 100×60 view clips to radius 30 around (50, 30).
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to the parent's drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
