/*
 * Lets the user pick people to add to a chat: typed text filters a suggestion list, and tapping a
 * suggestion turns it into a removable chip placed just before the input inside a chip group.
 * Suggestions come either from the user cache or from the presenter, which delivers them page by
 * page to getMemberOfTeamSuccess, and users named in the userIds argument are dropped first. Done
 * hands the tagged users to the presenter, and its success or error callback pops the screen. When
 * a request code was passed, back, success and error each post a matching ResponseData through
 * EventBus so the opening screen learns the outcome.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.android.R;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.user.MstUserCache;
import jp.selrerex.msteam.data.response.ResponseData;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.custom.MaxHeightNestedScrollView;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapter;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapterListener;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.MSTUser;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class MSTMemberAddFragment extends MSTNewBaseFragment<MemberAddContract.MemberAddView, MemberAddContract.MemberAddPresenterApi>
                                    implements View.OnKeyListener, MemberAdapterListener, MemberAddContract.MemberAddView {
    /**
     * Packs the arguments under the same keys that handleArguments reads. userIds are users
     * already in the chat, whom the suggestion list leaves out, and requestCode is echoed in each
     * EventBus result.
     */
    public static MSTMemberAddFragment newInstance(String teamId, String chatId, LinkedHashSet<Integer> userIds, boolean isChannel, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        bundle.putString("chat_id", chatId);
        bundle.putSerializable("user_ids", userIds);
        bundle.putBoolean("IS_CHANNEL", isChannel);
        bundle.putInt("callback_request_code", requestCode);
        MSTMemberAddFragment fragment = new MSTMemberAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(6569)
    ChipGroup cgMember;
    @BindView(6777)
    EditText edtInput;
    @BindView(7874)
    RecyclerView rvMemberSuggestion;
    @BindView(8000)
    MaxHeightNestedScrollView svMemberTag;
    @BindView(6924)
    AppCompatImageButton ibDone;
    @BindView(8312)
    TextView tvNotFound;
    @BindView(8373)
    TextView tvSuggestion;

    /**
     * Must be injected before use: initPresenter returns this same instance to the base class, and
     * onViewReady also reads its getAvatarUseCase field directly.
     */
    @Inject
    MSTMemberAddPresenter mstMemberAddPresenter;

    private String chatId;
    private LinkedHashSet<Integer> userIds;
    private boolean isChannel;
    private String teamId;
    private MemberAdapter memberAdapter;

    /**
     * Handed to the adapter; the observer in onViewReady treats each value as the number of
     * suggestions now shown.
     */
    private final MutableLiveData<Integer> dataChangeEvent = new MutableLiveData<>();
    /**
     * UNDEFINED means no caller is waiting for a result, so no EventBus result is posted on back,
     * success or error.
     */
    private int requestCode = ResultCodes.UNDEFINED;

    /**
     * Each field changes only when its key is present, so a missing key keeps the default: chatId,
     * teamId and userIds stay null, isChannel stays false and requestCode stays UNDEFINED.
     */
    @Override
    protected void handleArguments(@Nullable Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            if (bundle.containsKey("chat_id")) {
                chatId = bundle.getString("chat_id", "");
            }
            if (bundle.containsKey("user_ids")) {
                // This unchecked cast relies on newInstance having stored a LinkedHashSet with
                // putSerializable.
                userIds = (LinkedHashSet<Integer>) bundle.getSerializable("user_ids");
            }
            if (bundle.containsKey("IS_CHANNEL")) {
                isChannel = bundle.getBoolean("IS_CHANNEL");
            }
            if (bundle.containsKey("team_id")) {
                teamId = bundle.getString("team_id", "");
            }
            if (bundle.containsKey("callback_request_code")) {
                requestCode = bundle.getInt("callback_request_code", ResultCodes.UNDEFINED);
            }
        }
    }

    @Nullable
    @Override
    protected MemberAddContract.MemberAddPresenterApi initPresenter() {
        return mstMemberAddPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_member_add;
    }

    /**
     * Chooses the data source before the adapter exists. A channel with a team id loads that
     * team's members; otherwise cached users are used if there are any; otherwise the list is
     * fetched with an empty team id. In both fetch cases the adapter starts empty, and pages are
     * appended as the presenter delivers them.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Resizing the window keeps the suggestion list visible above the soft keyboard.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMemberSuggestion.setLayoutManager(layoutManager);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.setAvatarUseCase(mstMemberAddPresenter.getAvatarUseCase);
        List<MSTUser> datas = new ArrayList<>();
        if (isChannel && !TextUtils.isEmpty(teamId)) {
            mstMemberAddPresenter.getMemberOfTeam(teamId, "");
        }else if (MstUserCache.getInstance().hasPeopleData()) {
            datas = normalizationMSTUserList(MstUserCache.getInstance().getMstUserListValue());
            KeyboardUtils.showKeyboard(edtInput);
        } else {
            mstMemberAddPresenter.getMemberOfTeam("", "");
        }
        memberAdapter = new MemberAdapter(datas, imageLoader, this, 3);
        memberAdapter.setAddScreen(true);
        memberAdapter.setDataChangeEvent(dataChangeEvent);
        rvMemberSuggestion.setAdapter(memberAdapter);
        edtInput.setOnKeyListener(this);
        // Setting empty text goes through the bound text watcher, so the adapter filter runs once
        // with an empty query.
        edtInput.setText("");
        edtInput.setHint(R.string.text_hint_search);
        // Done stays disabled until the chip group holds at least one chip besides the input.
        setEnableDone(false);
        // 端末の戻るも、画面の戻ると同じく呼んだ画面に「戻った」を知らせる
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                clickBack();
            }
        });
        // Example: a count of 0 while the input reads "ab" shows tvNotFound and hides
        // tvSuggestion. A count of 0 with an empty input hides both. A positive count shows
        // tvSuggestion and hides tvNotFound.
        dataChangeEvent.observe(getViewLifecycleOwner(), count -> {
            tvNotFound.setVisibility((count <= 0 && !TextUtils.isEmpty(edtInput.getText().toString())) ? View.VISIBLE : View.GONE);
            tvSuggestion.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onClickItem(int position, MSTUser item) {
        addNewTag(item);
    }

    @Override
    public void showLoading() {
        getMSTBaseActivity().showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        getMSTBaseActivity().hideProgressBarFragment();
    }

    /**
     * Drops users whose id is in userIds and keeps the order of the rest. A null or empty list
     * gives an empty list, and a null userIds keeps everyone. Example: userIds {2} with users 1, 2
     * and 3 gives 1 and 3.
     */
    private List<MSTUser> normalizationMSTUserList(List<MSTUser> data) {
        List<MSTUser> output = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            for (MSTUser item : data) {
                if (userIds != null && userIds.contains(item.getId())) {
                    continue;
                }
                output.add(item);
            }
        }
        return output;
    }

    /**
     * Also reached from the back-press callback, so both routes pop the screen. When a request
     * code exists, the data-back result is posted after the pop.
     */
    @OnClick(6923)
    void clickBack() {
        KeyboardUtils.hideKeyboard(edtInput);
        FragmentUtils.popBackStack(getParentFragmentManager());
        if (requestCode != ResultCodes.UNDEFINED) {
            EventBus.post(ResponseData.createDataBack(requestCode));
        }
    }

    /**
     * memberAdapter is null until onViewReady builds it, so text changes before that are ignored.
     */
    @OnTextChanged(value = 6777, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextSearchChange(CharSequence s) {
        if (memberAdapter != null) {
            memberAdapter.getFilter().filter(s);
        }
    }

    /**
     * Returning false lets the editor action keep its default handling after the keyboard is
     * hidden.
     */
    @OnEditorAction(6777)
    boolean editorAction(EditText v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            UIUtil.hideKeyboard(requireActivity());
        }
        return false;
    }

    /**
     * Does nothing when no user is tagged; setEnableDone also keeps the button disabled in that
     * state.
     */
    @OnClick(6924)
    void clickDone() {
        if (!CollectionUtils.isEmpty(memberAdapter.getUserTag())) {
            mstMemberAddPresenter.addNewMember(memberAdapter.getUserTag(), chatId);
        }
    }

    /**
     * Ignores users with no display name or who are already tagged, so one user gets at most one
     * chip. The chip group's child count includes the input itself: it is 1 with only the input
     * and 2 after the first chip, at which point the hint is cleared and Done is enabled.
     */
    public void addNewTag(MSTUser mstUser) {
        if (!TextUtils.isEmpty(mstUser.getNameDisplay()) && !memberAdapter.checkHasTag(mstUser)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            FrameLayout chipView = (FrameLayout) inflater.inflate(R.layout.item_member_tag, cgMember, false);
            TextView tvName = chipView.findViewById(R.id.tv_name);
            tvName.setText(mstUser.getNameDisplay());
            View ivClose = chipView.findViewById(R.id.iv_close);
            // The close listener and the chip's tag both carry the user id, which removeTagView
            // and the backspace handler use to undo the tag.
            ivClose.setOnClickListener(v -> removeTagView(chipView, mstUser.getId()));
            chipView.setTag(mstUser.getId());
            // Tags are inserted just before the input field inside the chip group
            int index = cgMember.indexOfChild(edtInput);
            // Inserting at the input's index keeps the input as the last child; onKey relies on
            // this to find the newest chip just before it.
            cgMember.addView(chipView, index);
            cgMember.requestLayout();
            // Posting the scroll lets the chip group lay out first, so scrolling to the bottom
            // reaches the new chip.
            svMemberTag.post(() -> svMemberTag.fullScroll(View.FOCUS_DOWN));
            memberAdapter.addTag(mstUser);
            // The user is tagged and also taken out of the suggestion list, so it can't be picked
            // twice.
            memberAdapter.removeItem(mstUser);
            // Clearing the text also re-filters through the text watcher with an empty query.
            edtInput.setText("");
            edtInput.setHint(cgMember.getChildCount() <= 1 ? getString(R.string.text_hint_search) : "");
            setEnableDone(cgMember.getChildCount() > 1);
        }
    }

    /**
     * Undoes addNewTag: the adapter drops the tag, the chip view is removed, and the filter
     * re-runs with the current query so the suggestions are recomputed. The hint and Done follow
     * the same child-count rule as in addNewTag.
     */
    private void removeTagView(View view, int userId) {
        memberAdapter.removeTag(userId);
        cgMember.removeView(view);
        cgMember.requestLayout();
        memberAdapter.getFilter().filter(edtInput.getText().toString());
        edtInput.setHint(cgMember.getChildCount() > 1 ? "" : getString(R.string.text_hint_search));
        setEnableDone(cgMember.getChildCount() > 1);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Backspace on an empty input removes the last tag
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Fewer than two children means only the input is left, so there is no chip to delete.
            if (cgMember.getChildCount() < 2) {
                return false;
            }
            if (TextUtils.isEmpty(edtInput.getText().toString())) {
                // Example: with chips A and B, the input sits at index 2, so the child at index 1
                // is removed, which is B, the newest chip. Its tag holds the user id set in
                // addNewTag.
                View chipView = cgMember.getChildAt(cgMember.indexOfChild(edtInput) - 1);
                removeTagView(chipView, (int) chipView.getTag());
            }
        }
        // Returning false lets the EditText still handle the key itself.
        return false;
    }

    private void setEnableDone(boolean enable) {
        ibDone.setEnabled(enable);
        // The tint shows the state: white when enabled, gray when disabled.
        ibDone.setColorFilter(ContextCompat.getColor(ibDone.getContext(), enable ? R.color.white : R.color.gray));
    }

    @Override
    public void onAddMemberError() {
        // The error result is posted and the screen popped only from the alert's callback, so the
        // user sees the message first.
        getMSTBaseActivity().showAlert(getString(R.string.error),
                getString(R.string.mst_not_process_request),
                () -> {
                    if (requestCode != ResultCodes.UNDEFINED) {
                        EventBus.post(ResponseData.createDataError(requestCode));
                    }
                    FragmentUtils.popBackStack(getParentFragmentManager());
                });
    }

    @Override
    public void onAddMemberSuccess(List<MSTUser> data) {
        // data is the tagged list, with roles and membership ids filled in by the presenter before
        // this call.
        FragmentUtils.popBackStack(getParentFragmentManager());
        if (requestCode != ResultCodes.UNDEFINED) {
            EventBus.post(ResponseData.createDataSuccess(requestCode, data));
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the keyboard tied to edtInput before the base class tears the view down.
        KeyboardUtils.dismissKeyboard(edtInput);
        super.onDestroyView();
    }

    /**
     * Called once for each fetched page. The page is filtered by normalizationMSTUserList and
     * appended. nextToken goes unused here because the presenter requests the next page itself.
     */
    @Override
    public void getMemberOfTeamSuccess(String nextToken, List<MSTUser> userList) {
        memberAdapter.addData(normalizationMSTUserList(userList));
        KeyboardUtils.displayKeyboard(edtInput);
    }

    @Override
    public void getMemberOfTeamError() {
        // The screen closes only when no suggestions were loaded at all; if earlier pages arrived,
        // the user can still pick from them.
        if (memberAdapter.getItemCount() == 0) {
            FragmentUtils.popBackStack(getParentFragmentManager());
        }
    }
}
