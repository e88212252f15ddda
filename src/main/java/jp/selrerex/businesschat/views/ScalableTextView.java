/*
 * A TextView that, after the superclass has applied its attributes, shifts the text size by a
 * scale level stored in the application's preferences and then resets the typeface to normal
 * style. All three constructors call setSize once.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ViewScaler;

public class ScalableTextView extends TextView {

    /**
     * Assigned inside getScaleLevel and read only there, right after it is set.
     */
    private SharedPreferences mAppPrefs;

    public ScalableTextView(Context context) {

        super(context);
        setSize(context);


    }

    public ScalableTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setSize(context);


    }

    public ScalableTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setSize(context);


    }

    public ViewScaler.ScaleSetting getScaleLevel(Context context) {
        // Requires a SelrerexApplication; the field is overwritten on every call.
        mAppPrefs = (((SelrerexApplication) context.getApplicationContext())).getAppPreferences();
        // Missing or unknown values resolve to MEDIUM, which leaves the size unchanged.
        int scaleLevel = mAppPrefs.getInt(context.getString(R.string.AppSharedPref_ScaleLevel), 1);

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
        // Works in pixels: with a 30px text size, SMALL gives 26px and LARGE gives 38px.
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

        // A second call would shift the size again from the already adjusted value.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        // With a null typeface and NORMAL style, this replaces any typeface or bold or italic
        // style set from XML with the default typeface.
        setTypeface(null, Typeface.NORMAL);

    }


}
