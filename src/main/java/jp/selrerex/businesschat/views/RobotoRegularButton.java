/*
 * A Button that, on construction, sets the typeface returned by TypefaceManager's
 * getTypefaceRegular and then shifts its text size by a user scale level read from the
 * application's preferences. Each constructor runs the superclass first, so the size from XML
 * attributes or the theme is in place before setSize adjusts it.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ViewScaler;

public class RobotoRegularButton extends Button {

    public RobotoRegularButton(Context context) {
        super(context);
        init();
        setSize(context);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setSize(context);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        setSize(context);

    }

    private void init() {
        Typeface tf = TypefaceManager.getInstance(getContext()).getTypefaceRegular();
        setTypeface(tf);
    }

    public ViewScaler.ScaleSetting getScaleLevel(Context context) {
        // The cast requires the application to be a SelrerexApplication; otherwise construction
        // throws ClassCastException.
        SharedPreferences settings = ((SelrerexApplication) context.getApplicationContext()).getAppPreferences();
        // A missing preference gives 1, which maps to MEDIUM; any stored value other than 0, 1 or
        // 2 also falls back to MEDIUM.
        int scaleLevel = settings.getInt(context.getString(R.string.AppSharedPref_ScaleLevel), 1);

        //0: Small, 1: Medium, 2: Large
        switch (scaleLevel) {
            case 0:
                return ViewScaler.ScaleSetting.SMALL;
            case 1:
                return ViewScaler.ScaleSetting.MEDIUM;
            case 2:
                return ViewScaler.ScaleSetting.LARGE;
            default:
                return ViewScaler.ScaleSetting.MEDIUM;
        }
    }

    public void setSize(Context context) {
        final int SMALL_SIZE_DIFF = 4; //px
        final int LARGE_SIZE_DIFF = 8;
        ViewScaler.ScaleSetting scaleLevel = getScaleLevel(context);

        // getTextSize returns pixels and the result is written back in pixels, so no unit
        // conversion is needed; for example, 40px becomes 36px on SMALL, 48px on LARGE and stays
        // 40px on MEDIUM.
        float newTextSize = 0;
        switch (scaleLevel) {
            case SMALL:
                newTextSize = getTextSize() - SMALL_SIZE_DIFF;
                break;
            case LARGE:
                newTextSize = getTextSize() + LARGE_SIZE_DIFF;
                break;
            default:
                newTextSize = getTextSize();
                break;
        }

        // Each call shifts the current size again, so calling setSize a second time applies the
        // offset twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
    }

}
