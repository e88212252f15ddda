/*
 * Runs the chat screen from its intent extras. It keeps a local members list and the MSTChat; each
 * member change goes to both (to the chat only when it has a members list) before showMembers
 * redraws. The presenter handles removal, an EventBus event brings members added on the add page,
 * and a MemberUpdateRequest through the spice manager toggles notifications. Uploads go through
 * MSTFileManager with one status line each, and every finished upload becomes a row that downloads
 * when tapped.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.AndroidInjection;
import jp.selrerex.android.R;
import jp.selrerex.android.data.SelrerexHttpClient;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.android.renew.presentation.utils.EventBus;
import jp.selrerex.binding.ItemFileAttachBinding;
import jp.selrerex.binding.ItemMstFileBinding;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.adapter.ChatSettingsAdapter;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.businesschat.extendables.AsyncExecutor;
import jp.selrerex.businesschat.extendables.AttachmentDownloadTask;
import jp.selrerex.businesschat.member.MemberUpdateRequest;
import jp.selrerex.businesschat.models.ChatSetting;
import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.businesschat.utils.FileUtils;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.businesschat.webrtc.CallHandler;
import jp.selrerex.common.data.mail.AttachmentResponse;
import jp.selrerex.msteam.data.file.MSTFileManager;
import jp.selrerex.msteam.data.response.ResponseData;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.CommonFileModel;
import jp.selrerex.msteam.presentation.base.CommonFileType;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.custom.CircularProgressBar;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaBottomSheet;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.OptionAdapter;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.model.UploadResult;

/**
 * チャットの画面: 名前と参加者の数(押すと参加者の一覧)、最新のメッセージとリアクション、ファイルの添付、メンション。
 * チャットの一覧から要求コード 1010 で、chat_id, messages(チャット), mst_mode_chat_type, name_chat_group,
 * list_user(参加者), is_in_group_chat(自分が参加者か), is_private_chat を付けて開かれ、閉じる時に今のチャット(messages)を返す。
 * 自分が参加者のグループチャットでは参加者を加える画面(MSTMemberAddFragment)を重ね、加えた参加者を受け取る。
 * 名前の横の矢印でチャットの設定メニュー(参加者、招待、通話、通知を止める・戻す)を開く。アップロードしたファイルは
 * 行になり、押すとダウンロードする(写真はアプリのファイル置き場に保存して表示する)
 */
public class MSTDetailChatModeActivity extends MSTBaseActivity implements DetailChatMode.MSTDetailChatModeView {
    /** 添付を送る場所の種類 */
    private static final String UPLOAD_TYPE = "chat";
    /**
     * Request code for the document picker opened from the media sheet; onActivityResult matches
     * on it.
     */
    private static final int REQUEST_PICK_FILE = 1;

    TextView tvNameGroupChat, tvTotalMember;
    ImageView ivClose, ivNextDetail, ivDone;
    ProgressBar progressBar;

    @Inject
    MSTDetailChatModePresenter presenter;
    @Inject
    MSTFileManager fileManager;
    @Inject
    BusinessChatSpiceManager spiceManager;

    private Unbinder unbinder;
    private int chatId;
    private MSTChat chat;
    private List<MSTUser> members;
    /**
     * Together these decide the done icon, the removal option and the settings variant; removal
     * and done need a group chat that the user is in.
     */
    private boolean isInGroupChat;
    private boolean isPrivateChat;
    private ListView lvMembers;
    private EditText edtMessage;
    private TextView tvUpload;
    /**
     * One text per upload, indexed by the line taken when that upload started; the list only
     * grows, so finished lines stay shown.
     */
    private final List<String> uploadLines = new ArrayList<>();
    private ChatSettingsAdapter settingsAdapter;
    private final AsyncExecutor asyncExecutor = new AsyncExecutor();
    private LinearLayout llFiles;

    /** 一覧に無いチャット chat(作ったチャット、アドレス帳から開く相手とのチャット)を一覧と同じ値で開く intent */
    public static Intent intent(Context context, MSTChat chat) {
        // The extras match what onCreate reads; a private chat is marked as not in a group, and
        // any other type as a group the user is in, e.g. a newly created group chat.
        boolean isPrivate = chat.getType() == ChatModeTypes.ChatMode.PRIVATE.getValue();
        return new Intent(context, MSTDetailChatModeActivity.class)
                .putExtra("chat_id", chat.getId())
                .putExtra("messages", (Serializable) chat)
                .putExtra("mst_mode_chat_type", chat.getType())
                .putExtra("name_chat_group", chat.getChatName())
                .putExtra("list_user", new ArrayList<>(chat.getMembers()))
                .putExtra("is_in_group_chat", !isPrivate)
                .putExtra("is_private_chat", isPrivate);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so the presenter and the managers are set before super.onCreate
        // and attachView use them; attachView pairs with detachView in onDestroy.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mst_detail_chat_mode);
        unbinder = ButterKnife.bind(this);
        presenter.attachView(this);

        Intent intent = getIntent();
        chatId = intent.getIntExtra("chat_id", 0);
        // A missing extra leaves chat null; showLastMessage, the member updates and the settings
        // adapter check for that.
        chat = (MSTChat) intent.getSerializableExtra("messages");
        members = (List<MSTUser>) intent.getSerializableExtra("list_user");
        // A missing list_user extra becomes an empty list, so the count shows zero instead of
        // failing.
        if (members == null) {
            members = new ArrayList<>();
        }
        isInGroupChat = intent.getBooleanExtra("is_in_group_chat", false);
        isPrivateChat = intent.getBooleanExtra("is_private_chat", false);
        // 開いているチャットへのプッシュでは一覧を読み直さない
        setChatId(chatId);

        tvNameGroupChat.setText(intent.getStringExtra("name_chat_group"));
        ivNextDetail.setVisibility(View.VISIBLE);
        ivDone.setVisibility(!isPrivateChat && isInGroupChat ? View.VISIBLE : View.GONE);
        // Pairs with unregister in onDestroy, so added-member events arrive for the whole life of
        // the activity, even while it is stopped.
        EventBus.register(this);
        lvMembers = findViewById(R.id.lv_detail_members);
        // Row positions index into members because showMembers builds the names in the same order.
        lvMembers.setOnItemClickListener((parent, view, position, id) -> showMemberOptions(members.get(position)));
        tvUpload = findViewById(R.id.tv_detail_upload);
        edtMessage = findViewById(R.id.edt_detail_message);
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "@" を打ったら名前を挙げる参加者を選ぶ
                if (count == 1 && s.charAt(start) == '@') {
                    // count == 1 means one character was inserted, such as a typed '@'; pasting
                    // several characters is ignored even if one of them is '@'.
                    showMentionDialog();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The mention picker returns its chosen user as a fragment result under its request key,
        // and mention inserts the name at the cursor.
        getSupportFragmentManager().setFragmentResultListener(MSTSelectionMentionDialog.REQUEST_KEY, this,
                (key, result) -> mention((MSTUser) result.getSerializable(MSTSelectionMentionDialog.KEY_USER)));
        findViewById(R.id.iv_detail_attach).setOnClickListener(view -> showMediaSheet());
        llFiles = findViewById(R.id.ll_detail_files);
        settingsAdapter = new ChatSettingsAdapter(this, false, false, chat == null ? null : chat.isMuteNotify());
        settingsAdapter.setSettings(isPrivateChat ? 1 : 2);
        ivNextDetail.setOnClickListener(view -> showChatSettings());
        // Members and the last message are drawn once from the extras; later member changes redraw
        // through showMembers.
        showMembers();
        showLastMessage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
    }

    @Override
    protected void onStop() {
        spiceManager.shouldStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown undoes onCreate: events are unregistered, the open chat id is reset to 0,
        // fileManager is cancelled, the presenter is detached and destroyed, and the views are
        // unbound last.
        EventBus.unregister(this);
        setChatId(0);
        fileManager.cancel();
        presenter.detachView();
        presenter.onPresenterDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 重ねた画面(参加者を加える)があれば、その画面が戻るを受ける
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // With nothing stacked, back acts like exit and returns the chat as the result.
        clickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a data Uri are ignored; the one Uri is wrapped in a
        // list so it takes the same upload path as the media sheet.
        if (requestCode == REQUEST_PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(Arrays.asList(data.getData()));
        }
    }

    //region 画面の部品から呼ばれる(ビューバインディング)
    /** 一覧に戻り、今のチャット(参加者)を渡す */
    void clickExit() {
        // The chat carries any member changes made here, since adding and removing update its
        // members list too.
        setResult(RESULT_OK, new Intent().putExtra("messages", (Serializable) chat));
        finish();
    }

    /** 参加者を加える画面を重ねる(今の参加者は候補に出ない)。加えた参加者は onEvent で受け取る */
    void actionAddMember() {
        // A LinkedHashSet drops duplicate ids and keeps the members' order.
        LinkedHashSet<Integer> userIds = new LinkedHashSet<>();
        for (MSTUser user : members) {
            userIds.add(user.getId());
        }
        // The request code passed here is the one onEvent requires before it takes a member list.
        FragmentUtils.add(getSupportFragmentManager(), R.id.mst_container, MSTMemberAddFragment.newInstance(null,
                String.valueOf(chatId), userIds, false, ResultCodes.REQUEST_CODE_MEMBER_MSTDETAILCHATMODEACTIVITY));
    }

    /** 参加者の一覧を開く・閉じる */
    void openChatDetail() {
        lvMembers.setVisibility(lvMembers.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
    //endregion

    private void showMembers() {
        // The count both selects the plural form and fills it in, e.g. 3 members selects the
        // quantity form for 3 and shows 3.
        tvTotalMember.setText(getResources().getQuantityString(R.plurals.mst_total_member, members.size(), members.size()));
        tvTotalMember.setVisibility(View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (MSTUser user : members) {
            names.add(user.getNameDisplay());
        }
        // The adapter is rebuilt on every call, which keeps row positions aligned with members.
        lvMembers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** 最新のメッセージ("送った人: 本文")と、付いたリアクション(押すと付けた人) */
    private void showLastMessage() {
        // Without a chat or a last message, nothing is drawn and the views keep their layout
        // state.
        LastMessage last = chat == null ? null : chat.lastMessage;
        if (last == null) {
            return;
        }
        // Plain text is used first; when it is empty the content is parsed as HTML and trimmed,
        // e.g. "<b>Hi</b> " becomes "Hi".
        String body = TextUtils.isEmpty(last.text) ? Html.fromHtml(last.getContent()).toString().trim() : last.text;
        ((TextView) findViewById(R.id.tv_detail_last_message)).setText(
                last.user == null ? body : last.user.getNameDisplay() + ": " + body);
        Map<String, List<MSTUser>> reactions = last.reactions;
        if (reactions != null && !reactions.isEmpty()) {
            TextView tvReactions = findViewById(R.id.tv_detail_reactions);
            StringBuilder summary = new StringBuilder();
            // An explicit iterator lets the loop tell whether another entry follows, so two spaces
            // go between entries but none at the end, e.g. {a: two users, b: one} gives "a 2  b 1"
            // in the map's iteration order.
            for (Iterator<Map.Entry<String, List<MSTUser>>> it = reactions.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, List<MSTUser>> reaction = it.next();
                summary.append(reaction.getKey()).append(' ').append(reaction.getValue().size()).append(it.hasNext() ? "  " : "");
            }
            tvReactions.setText(summary);
            tvReactions.setVisibility(View.VISIBLE);
            tvReactions.setOnClickListener(view -> MSTUsersReactionDialog.newInstance(reactions)
                    .show(getSupportFragmentManager(), MSTUsersReactionDialog.TAG));
        }
    }

    /** 参加者への操作: 名前を挙げる、(グループチャットの参加者なら)チャットから外す */
    private void showMemberOptions(MSTUser user) {
        List<BottomSheetOption> options = new ArrayList<>();
        options.add(new BottomSheetOption(getString(R.string.mst_option_mention), R.drawable.ic_mst_mention, () -> mention(user)));
        // Removal is offered only in a group chat the user is in, and never on the user's own row;
        // the id is turned into a string to compare with ChatRequestUtils.getUserId().
        if (!isPrivateChat && isInGroupChat && !String.valueOf(user.getId()).equals(ChatRequestUtils.getUserId())) {
            options.add(new BottomSheetOption(getString(R.string.mst_remove_member), R.drawable.ic_mst_remove,
                    () -> presenter.deleteMember(chatId, chat.getType(), user.getId(), null)));
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.SheetDialog);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new OptionAdapter(options, (view, option) -> sheet.dismiss()));
        sheet.setContentView(list);
        sheet.show();
    }

    private void showMentionDialog() {
        // The picker lists the current members, and its choice comes back through the fragment
        // result listener set in onCreate.
        MSTSelectionMentionDialog.newInstance(members).show(getSupportFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    /** 入力中のメッセージに "@名前 " を入れる("@" を打った後ならその後に名前) */
    private void mention(MSTUser user) {
        // A negative selection start, meaning no cursor, is treated as position 0.
        int cursor = Math.max(0, edtMessage.getSelectionStart());
        // When the character before the cursor is '@', only the name is inserted, e.g. "Hi @" with
        // user A gives "Hi @A "; otherwise "@A " is inserted.
        boolean afterAt = cursor > 0 && edtMessage.getText().charAt(cursor - 1) == '@';
        edtMessage.getText().insert(cursor, (afterAt ? "" : "@") + user.getNameDisplay() + " ");
    }

    /** 添付のシート: 端末の写真・動画、ファイルを選ぶ、名前を挙げる */
    private void showMediaSheet() {
        List<BottomSheetOption> options = new ArrayList<>();
        // The file option opens the system picker for any openable type; its result comes back to
        // onActivityResult under REQUEST_PICK_FILE.
        options.add(new BottomSheetOption(getString(R.string.mst_option_file), R.drawable.ic_mst_file, () ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                        .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK_FILE)));
        options.add(new BottomSheetOption(getString(R.string.mst_option_mention), R.drawable.ic_mst_mention, this::showMentionDialog));
        // Photos and videos attached from the sheet take the same upload path as a picked file.
        new MediaBottomSheet(this, options, this::upload).show();
    }

    /** ファイルをこのチャットにアップロードし、一つずつ進み具合を表示する */
    private void upload(List<Uri> uris) {
        for (Uri uri : uris) {
            final int line = uploadLines.size();
            final String name = displayName(uri);
            showUpload(line, getString(R.string.mst_uploading, name));
            // Reading the bytes is handed to uploadFile as a callback rather than done here; the
            // chat id is sent as a string with the "chat" upload type.
            fileManager.uploadFile(UPLOAD_TYPE, String.valueOf(chatId), name, () -> read(uri), new RequestCallback<UploadResult>() {
                @Override
                public void onRequestSuccess(UploadResult result) {
                    // The success line uses the server's name for the file, while the failure line
                    // keeps the local display name.
                    showUpload(line, getString(R.string.mst_uploaded, result.name));
                    addFile(result);
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    showUpload(line, getString(R.string.mst_upload_failed, name));
                }
            });
        }
    }

    //region チャットの設定メニュー
    private void showChatSettings() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.mst_chat_detail)
                .setAdapter(settingsAdapter, (dialog, which) -> onChatSetting(settingsAdapter.getItem(which)))
                .show();
    }

    private void onChatSetting(ChatSetting setting) {
        String name = setting.getName();
        // The notification row is recognised by isPushChatFunction; the other rows match only
        // while their names equal these string resources, and a name that matches none does
        // nothing.
        if (setting.isPushChatFunction(this)) {
            // Flips the current state, e.g. a muted chat sends pushChatOff false to turn
            // notifications back on.
            savePushChatOff(!chat.isMuteNotify());
        } else if (name.equals(getString(R.string.mst_setting_members))) {
            openChatDetail();
        } else if (name.equals(getString(R.string.invite))) {
            actionAddMember();
        } else if (name.equals(getString(R.string.mst_setting_call))) {
            new CallHandler(this, tvNameGroupChat.getText().toString()).startCall();
        }
    }

    /** このチャットの通知を止める(pushChatOff)・戻す。サーバーが保存したら行の名前を変える */
    private void savePushChatOff(boolean pushChatOff) {
        // The flag goes out as 1 for notifications off and 0 for on.
        MemberUpdateRequest request = new MemberUpdateRequest(chatId, pushChatOff ? 1 : 0);
        request.setBusinessChatRequestListener(new RequestCallback<ApiResult>() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                // Local state and the menu row change only after the server accepts, so a failure
                // leaves both as they were.
                chat.setMuteNotify(pushChatOff);
                settingsAdapter.updateViewPushChat(pushChatOff);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                showAlert(getString(R.string.Generic_Error), getString(R.string.mst_mute_failed));
            }
        });
        spiceManager.execute(request, null);
    }
    //endregion

    //region チャットのファイル: 写真は写真の行、ほかはファイルの行。押すとダウンロードする
    private void addFile(UploadResult result) {
        // The MIME type is guessed from the name alone, e.g. "a.png" gives image/png and a photo
        // row; an unknown extension gives null and a plain file row.
        String type = URLConnection.guessContentTypeFromName(result.name);
        CommonFileModel file = new CommonFileModel(result.id, type != null && type.startsWith("image/") ? CommonFileType.PHOTO : null);
        // The size is formatted for display, e.g. 2048 bytes shows as about "2 kB" depending on
        // locale.
        String size = Formatter.formatShortFileSize(this, result.size);
        if (file.commonFileType == CommonFileType.PHOTO) {
            // Attaching at inflation appends the row to llFiles at once, so rows appear in the
            // order uploads finish.
            ItemMstFileBinding row = ItemMstFileBinding.inflate(getLayoutInflater(), llFiles, true);
            row.tvFileName.setText(result.name);
            row.tvFileDescription.setText(size);
            // The row and its reload icon share one handler, so tapping either one starts the
            // download again.
            View.OnClickListener download = view -> download(file, row.cpProgress, row.ivReload, row.tvFileDescription, row.ivFileThumbnail);
            row.llItemContainer.setOnClickListener(download);
            row.ivReload.setOnClickListener(download);
        } else {
            ItemFileAttachBinding row = ItemFileAttachBinding.inflate(getLayoutInflater(), llFiles, true);
            row.tvName.setText(result.name);
            row.tvStatus.setText(size);
            View.OnClickListener download = view -> download(file, row.cpProgress, row.ivReload, row.tvStatus, row.ivIcon);
            row.llItemFile.setOnClickListener(download);
            row.ivReload.setOnClickListener(download);
        }
    }

    private void download(CommonFileModel file, CircularProgressBar progress, View reload, TextView status, ImageView image) {
        // A new task and HTTP client are built on every tap, using the running app's session id
        // and the provider number.
        AttachmentDownloadTask task = new AttachmentDownloadTask(this, file, mApplication.getSessionId(),
                BusinessChatConfig.INSTANCE.getProviderNo(), new SelrerexHttpClient(mApplication), new HashMap<>());
        asyncExecutor.executeAsync(task, new AsyncExecutor.Callback<AttachmentResponse>() {
            @Override
            public void onLoading() {
                progress.setVisibility(View.VISIBLE);
                reload.setVisibility(View.GONE);
                status.setText(R.string.mst_file_downloading);
            }

            @Override
            public void onComplete(AttachmentResponse response) {
                progress.setVisibility(View.GONE);
                // A null response, or one without data, counts as a failure and brings back the
                // reload icon.
                if (response == null || response.getData() == null) {
                    reload.setVisibility(View.VISIBLE);
                    status.setText(R.string.mst_file_download_failed);
                } else if (file.commonFileType == CommonFileType.PHOTO) {
                    status.setText(R.string.mst_file_saved);
                    // The photo is decoded from the file named by the file id in the app's files
                    // folder, not from the response bytes.
                    image.setImageBitmap(BitmapFactory.decodeFile(new File(FileUtils.getFilesFolder(MSTDetailChatModeActivity.this), file.commonFileID).getPath()));
                } else {
                    status.setText(getString(R.string.mst_file_downloaded, response.getData().length));
                }
            }
        });
    }
    //endregion

    private void showUpload(int line, String text) {
        if (line == uploadLines.size()) {
            uploadLines.add(text);
        } else {
            uploadLines.set(line, text);
        }
        tvUpload.setText(TextUtils.join("\n", uploadLines));
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // 名前を持たない Uri(file など)はパスの最後
        }
        return uri.getLastPathSegment();
    }

    private byte[] read(Uri uri) throws Exception {
        // try-with-resources closes the stream even if copying fails; the whole file is held in
        // memory as one array.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ChatRequestUtils.copyStream(in, bytes, 0, null);
            return bytes.toByteArray();
        }
    }

    /** 参加者を加える画面の答え: 加えた参加者を一覧とチャットに入れる */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseData responseData) {
        // Events for other requests, failures and payloads that are not a list are ignored, so
        // only this screen's add-member answer is taken.
        if (responseData.requestCode != ResultCodes.REQUEST_CODE_MEMBER_MSTDETAILCHATMODEACTIVITY
                || responseData.responseCode != ResultCodes.RESPONSE_CODE_SUCCESS || !(responseData.object instanceof List)) {
            return;
        }
        for (MSTUser user : (List<MSTUser>) responseData.object) {
            // addMember skips ids already present, e.g. adding [2, 5] to [1, 2] gives [1, 2, 5].
            addMember(members, user);
            // The chat's own list is updated too, so the result from clickExit includes the new
            // members.
            if (chat != null && chat.getMembers() != null) {
                addMember(chat.getMembers(), user);
            }
        }
        showMembers();
    }

    //region DetailChatMode.MSTDetailChatModeView
    @Override
    public void showProgressBarLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteMemberSuccess(int fromUserId) {
        progressBar.setVisibility(View.GONE);
        // The removed id is dropped from both lists, then the count and the list are redrawn.
        removeMember(members, fromUserId);
        if (chat != null && chat.getMembers() != null) {
            removeMember(chat.getMembers(), fromUserId);
        }
        showMembers();
    }

    @Override
    public void deleteMemberFailed() {
        progressBar.setVisibility(View.GONE);
        showAlert(getString(R.string.Generic_Error), getString(R.string.mst_remove_member_failed));
    }
    //endregion

    private static void addMember(List<MSTUser> users, MSTUser user) {
        for (MSTUser member : users) {
            if (member.getId() == user.getId()) {
                return;
            }
        }
        users.add(user);
    }

    private static void removeMember(List<MSTUser> users, int userId) {
        // Removes every entry with the id through the iterator, which allows deletion during
        // iteration without a ConcurrentModificationException.
        for (Iterator<MSTUser> it = users.iterator(); it.hasNext(); ) {
            if (it.next().getId() == userId) {
                it.remove();
            }
        }
    }
}
