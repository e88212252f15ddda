/*
 * Shows a searchable list of team members that is handed in through newInstance, filters it as the
 * user types, and opens a profile screen when a member is tapped. The list travels as a
 * Serializable argument and is read back in handleArguments. onViewReady builds a MemberAdapter
 * over the list only when the list is non-empty. Later text changes run the adapter's filter,
 * which reports the number of matches through dataChangeEvent to toggle the "not found" label. The
 * injected MSTMemberSearchPresenter serves as the contract presenter and also supplies the avatar
 * use case for image loading.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.common.res.R;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapter;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapterListener;
import jp.selrerex.msteam.presentation.ui.member.search.contract.MemberSearchContractPresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.MSTUser;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class MSTMemberSearchFragment extends MSTNewBaseFragment<MSTMemberSearchView, MemberSearchContractPresenter> implements MemberAdapterListener, MSTMemberSearchView {

    /**
     * Bundle key shared by newInstance, which writes the list, and handleArguments, which reads it
     * back.
     */
    private static final String KEY_LIST_USER = "list_user";

    @Inject
    MSTMemberSearchPresenter mstMemberSearchPresenter;
    @BindView(R.id.rv_member_search)
    RecyclerView rvMemberSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_not_found)
    TextView tvNotFound;
    /**
     * Starts empty and is replaced by the list deserialized from the arguments when they contain
     * it.
     */
    private List<MSTUser> mstUserList = new ArrayList<>();
    private MemberAdapter memberAdapter;
    /**
     * Fed by the adapter after filtering with the number of matching items; observed in
     * onViewReady.
     */
    private final MutableLiveData<Integer> dataChangeEvent = new MutableLiveData<>();

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // Without arguments holding KEY_LIST_USER, the list stays the initial empty one, and
        // onViewReady then sets up no adapter.
        if (args != null && args.containsKey(KEY_LIST_USER)) {
            // Reads from getArguments() instead of args; the cast to List<MSTUser> is unchecked.
            mstUserList = (List<MSTUser>) getArguments().getSerializable(KEY_LIST_USER);
        }
    }

    public static MSTMemberSearchFragment newInstance(List<MSTUser> mstUserList) {
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, such as an ArrayList; any other
        // List implementation throws ClassCastException here.
        bundle.putSerializable(KEY_LIST_USER, (Serializable) mstUserList);
        MSTMemberSearchFragment mstMemberSearchFragment = new MSTMemberSearchFragment();
        mstMemberSearchFragment.setArguments(bundle);
        return mstMemberSearchFragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_member_search;
    }

    @Override
    protected MemberSearchContractPresenter initPresenter() {
        // Returns the injected field, so the same object acts as the contract presenter and, in
        // onViewReady, as the source of the avatar use case.
        return mstMemberSearchPresenter;
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        if (getActivity() != null) {
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the list stays above
            // the keyboard instead of behind it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (!CollectionUtils.isEmpty(mstUserList)) {
            rvMemberSearch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The avatar use case is set on the ImageLoader.getInstance() object before the
            // adapter receives it.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.setAvatarUseCase(mstMemberSearchPresenter.getAvatarUseCase);
            memberAdapter = new MemberAdapter(mstUserList, imageLoader, this, 1);
            rvMemberSearch.setAdapter(memberAdapter);
            memberAdapter.setDataChangeEvent(dataChangeEvent);
            // The "not found" label shows only when a non-empty query matches nothing.
            dataChangeEvent.observe(this, numberItem -> {
                // For example, a count of 0 with the query "xyz" shows the label, while a count of
                // 0 with an empty box hides it.
                tvNotFound.setVisibility(numberItem > 0 || TextUtils.isEmpty(edtSearch.getText().toString()) ? View.GONE : View.VISIBLE);
            });
            // The keyboard opens for typing only when there is a list to search.
            KeyboardUtils.showKeyboard(edtSearch);
        }
    }

    @Override
    public void onClickItem(int position, MSTUser mstUser) {
        openUserProfile(mstUser);
    }

    private void openUserProfile(MSTUser mstUser) {
        Intent intent = new Intent(getContext(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_USER_KEY", mstUser);
        // The provider number is passed as a string under "provider_no" alongside the selected
        // user.
        bundle.putString("provider_no", String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.btn_cancel)
    void clickCancel() {
        // The keyboard is hidden before popping, so it does not stay open over the screen that is
        // shown next.
        KeyboardUtils.hideKeyboard(getActivity());
        FragmentUtils.popBackStack(getParentFragmentManager());
    }

    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextSearchChange(CharSequence cs) {
        // memberAdapter stays null when the list was empty, so typing then filters nothing.
        if (memberAdapter != null)
            memberAdapter.getFilter().filter(cs);
    }

    @OnEditorAction(R.id.edt_search)
    boolean editorAction(EditText editText, int actionId, KeyEvent keyEvent) {
        // Only the Done action hides the keyboard; other actions pass through untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            UIUtil.hideKeyboard(requireActivity());
        }
        // Returning false reports the action as unhandled, so the system's default handling still
        // runs after the keyboard is hidden.
        return false;
    }
}
