/*
 * Runs one form screen in five modes: create team, edit team, create channel, edit channel, and
 * read-only channel details. onCreate reads the factory arguments and sets at most one mode flag.
 * onViewReady sets up the name, description and privacy views for that mode, and clickDoneButton
 * checks the input and sends the matching request to the presenter. The presenter answers through
 * the CreateTeamView methods, which close the screen and hand the result on, either to the hosting
 * MSTMainActivity callback for teams or as an EventBus post keyed by the request code for
 * channels.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.response.ResponseData;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragmentV2;
import jp.selrerex.msteam.presentation.ui.custom.PrivacyDialog;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.entity.ChatPrivacy;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * The factories set at most one of the four mode flags; when none is set, the screen creates a
 * team.
 */
public class CreateTeamFragment extends MSTNewBaseFragmentV2<CreateTeamContract.CreateTeamView, CreateTeamContract.CreateTeamPresenterBase>
    implements CreateTeamContract.CreateTeamView, Serializable {
    /**
     * Constant CREATE_CHANNEL_CALLBACK_KEY.
     */
    public static final String CREATE_CHANNEL_CALLBACK_KEY = "create_channel_callback_key";

    /**
     * Constant CURRENT_CHANNEL_NAME_ARRAY_KEY.
     */
    public static final String CURRENT_CHANNEL_NAME_ARRAY_KEY = "current_channel_name_array_key";

    /**
     * Constant VIEW_CHANNEL_DETAIL_KEY.
     */
    public static final String VIEW_CHANNEL_DETAIL_KEY = "view_channel_detail_key";

    /**
     * Constant CHANNEL_NAME_MAX_LENGTH.
     */
    public static final int CHANNEL_NAME_MAX_LENGTH = 50;

    /**
     * channel.
     */
    @Nullable
    private Channel channel;

    /**
     * Returned by initPresenter, and also called directly here for setTeamName and the
     * channel-name checks.
     */
    @Inject
    CreateTeamsPresenter createTeamsPresenter;


    /**
     * Callback implemented by the main activity.
     */
    public interface CreateTeamCallback {
        /**
         * Receives the chat that the presenter returns after a team is created.
         */
        void onCreateTeamSuccess(MSTChat chat);
        /**
         * Receives this fragment's own chat object, after its name, description, visibility and
         * image fields were overwritten with the saved values.
         */
        void onUpdateTeamSuccess(MSTChat chat);
    }

    /**
     * Field unbinder.
     */
    @Nullable
    private Unbinder unbinder;

    /**
     * Set only when the host is MSTMainActivity and cleared in onDetach, so team results are
     * dropped under any other host or after detaching.
     */
    @Nullable
    private CreateTeamCallback callback;

    /**
     * Edit-team mode: a chat was passed without a channel-name array.
     */
    private boolean isUpdateTeamScreen;

    /**
     * Create-channel mode: a channel-name array was passed and no channel is being updated.
     */
    private boolean isCreateChannelScreen;

    /**
     * Read-only mode: a channel was passed with VIEW_CHANNEL_DETAIL_KEY set to true.
     */
    private boolean isViewDetailChannelScreen;

    /**
     * Edit-channel mode: a channel was passed without the view-detail flag.
     */
    private boolean isUpdateChannelScreen;

    /**
     * Sent with each create or update call. It stays Private for a new team or a non-public edited
     * team, becomes Public for a public edited team and Standard for a new channel, and the
     * privacy dialog can replace it.
     */
    private ChatPrivacy currentPrivacy = ChatPrivacy.Private;

    /**
     * The team being edited, or the team a new channel belongs to; in the create-team,
     * edit-channel and read-only modes no factory supplies it.
     */
    @Nullable
    private MSTChat chat;

    @Nullable
    @BindView(8391) TextView appbarTitle;
    @Nullable
    @BindView(6781) EditText edtName;
    @Nullable
    @BindView(6772) EditText edtDescription;
    @Nullable
    @BindView(7171) ImageView doneButton;

    @Nullable
    @BindView(8305) TextView tvNameLabel;
    @Nullable
    @BindView(8333) TextView tvPrivacy;

    @Nullable
    @BindView(7136) View backButton;
    @Nullable
    @BindView(7090) GroupAvatarLayout imgAvatar;

    /**
     * Names of existing channels, set only by the two factories that take channelNames, and
     * compared only when a new channel is created.
     */
    private String[] currentChannelNames;

    /**
     * Hidden in edit-channel and read-only modes, so privacy can't be changed there.
     */
    @Nullable
    @BindView(7714) View privacyGroup;

    /**
     * UNDEFINED means no result is posted when a channel is created or updated.
     */
    private int requestCode = ResultCodes.UNDEFINED;

    /**
     * new instance for create team.
     *
     * @return the current fragment
     */
    public static CreateTeamFragment newInstance() {
        // With empty arguments, onCreate leaves every mode flag false, which gives create-team
        // mode.
        Bundle args = new Bundle();
        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * new instance for edit team.
     *
     * @param chat a chat
     * @return the current fragment
     */
    public static CreateTeamFragment newInstance(MSTChat chat) {
        Bundle args = new Bundle();
        // A chat with no name array makes onCreate choose edit-team mode.
        args.putParcelable("chat", chat);
        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * new instance for create Channel.
     *
     * @param chat the chat
     * @return the current fragment
     */
    public static CreateTeamFragment newInstance(MSTChat chat, String[] channelNames, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("chat", chat);
        // A chat and a name array but no channel make onCreate choose create-channel mode;
        // requestCode later tags the EventBus result.
        args.putStringArray(CURRENT_CHANNEL_NAME_ARRAY_KEY, channelNames);
        args.putInt("callback_request_code", requestCode);
        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * new instance for update Channel.
     *
     * @return the current fragment
     */
    public static CreateTeamFragment newInstance(Channel channel, String[] channelNames, int requestCode) {
        Bundle args = new Bundle();
        // A channel without the view-detail flag selects edit-channel mode, which also keeps
        // create-channel mode off even though names are present.
        args.putSerializable("MST_CHANNEL", channel);
        args.putStringArray(CURRENT_CHANNEL_NAME_ARRAY_KEY, channelNames);
        args.putInt("callback_request_code", requestCode);
        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * new instance for view detail Channel.
     *
     * @param channel param
     * @return the current fragment
     */
    public static CreateTeamFragment newViewDetailChannelInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putSerializable("MST_CHANNEL", channel);
        // A channel plus this flag selects read-only mode; with no chat and no names, no other
        // flag can become true.
        args.putBoolean(VIEW_CHANNEL_DETAIL_KEY, true);
        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_create_team;
    }

    @Override
    protected CreateTeamContract.CreateTeamPresenterBase initPresenter() {
        return createTeamsPresenter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The assignment compiles only because MSTMainActivity implements CreateTeamCallback; any
        // other host leaves callback null.
        if (context instanceof MSTMainActivity) {
            callback = (MSTMainActivity) context;
        }
    }

    /**
     * Reads the screen mode from the arguments.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every flag stays false, which gives create-team mode, and requestCode
        // keeps UNDEFINED.
        Bundle data = getArguments();
        if (data != null) {
            Serializable channelSe = data.getSerializable("MST_CHANNEL");
            // getSerializable returns null for a missing key, and instanceof fails on null, so
            // channel stays null.
            if (channelSe instanceof Channel) {
                channel = (Channel) channelSe;
            }
            // The flags are derived in dependency order, because create-channel needs
            // isUpdateChannelScreen. Example: the edit-channel factory gives a channel and no
            // detail flag, so update-channel becomes true; create-channel then becomes false even
            // though names are present.
            isViewDetailChannelScreen = channel != null && data.getBoolean(VIEW_CHANNEL_DETAIL_KEY, false);
            isUpdateChannelScreen = channel != null && !isViewDetailChannelScreen;
            chat = data.getParcelable("chat");
            currentChannelNames = data.getStringArray(CURRENT_CHANNEL_NAME_ARRAY_KEY);
            // Edit-team needs a chat with no names array, which separates it from create-channel,
            // where both are present.
            isUpdateTeamScreen = chat != null && currentChannelNames == null;
            isCreateChannelScreen = currentChannelNames != null && !isUpdateChannelScreen;
            // Left as UNDEFINED, channel results are not posted on the EventBus.
            requestCode = data.getInt("callback_request_code", ResultCodes.UNDEFINED);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wraps the activity in CreateTeamTheme, so the inflated views take that style instead of
        // the activity's theme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.CreateTeamTheme));
        View root = inflater.inflate(R.layout.fragment_mst_create_team, container, false);
        // ButterKnife fills the @BindView fields and connects the @OnClick and @OnTextChanged
        // handlers; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {

        appbarTitle.setText(getAppbarTitle());
        doneButton.setVisibility(View.VISIBLE);
        // The gray tint only shows the button as inactive until onEdtNameChange sees a non-blank
        // name; clickDoneButton does its own empty check.
        doneButton.setColorFilter(ContextCompat.getColor(edtName.getContext(), R.color.gray));

        // Read-only mode skips the single-line setup, because setupViewDetailChannel lets both
        // fields wrap over unlimited lines.
        if(!isViewDetailChannelScreen){
            //config name and description fields
            edtName.setMaxLines(1);
            edtName.setHorizontallyScrolling(true);
            edtName.setInputType(InputType.TYPE_CLASS_TEXT);
            edtDescription.setLines(3);
        }

        // At most one setup runs, since the factories set at most one flag; create-team mode uses
        // the layout defaults.
        if (isCreateChannelScreen) {
            setupViewCreateChannel();
        }

        if (isUpdateTeamScreen) {
            setupViewUpdateTeam();
        }

        if (isViewDetailChannelScreen) {
            setupViewDetailChannel();
        }

        if (isUpdateChannelScreen){
            setupViewUpdateChannel();
        }
        // Set after the mode setups, because setupViewUpdateTeam and setupViewCreateChannel may
        // change currentPrivacy.
        tvPrivacy.setText(currentPrivacy.getTitle(requireContext()));
    }

    private void setupViewUpdateTeam() {
        // Depends on chat, which edit-team mode always has; the done tint turns white because the
        // name starts filled in.
        edtName.setText(chat.getChatName());
        doneButton.setColorFilter(ContextCompat.getColor(edtName.getContext(), R.color.white));
        createTeamsPresenter.setTeamName(chat.chatName);
        edtDescription.setText(!TextUtils.isEmpty(chat.getDescription()) ? chat.getDescription() : "");
        // A team that is not public keeps the default Private.
        if (chat.isPublicChat()) {
            currentPrivacy = ChatPrivacy.Public;
        }
    }

    private void setupViewCreateChannel() {
        // A chat passed as null to the create-channel factory leaves the team labels in place, but
        // the privacy and the length limit still switch to channel settings.
        if(chat != null){
            createTeamsPresenter.setTeamName(chat.chatName);
            tvNameLabel.setText(getString(R.string.channel_name));
            edtName.setHint(getString(R.string.enter_channel_name_hint));
            edtDescription.setHint(getString(R.string.enter_channel_description_hint));
        }
        currentPrivacy = ChatPrivacy.Standard;
        // Caps the name at CHANNEL_NAME_MAX_LENGTH characters; setFilters replaces any filters the
        // field already had.
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CHANNEL_NAME_MAX_LENGTH)});
    }

    private void setupViewDetailChannel(){
        // Unlimited lines let long read-only text wrap in full instead of scrolling sideways.
        edtName.setMaxLines(Integer.MAX_VALUE);
        doneButton.setVisibility(View.GONE);
        privacyGroup.setVisibility(View.GONE);
        edtName.setText(channel.getChannelName());
        // Disabled fields keep the text visible but not editable.
        edtName.setEnabled(false);
        edtDescription.setMaxLines(Integer.MAX_VALUE);
        edtDescription.setText(channel.getDescription());
        edtDescription.setEnabled(false);
        edtDescription.setHint(getString(R.string.enter_channel_description_hint));
    }

    private void setupViewUpdateChannel(){
        if(channel != null){
            edtDescription.setText(channel.getDescription());
            edtName.setText(channel.getChannelName());
        }
        tvNameLabel.setText(getString(R.string.channel_name));
        edtName.setHint(getString(R.string.enter_channel_name_hint));
        edtDescription.setHint(getString(R.string.enter_channel_description_hint));
        // With the privacy group hidden, updateChannel later sends the default Private.
        privacyGroup.setVisibility(View.GONE);
        // Same limit as create-channel, so a name saved in one mode fits the other.
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CHANNEL_NAME_MAX_LENGTH)});
    }

    private String getAppbarTitle() {
        String str;
        // Checks the flags in order; when none is set, the title is the create-team one.
        if (isUpdateTeamScreen) {
            str = getString(R.string.mst_update_team);
        } else if (isCreateChannelScreen) {
            str = getString(R.string.mst_create_channel_title);
        } else if (isViewDetailChannelScreen) {
            str = getString(R.string.view_details);
        } else if (isUpdateChannelScreen) {
            str = getString(R.string.mst_update_channel);
        } else {
            str = getString(R.string.mst_create_team);
        }
        return str;
    }

    @MainThread
    @OnClick(R.id.imgBack)
    void onClickBack() {
        FragmentUtils.popBackStack(getParentFragmentManager());
    }

    @MainThread
    @OnClick(R.id.doneButton)
    void onClickDone() {
        clickDoneButton();
    }

    private void clickDoneButton() {
        // The name is trimmed, so blank input such as three spaces becomes empty and the click is
        // ignored with no message.
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String description = edtDescription.getText().toString();
        if(TextUtils.isEmpty(description)){
            description = "";
        }
        // The branch follows the mode flag, and create-team is the fallback; edit-team sends the
        // existing chatId.
        if (isUpdateTeamScreen) {
            presenter.updateTeam(chat.chatId, name, description, currentPrivacy);
        } else if (isCreateChannelScreen) {
            performCreateChannel(name, description);
        } else if (isUpdateChannelScreen){
            // validateChannelName returns true once it has shown an error, so the request is
            // skipped; passing true skips the duplicate check against currentChannelNames.
            if(validateChannelName(name, true)) {
                return;
            }
            presenter.updateChannel(channel.getChatId(), name, description, currentPrivacy);
        } else {
            presenter.createTeam(name, description, currentPrivacy);
        }
    }

    private void performCreateChannel(String name, String description) {
        // Passing false includes the duplicate check against currentChannelNames.
        if (validateChannelName(name,false)) {
            return;
        }
        presenter.createChannel(chat.chatId, name, description, currentPrivacy);
    }

    private boolean validateChannelName(String name, boolean isUpdate) {
        // An empty message means the name passed; only the first presenter check that matches sets
        // the text, so at most one alert appears.
        String message = "";
        if (createTeamsPresenter.isChannelNameStartWithDotOrHyphen(name)) {
            message = getString(R.string.mst_error_channel_name_start_with_dot_or_hyphen);
        } else if (createTeamsPresenter.isChannelNameEndWithDot(name)) {
            message = getString(R.string.mst_error_channel_name_end_with_dot);
        } else if (!isUpdate && createTeamsPresenter.checkChannelNameExist(currentChannelNames, name)) {
                message = getString(R.string.mst_error_channel_name_is_existed);
        }
        if (!TextUtils.isEmpty(message)) {
            // The alert is shown here, and the caller only has to stop.
            showAlert(getString(R.string.error), message);
            return true;
        }
        return false;
    }

    @Override
    public void onCreateTeamSuccess(@NonNull MSTChat chat) {
        // Pops the screen first, then hands the new chat to the host if it is attached to
        // MSTMainActivity.
        getParentFragmentManager().popBackStack();
        if (callback != null) {
            callback.onCreateTeamSuccess(chat);
        }
    }

    @Override
    public void onUpdateTeamSuccess(String chatName, String description, ChatPrivacy privacy, String imageUrl) {
        // Updates the chat in place so the host receives the edited object; visibility stores the
        // enum constant's name, for example Public, and the same URL fills both image and
        // thumbnail.
        if(this.chat != null) {
            this.chat.chatName = chatName;
            this.chat.setDescription(description);
            this.chat.setVisibility(privacy.name());
            this.chat.setImageThumb(imageUrl);
            this.chat.setImage(imageUrl);
        }
        // Unlike team creation, the host is told before the screen is popped.
        if (callback != null) {
            callback.onUpdateTeamSuccess(chat);
        }
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreateChannelSuccess(Channel channel) {
        getParentFragmentManager().popBackStack();
        // Channel results go through the EventBus rather than the callback, and only when a
        // request code was given.
        if (requestCode != ResultCodes.UNDEFINED) {
            EventBus.post(ResponseData.createDataSuccess(requestCode, channel));
        }
    }

    @Override
    public void onUpdateTeamError(int code) {
        // The code is not used; every failure shows the same generic message.
        showAlert(getString(R.string.error), getString(R.string.e_something_went_wrong));
    }

    @Override
    public void onCreateTeamError() {
        showAlert(getString(R.string.error), getString(R.string.e_something_went_wrong));
    }

    @Override
    public void onCreateChannelError(int errorCode) {
        // The title is fixed, and the message starts as the create-team error text; codes 1029,
        // 1030 and 1028 replace it, and any other code keeps it.
        String title = getString(R.string.mst_error_create_channel);
        String message = getString(R.string.mst_error_create_team);
        switch (errorCode) {
            case 1029:
                message = getString(R.string.mst_error_channel_name_is_existed);
                break;
            case 1030:
                // The character list is passed as a literal format argument to the string
                // resource.
                message = getString(R.string.mst_error_channel_name_has_special_characters, " ~ # % & * { } + / \\ : < > ? | ' \"..");
                break;
            case 1028:
                message = getString(R.string.e_something_went_wrong);
                break;
            default:
                break;
        }
        showAlert(title, message);
    }

    @Override
    public void onUpdateChannelError(int errorCode) {
        String title = getString(R.string.error);
        // Same mapping as for create-channel errors, but the default message is the update-channel
        // error.
        String message = getString(R.string.mst_error_update_channel);
        switch (errorCode) {
            case 1029:
                message = getString(R.string.mst_error_channel_name_is_existed);
                break;
            case 1030:
                message = getString(R.string.mst_error_channel_name_has_special_characters, " ~ # % & * { } + / \\ : < > ? | ' \"..");
                break;
            case 1028:
                message = getString(R.string.e_something_went_wrong);
                break;
            default:
                break;
        }
        showAlert(title, message);
    }

    @Override
    public void onUpdateChannelSuccess(String name, String description){
        // The local Channel gets the new name and description only when a result will be posted,
        // and that same object is sent as the update event.
        getParentFragmentManager().popBackStack();
        if (requestCode != ResultCodes.UNDEFINED) {
            channel.setChannelName(name);
            channel.setDescription(description);
            EventBus.post(ResponseData.createDataUpdate(requestCode, channel));
        }
    }


    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Hides the keyboard that onResume opened for the name field.
        getMSTMainActivity().hideKeyboard(getMSTMainActivity());
        super.onDestroy();
    }

    /**
     * Clears the callback when detached.
     */
    @Override
    public void onDetach() {
        // Dropping the activity reference keeps success results from reaching a host this fragment
        // has left.
        callback = null;
        super.onDetach();
    }

    /**
     * Shows the privacy options dialog.
     */
    @MainThread
    @OnClick({R.id.tvPrivacy, R.id.privacyIcon})
    void onClickPrivacy() {
        // Builds the options by mode. Create-channel offers Standard, plus PrivateChannel unless
        // the team disallows private channels and the user is not the owner; other modes offer
        // Private and Public. Example: a non-owner in a team without private channels sees only
        // Standard.
        if (getActivity() != null) {
            List<ChatPrivacy> privacyList = new ArrayList<>();
            if (isCreateChannelScreen) {
                privacyList.add(ChatPrivacy.Standard);
            }
            boolean restrictPrivacy = isCreateChannelScreen && chat != null && !chat.isAllowCreatePrivateChannels() && !chat.isOwner;
            if(!restrictPrivacy) {
                privacyList.add(isCreateChannelScreen ? ChatPrivacy.PrivateChannel : ChatPrivacy.Private);
            }
            if (!isCreateChannelScreen) {
                privacyList.add(ChatPrivacy.Public);
            }
            PrivacyDialog.newInstance(privacyList, currentPrivacy, privacy -> {
                // Choosing the current value again changes nothing.
                if (privacy != currentPrivacy) {
                    this.currentPrivacy = privacy;
                    tvPrivacy.setText(privacy.getTitle(getActivity()));
                }
            }).show(getChildFragmentManager());
        }
    }

    /**
     * on text change.
     */
    @OnTextChanged(R.id.edtName)
    void onEdtNameChange() {
        // Uses the same trimmed-blank test as clickDoneButton to tint the button white or gray on
        // every edit.
        boolean isEnableDoneButton = !TextUtils.isEmpty(edtName.getText().toString().trim());
        doneButton.setColorFilter(ContextCompat.getColor(edtName.getContext(), isEnableDoneButton ? R.color.white : R.color.gray));
    }

    @Override
    public void showLoading() {
        showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        hideProgressBarFragment();
    }

    /**
     * on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, the name field is focused with the keyboard, except in
        // read-only mode, where the fields are disabled.
        if(!isViewDetailChannelScreen) {
            KeyboardUtils.displayKeyboard(edtName);
        }
    }
}
