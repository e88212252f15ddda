/*
 * Connects the fragment's five view fields and its two listeners to views found by ID in the
 * inflated layout, and undoes all of it in unbind. The constructor must run before the fragment
 * touches these fields. After unbind they are null, which is what the fragment's refreshLayout
 * check detects. A second unbind throws IllegalStateException.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.R;

public class MSTPeopleModeAllFragment_ViewBinding implements Unbinder {
    private MSTPeopleModeAllFragment target;

    private View edtSearchPeopleView;
    private View ivClearSearchView;


    public MSTPeopleModeAllFragment_ViewBinding(final MSTPeopleModeAllFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // The view is found once and kept in a field so unbind can remove its listener later;
        // castParam turns the callback's TextView argument into the EditText that editorAction
        // expects.
        View view = Utils.findRequiredView(source, R.id.edt_search_people, "field 'edtSearchPeople' and method 'editorAction'");
        target.edtSearchPeople = Utils.castView(view, R.id.edt_search_people, "field 'edtSearchPeople'", EditText.class);
        edtSearchPeopleView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.editorAction(Utils.castParam(p0, "onEditorAction", 0, "editorAction", 0, EditText.class), p1, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'onClearButtonClick'");
        target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        ivClearSearchView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so
        // onClearButtonClick does not run several times for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearButtonClick();
            }
        });

        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_item, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        MSTPeopleModeAllFragment target = this.target;
        // target is nulled before the fields are cleared, which makes a repeated unbind fail at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.edtSearchPeople = null;
        target.ivClearSearch = null;
        target.tvEmpty = null;

        ((TextView) edtSearchPeopleView).setOnEditorActionListener(null);
        edtSearchPeopleView = null;

        ivClearSearchView.setOnClickListener(null);
        ivClearSearchView = null;
    }
}
