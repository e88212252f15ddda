/*
 * Lists the sort items of a SortHolder as single-choice rows showing their names, and checks the
 * row whose key equals the stored sort. A tap writes that item's key to AddressSettings as the
 * sort, dismisses the dialog, then calls the listener. The listener lists again from the new
 * setting.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.common.data.address.SortHolder;

/**
 * The sort choices the server gave the folder, the current one checked. A tap stores it in
 * AddressSettings, closes the dialog and calls the listener.
 */
public class SortHolderDialog extends AlertDialog {

    public SortHolderDialog(Context context, SortHolder sortHolder, final FilterSortCallback.Listener listener) {
        super(context);
        setTitle(R.string.label_sort);
        final List<SortHolder.SortItem> items = sortHolder.getSortItems();
        List<String> names = new ArrayList<>();
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (SortHolder.SortItem item : items) {
            names.add(item.getName());
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < items.size(); i++) {
            // Keys are compared with equals, so if the stored sort matches no item, the dialog
            // opens with no row checked.
            if (items.get(i).getKey().equals(AddressSettings.getInstance().getTypeSort())) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The key must be stored before the listener runs, because the listener lists again
            // with whatever AddressSettings holds at that moment.
            AddressSettings.getInstance().setTypeSort(items.get(position).getKey());
            dismiss();
            listener.filterAndSortList();
        });
        setView(list);
    }
}
