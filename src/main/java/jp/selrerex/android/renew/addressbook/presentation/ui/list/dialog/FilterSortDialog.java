/*
 * Shows the app's sort and filter options as two titled groups of check boxes and, on Ok, writes
 * the checked keys to AddressSettings before calling the listener. The constructor reads the
 * current sort and filter. addGroup builds each group and makes its boxes behave like radio
 * buttons, and checkedKey reads the choice back. Cancel stores nothing.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.model.option.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;

/**
 * The app's sort and filter choices: exactly one sort, at most one filter, starting from the
 * current ones. Ok stores them in AddressSettings and calls the listener.
 */
public class FilterSortDialog extends AlertDialog {

    public FilterSortDialog(Context context, boolean isCompany, final FilterSortCallback.Listener listener) {
        super(context);
        // The sort group is taken as the first group of option lists and the filter group as the
        // second, in the order the map yields its values; get(1) throws if there are fewer than
        // two groups.
        List<List<SortFilterOption>> groups = new ArrayList<>(SortFilterOption.options(isCompany).values());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen_10);
        content.setPadding(padding * 2, padding, padding * 2, 0);
        String sort = AddressSettings.getInstance().getTypeSort();
        // With no stored sort, the box for sorting by name starts checked. A stored key that
        // matches no option leaves every sort box unchecked.
        final List<CheckBox> sortBoxes = addGroup(content, SortFilterOption.SORT_TITLE, groups.get(0),
                sort == null ? SortFilterOption.SORT_BY_NAME.getKey() : sort, true);
        // The filter starts from the stored key, and a key that matches no option leaves the whole
        // filter group unchecked.
        final List<CheckBox> filterBoxes = addGroup(content, SortFilterOption.FILTER_TITLE, groups.get(1),
                AddressSettings.getInstance().getTypeFilter(), false);
        setView(content);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> {
            // checkedKey gives null when no box is checked, so clearing the filter stores null as
            // the filter.
            AddressSettings.getInstance().setTypeSort(checkedKey(sortBoxes));
            AddressSettings.getInstance().setTypeFilter(checkedKey(filterBoxes));
            listener.filterAndSortList();
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
        });
    }

    /** A title and one check box per option; a required group always keeps one checked. */
    private static List<CheckBox> addGroup(LinearLayout content, SortFilterOption title, List<SortFilterOption> options,
                                           String checkedKey, final boolean required) {
        TextView titleView = new TextView(content.getContext());
        titleView.setText(title.getType());
        content.addView(titleView);
        final List<CheckBox> boxes = new ArrayList<>();
        for (SortFilterOption option : options) {
            CheckBox box = new CheckBox(content.getContext());
            box.setText(option.getType());
            box.setTag(option);
            box.setChecked(option.getKey().equals(checkedKey));
            box.setOnClickListener(v -> {
                // In the required sort group, a click on the checked box keeps it checked instead
                // of clearing it. In the filter group, the same click clears it, leaving no
                // filter.
                boolean checked = required || ((CheckBox) v).isChecked();
                // Every box other than the clicked one is unchecked, so a group never ends with
                // two checked boxes.
                for (CheckBox other : boxes) {
                    other.setChecked(other == v && checked);
                }
            });
            boxes.add(box);
            content.addView(box);
        }
        return boxes;
    }

    /**
     * Returns the key of the first checked box's option, read from the tag addGroup set, or null
     * when none is checked.
     */
    private static String checkedKey(List<CheckBox> boxes) {
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                return ((SortFilterOption) box.getTag()).getKey();
            }
        }
        return null;
    }
}
