package jp.selrerex.android.renew.addressbook.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.ui.util.ViewScaler;

/**
 * A sheet of options with icons. Step 7 builds the sheet (its content layout, one row per option
 * with the click listener, the highlighted choice); until then only the dialog itself.
 */
public abstract class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context, List<String> options, List<String> chosenOptions, int themeRes,
                             ViewScaler.ScaleSetting scaleLevel, int colorRes, List<Integer> iconRes) {
        super(context, themeRes);
    }

    protected abstract View.OnClickListener getClickListener(int position, TextView textView);

    protected abstract int getContentView();

    protected abstract void highLightChosenOption(String option, TextView textView, int selectionPosition);

    protected abstract void unHighLightChosenOption(String option, TextView textView);
}
