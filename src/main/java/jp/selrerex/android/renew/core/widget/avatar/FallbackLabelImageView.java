/*
 * An image view that, once told the image failed to load, draws a gray circle with the first
 * letter of its content description in white instead of the image. The flag set by
 * setImageLoadFailed decides which path onDraw takes. Setting a new drawable clears the flag, so
 * an image that arrives late replaces the label.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 画像が読めない間は、画像の代わりに説明文(contentDescription)の頭文字を表示する ImageView
 */
public class FallbackLabelImageView extends AppCompatImageView {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean imageLoadFailed;

    public FallbackLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(Color.GRAY);
    }

    /**
     * Redraws at once. Call it after setImageDrawable, because setting a drawable clears the flag
     * again.
     */
    public void setImageLoadFailed(boolean imageLoadFailed) {
        this.imageLoadFailed = imageLoadFailed;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // 画像が届いたらラベルをやめる
        imageLoadFailed = false;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!imageLoadFailed) {
            super.onDraw(canvas);
            return;
        }
        // The circle radius and the text size are both half the shorter side. For an 80×60 view,
        // both are 30.
        float size = Math.min(getWidth(), getHeight());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, backgroundPaint);
        // When the description is null or empty, only the gray circle is drawn.
        CharSequence label = getContentDescription();
        if (!TextUtils.isEmpty(label)) {
            labelPaint.setTextSize(size / 2f);
            // Subtracting the mean of ascent (negative) and descent from the center puts the
            // middle of the glyph on the center line. For example, ascent -28 and descent 7 lower
            // the baseline by 10.5.
            canvas.drawText(label.subSequence(0, 1).toString().toUpperCase(), getWidth() / 2f,
                    getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f, labelPaint);
        }
    }
}
