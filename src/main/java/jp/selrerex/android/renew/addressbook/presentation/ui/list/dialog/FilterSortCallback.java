package jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog;

/**
 * Callbacks of the sort/filter dialogs.
 */
public class FilterSortCallback {
    /** Called after the choice was stored in AddressSettings: list again with it. */
    public interface Listener {
        void filterAndSortList();
    }
}
