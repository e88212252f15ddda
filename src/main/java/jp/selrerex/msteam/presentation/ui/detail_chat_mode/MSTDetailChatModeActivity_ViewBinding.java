/*
 * Connects MSTDetailChatModeActivity's view fields and click handlers to its layout and releases
 * them on unbind. The constructor looks up each view by id in the source view, assigns the typed
 * fields and attaches debouncing click listeners that call into the activity. The four clickable
 * views are kept in fields so that unbind can detach their listeners. unbind may run only once,
 * and afterwards the activity's view fields are null.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.R;

public class MSTDetailChatModeActivity_ViewBinding implements Unbinder {
    private MSTDetailChatModeActivity target;

    private View viewIvBack;

    private View viewIvDone;

    private View viewTvBack;

    private View viewLayoutPageName;

    public MSTDetailChatModeActivity_ViewBinding(MSTDetailChatModeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MSTDetailChatModeActivity_ViewBinding(final MSTDetailChatModeActivity target, View source) {
        this.target = target;
        View view;
        // ButterKnife's findRequired helpers throw if the id is absent or the view has the wrong
        // type, and the message names the field given here.
        target.tvNameGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvNameGroupChat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivClose' and method 'clickExit'");
        target.ivClose = Utils.castView(view, R.id.iv_back, "field 'ivClose'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops rapid repeat clicks, so clickExit is not fired several
        // times by one quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickExit();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.prg_loading, "field 'progressBar'", ProgressBar.class);
        target.ivNextDetail = Utils.findRequiredViewAsType(source, R.id.iv_next_detail, "field 'ivNextDetail'", ImageView.class);
        target.tvTotalMember = Utils.findRequiredViewAsType(source, R.id.tv_total_member, "field 'tvTotalMember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_done, "field 'ivDone' and method 'actionAddMember'");
        target.ivDone = Utils.castView(view, R.id.iv_done, "field 'ivDone'", ImageView.class);
        viewIvDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionAddMember();
            }
        });
        // The text back button and the back icon both call clickExit, giving two ways to leave the
        // screen.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickExit'");
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickExit();
            }
        });
        // Only a listener is bound here, because the header layout has no matching field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.layout_page_name, "method 'openChatDetail'");
        viewLayoutPageName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openChatDetail();
            }
        });
    }

    @Override
    public void unbind() {
        MSTDetailChatModeActivity target = this.target;
        // A null target means unbind has already run, so a second call fails instead of doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvNameGroupChat = null;
        target.ivClose = null;
        target.progressBar = null;
        target.ivNextDetail = null;
        target.tvTotalMember = null;
        target.ivDone = null;

        // Detaching each listener stops later clicks from calling into the activity, which every
        // anonymous listener holds as target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvDone.setOnClickListener(null);
        viewIvDone = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewLayoutPageName.setOnClickListener(null);
        viewLayoutPageName = null;
    }
}
