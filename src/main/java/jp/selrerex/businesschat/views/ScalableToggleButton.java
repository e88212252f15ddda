/*
 * A ToggleButton that, after the superclass has applied its attributes, shifts its text size by a
 * user scale level from the application's preferences and resets the typeface to the default in
 * normal style.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ViewScaler;

public class ScalableToggleButton extends ToggleButton {
    public ScalableToggleButton(Context context) {

        super(context);
        setSize(context);

    }

    public ScalableToggleButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        setSize(context);

    }

    public ScalableToggleButton(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setSize(context);
    }

    public ViewScaler.ScaleSetting getScaleLevel(Context context) {
        // Requires the application object to be a SelrerexApplication; any other type makes the
        // cast throw ClassCastException.
        SharedPreferences settings = ((SelrerexApplication)context.getApplicationContext()).getAppPreferences();
        // Defaults to 1 when unset, and values outside 0 to 2 map to MEDIUM.
        int scaleLevel = settings.getInt(context.getString(R.string.AppSharedPref_ScaleLevel),1);

        //0: Small, 1: Medium, 2: Large
        switch (scaleLevel) {
            case 0: return ViewScaler.ScaleSetting.SMALL;
            case 1: return ViewScaler.ScaleSetting.MEDIUM;
            case 2: return ViewScaler.ScaleSetting.LARGE;
            default: return ViewScaler.ScaleSetting.MEDIUM;
        }
    }

    public void setSize(Context context){
        final int SMALL_SIZE_DIFF = 4; //px
        final int LARGE_SIZE_DIFF= 8;
        ViewScaler.ScaleSetting scaleLevel = getScaleLevel(context);
        // For example, a 36px label becomes 32px on SMALL and 44px on LARGE; MEDIUM keeps it at
        // 36px.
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

        setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        // Runs after the size change and drops any bold or italic style given in XML.
        setTypeface(null, Typeface.NORMAL);
    }
}
