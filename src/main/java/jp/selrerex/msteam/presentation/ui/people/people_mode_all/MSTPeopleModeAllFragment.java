/*
 * Shows a searchable, pull-to-refresh list of users and loads it page by page through the
 * presenter. Loading starts when the page or mode becomes visible. callToGetData empties the list
 * and asks for token "0". Each successful page is appended, and unless the returned token is null
 * or empty the next token is requested at once, so every page is fetched in turn before the
 * spinner stops. userList is the same list the adapter draws and is changed in place. A search
 * (IME Done) or a refresh restarts the chain with a new filter.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.settings.AvailableFunctions;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.R;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.utils.Logger;
import jp.selrerex.common.util.TextUtil;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.adapter.PeoplePagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.MSTPeopleModeAllAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTUser;

public class MSTPeopleModeAllFragment extends MSTNewBaseFragment<MSTPeopleModeAllContract.PeopleModeAllView, MSTPeopleModeAllContract.PeopleModeAllPresenterContract>
        implements TextWatcher, SwipeRefreshLayout.OnRefreshListener
        , PeoplePagerAdapter.PeoplePageVisibilityListener
        , MSTPeopleModeAllContract.PeopleModeAllView
        , MSTPeopleModeAllAdapter.UserItemListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.edt_search_people)
    EditText edtSearchPeople;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_no_item)
    TextView tvEmpty;

    @Inject
    MSTPeopleModeAllPresenter presenter;

    public static String TAG = (MSTPeopleModeAllFragment.class.getSimpleName());
    private MSTPeopleModeAllAdapter mstPeopleModeAllAdapter;
    /**
     * The adapter is built with this same list object and receives it again in setData, so
     * clearing or appending here changes what the adapter draws once notifyDataSetChanged is
     * called.
     */
    private List<MSTUser> userList = new ArrayList<>();
    /**
     * Set to true when a load reaches its last page, so the visibility callbacks stop fetching; a
     * search or refresh sets it back to false until its own last page arrives.
     */
    private boolean isDataLoaded;
    private MSTMainActivity activity;
    /**
     * Trimmed search text sent with every page request, including the follow-up pages from
     * getMoreUsers; onRefresh resets it to empty.
     */
    private String filterNameOrEmail = "";

    public static MSTPeopleModeAllFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleModeAllFragment fragment = new MSTPeopleModeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_people_mode_all;
    }

    @Override
    protected BasePresenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Assumes the host is MSTMainActivity, and a different host throws ClassCastException; the
        // field is used later for the keyboard and for the people-mode header.
        activity = (MSTMainActivity) getActivity();
        // Must run before the presenter.isPresenceOnOff() check below, which reads this value
        // back.
        presenter.setPresenceOnOff(isPresenceOnOff());
        mstPeopleModeAllAdapter = new MSTPeopleModeAllAdapter(userList, this);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Reads the presenter's injected avatar use case directly, so injection has to be complete
        // before the view is ready.
        imageLoader.setAvatarUseCase(presenter.getAvatarUseCase);
        mstPeopleModeAllAdapter.setImageLoader(imageLoader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mstPeopleModeAllAdapter);
        edtSearchPeople.addTextChangedListener(this);

        // The presence listener is registered only when presence is on, and any presence change
        // redraws the whole list.
        if (presenter.isPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this,
                    () -> mstPeopleModeAllAdapter.notifyDataSetChanged());
        }
        // The hint is replaced only when email search is enabled for the current provider;
        // otherwise the layout's own hint stays.
        boolean showEmail = AvailableFunctions.isSearchByEmailInPeople(getMSTBaseActivity().getApplicationSharedPreference(),
                String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo()));
        if (showEmail) {
            edtSearchPeople.setHint(R.string.text_hint_search_people);
        }
    }

    private void callToGetData() {
        // Pending requests are cancelled before the list is cleared, so a response from an earlier
        // chain is not appended to the fresh list.
        presenter.cancelAllRequest();
        if (!userList.isEmpty()) {
            userList.clear();
        }
        // "0" requests the first page; later pages pass the token the previous response returned.
        presenter.getUserData(filterNameOrEmail, "0");
        refreshLayout.setRefreshing(true);
        // The refresh listener is attached only here, so pull-to-refresh does nothing until the
        // first load starts.
        refreshLayout.setOnRefreshListener(this);
    }

    private void getMoreUsers(String nextToken) {
        presenter.getUserData(filterNameOrEmail, nextToken);
    }

    @Override
    public void onGetUserDataSuccess(String nextToken, List<MSTUser> list) {
        // refreshLayout becomes null when the bindings are cleared, so a response that arrives
        // after the view is gone is dropped.
        if (refreshLayout == null) {
            return;
        }
        setData(list);
        // Example: the first page has 20 users and token "t1", so they are appended and
        // getMoreUsers("t1") runs; the second page has 5 users and token "", so 25 users show, the
        // spinner stops and isDataLoaded becomes true.
        if (isLoadEnd(nextToken)) {
            // The empty label is chosen only after the last page, and only if no page added any
            // user.
            if (userList.isEmpty()) {
                tvEmpty.setVisibility(VISIBLE);
                recyclerView.setVisibility(GONE);
            } else {
                tvEmpty.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
            }
            refreshLayout.setRefreshing(false);
            isDataLoaded = true;
        } else {
            getMoreUsers(nextToken);
        }
    }

    @Override
    public void onGetDataError() {
        // An error just stops the spinner; isDataLoaded stays false, so the next visibility
        // callback starts over from "0", and pages already appended stay shown until then.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Both null and empty mean there are no more pages.
     */
    private boolean isLoadEnd(String token) {
        if (token == null) {
            return true;
        } else {
            Logger.d("isLoadEnd: " + token.isEmpty());
            return token.isEmpty();
        }
    }

    private void setData(List<MSTUser> data) {
        userList.addAll(data);
        mstPeopleModeAllAdapter.setUserList(userList);
        mstPeopleModeAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before super tears the view down, so their callbacks stop
        // reaching this view.
        presenter.cancelAllRequest();
        super.onDestroyView();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the field holds text.
        int visibility = TextUtil.isEmpty(s.toString()) ? GONE : VISIBLE;
        ivClearSearch.setVisibility(visibility);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @OnEditorAction({R.id.edt_search_people})
    public boolean editorAction(EditText editText, int actionId, KeyEvent event) {
        // Only Done is handled; any other action returns false, and the editor's default handling
        // applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Stored trimmed so the follow-up page requests use the same keyword.
            filterNameOrEmail = edtSearchPeople.getText().toString().trim();
            searchUserTeam(filterNameOrEmail);
            activity.hideKeyboard(activity);
            tvEmpty.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // The old results are cleared and redrawn so they disappear while the new search
            // loads.
            userList.clear();
            mstPeopleModeAllAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Unlike callToGetData, this neither clears the list nor attaches the refresh listener;
     * editorAction clears the list itself.
     */
    private void searchUserTeam(String keyword) {
        presenter.cancelAllRequest();
        isDataLoaded = false;
        presenter.getUserData(keyword, "0");
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // A refresh drops any search: clearing the text also hides the clear icon through
        // afterTextChanged, and the filter returns to empty.
        edtSearchPeople.getText().clear();
        filterNameOrEmail = "";
        isDataLoaded = false;
        tvEmpty.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        presenter.getUserData(filterNameOrEmail, "0");
        userList.clear();
        mstPeopleModeAllAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_clear_search)
    public void onClearButtonClick() {
        // Setting the text to empty hides the icon through afterTextChanged but does not reload;
        // the old filter stays until Done or refresh.
        edtSearchPeople.setText("");
        edtSearchPeople.requestFocus();
        KeyboardUtils.showKeyboard(activity, edtSearchPeople);
    }

    @Override
    public void onClickItem(MSTUser user) {
        Intent userProfileIntent = new Intent(getActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires MSTUser to be Serializable; the user travels under the key
        // "MST_USER_KEY".
        bundle.putSerializable("MST_USER_KEY", user);
        userProfileIntent.putExtras(bundle);
        startActivity(userProfileIntent);
    }

    @Override
    public void onClickMore(float yBottom, MSTUser user) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment newFragment = LinkServiceDialogFragment.newInstance(yBottom, user);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A local variable shadows the field and is null-checked because getActivity() returns
        // null once the fragment is detached.
        MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) {
            activity.doCancel();
        }
    }

    private void setModeToShow() {
        activity.setDisplayMode(MSTMainActivity.PEOPLE_MODE_ALL);
        activity.setTextPeopleMode(getString(R.string.all));
    }

    @Override
    public void setPeoplePageVisible(boolean isVisible) {
        // Every visibility change cancels pending requests, even becoming visible. A chain cut
        // short by leaving the page leaves isDataLoaded false, so returning reloads from "0".
        presenter.cancelAllRequest();
        if (isVisible && !isDataLoaded) {
            callToGetData();
        }
    }

    @Override
    public void setModePageInPeoplePageVisible(boolean isVisible) {
        presenter.cancelAllRequest();
        // On becoming visible, the host is switched to the "all" people mode before the load
        // starts, whether or not data is already loaded.
        if (isVisible) {
            setModeToShow();
            if (!isDataLoaded) {
                callToGetData();
            }
        }
    }
}
