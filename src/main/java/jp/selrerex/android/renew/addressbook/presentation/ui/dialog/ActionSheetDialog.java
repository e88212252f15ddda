/*
 * Shows a list of options as a full-width dialog pinned to the bottom of the window. onCreate
 * inflates the subclass's layout, appends one text row per option, and gives each row the colour,
 * an icon matched to it by index, and a click listener. Each row is then passed to either the
 * highlight or the unhighlight hook. Subclasses decide the container layout, what a click does and
 * how the two states look, while this class fixes the order and padding of the rows.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.selrerex.android.ui.util.ViewScaler;

/**
 * A sheet of options at the bottom of the screen: the subclass's content layout with one row per
 * option (its icon, in the given colour), each row's click from the subclass, and the chosen
 * options highlighted by it.
 */
public abstract class ActionSheetDialog extends Dialog {
    /**
     * The order of this list is the order of the rows and gives the position passed to
     * getClickListener and highLightChosenOption.
     */
    private final List<String> options;
    /**
     * Matched with contains, so a chosen entry must equal an option string exactly to be
     * highlighted.
     */
    private final List<String> chosenOptions;
    private final ViewScaler.ScaleSetting scaleLevel;
    /**
     * A colour resource id, resolved through ContextCompat when each row is created.
     */
    private final int colorRes;
    /**
     * May be shorter than options; rows past its end get no icon.
     */
    private final List<Integer> iconRes;

    public ActionSheetDialog(Context context, List<String> options, List<String> chosenOptions, int themeRes,
                             ViewScaler.ScaleSetting scaleLevel, int colorRes, List<Integer> iconRes) {
        super(context, themeRes);
        this.options = options;
        this.chosenOptions = chosenOptions;
        this.scaleLevel = scaleLevel;
        this.colorRes = colorRes;
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root must be a ViewGroup, or this cast fails. Because no parent is given,
        // the root's own layout_ params are dropped.
        ViewGroup content = (ViewGroup) LayoutInflater.from(getContext()).inflate(getContentView(), null);
        // 16 dp converted to pixels and rounded: at density 2.0 this is 32 px, at 1.5 it is 24 px.
        int padding = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(options.get(i));
            row.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(padding);
            // With three options and two icons, the third row is left with no icon.
            if (i < iconRes.size()) {
                // The icon goes on the start side, which is the left in left-to-right layouts and
                // the right in right-to-left ones.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes.get(i), 0, 0, 0);
            }
            row.setOnClickListener(getClickListener(i, row));
            // Exactly one of the two hooks runs for each row, after its listener is set and before
            // it is added to the layout.
            if (chosenOptions.contains(options.get(i))) {
                highLightChosenOption(options.get(i), row, i);
            } else {
                unHighLightChosenOption(options.get(i), row);
            }
            content.addView(row);
        }
        // Runs after the loop so that the new rows are already inside content when it is handed to
        // the scaler.
        ViewScaler.setTextSizeForTextView(content, scaleLevel);
        setContentView(content);
        // Width fills the screen and height wraps the rows; together with the bottom gravity this
        // makes the sheet sit along the lower edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    protected abstract View.OnClickListener getClickListener(int position, TextView textView);

    protected abstract int getContentView();

    protected abstract void highLightChosenOption(String option, TextView textView, int selectionPosition);

    protected abstract void unHighLightChosenOption(String option, TextView textView);
}
