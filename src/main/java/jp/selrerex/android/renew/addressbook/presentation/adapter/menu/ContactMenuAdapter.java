/*
 * Backs the toolbar's "more" spinner with OptionMenuItem entries, using the platform's one-line
 * list layout. The closed spinner shows empty text. Each dropdown row gets the entry's label, a
 * left icon, and a click listener that runs the entry's action.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.option.OptionMenuItem;

/**
 * The entries of the toolbar's "more" spinner: icon and label; a tap on an entry runs it.
 */
public class ContactMenuAdapter extends ArrayAdapter<OptionMenuItem> {
    /** What an entry does. */
    public interface OnClickMenuItem {
        void clickMenuItem();
    }

    public ContactMenuAdapter(Context context, List<OptionMenuItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The super call inflates a new row or reuses one. The cast relies on simple_list_item_1
        // being a bare TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        final OptionMenuItem item = getItem(position);
        view.setText(item.name);
        view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        // The listener sits on the row itself, so a tap runs the action directly instead of going
        // through spinner selection. A reused row has its listener replaced.
        view.setOnClickListener(v -> item.onClickMenuItem.clickMenuItem());
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Blank text keeps the closed spinner free of labels, whichever entry is selected.
        view.setText("");
        return view;
    }
}
