/*
 * Runs in one of two modes chosen in onCreate. With a MailScreenParams extra, it hosts
 * MailItemDetailFragment for that mail. Without one, it shows a ListView of subjects filled by a
 * "list" request made through the base activity's startNetAccess, doNetAccess and postNetAccess
 * hooks. Tapping a subject calls open, which starts a new instance of this activity with params,
 * so that instance runs in detail mode.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.mailnav.MailScreenParams;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.MailAttachDataAccess;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.RequestException;

/**
 * メールの画面: "params"(MailScreenParams)のメールの詳細を表示する。無ければ(サービス一覧から開いた時)
 * プロバイダ("ProviderNo")の受信箱のメールを一覧し、選んだメールの詳細をこの画面で開く
 */
public class MailItemDetailActivity extends TimerBaseActivity {
    /** メールのサービスのアクション */
    public static final String MAIL_ACTION = "Mail.do";
    /**
     * Work code that ties the list request started in onCreate to its handling in doNetAccess and
     * postNetAccess.
     */
    private static final int NETACCESS_MAIL_LIST = 1;

    private ListView mMailListView;
    /**
     * Kept in the same order as the subjects shown, so a row position indexes the mail directly.
     */
    private List<MailItem> mMails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.MailDetail_Title);
        MailScreenParams params = (MailScreenParams) getIntent().getSerializableExtra("params");
        if (params != null) {
            // After recreation the fragment manager has already restored the fragment, so adding
            // it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, MailItemDetailFragment.newInstance(params, MAIL_ACTION))
                        .commit();
            }
            // Detail mode stops here, with no list view and no request.
            return;
        }
        mMailListView = new ListView(this);
        setContentView(mMailListView);
        // The listener reads mMails at click time, so it sees the list from the latest response.
        mMailListView.setOnItemClickListener((parent, view, position, id) -> open(mMails.get(position)));
        NetRequest request = new NetRequest(getSessionId());
        request.setParameter("method", "list");
        // A missing "ProviderNo" extra is sent as "-1". The list request is repeated each time
        // onCreate runs in list mode, for example after rotation.
        request.setParameter("providerNo", String.valueOf(getIntent().getIntExtra("ProviderNo", -1)));
        startNetAccess(NETACCESS_MAIL_LIST, request);
    }

    @Override
    protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
        if (workCode == NETACCESS_MAIL_LIST) {
            // Runs the list request against the Mail.do action, and every other work code goes to
            // the base class.
            return ((MailAttachDataAccess) getDataAccessInstance(MailAttachDataAccess.class)).getMailList(MAIL_ACTION, request);
        }
        return super.doNetAccess(workCode, request);
    }

    @Override
    protected boolean postNetAccess(int workCode, NetResponse response) {
        // Nothing is shown when the base class rejects the response.
        if (!super.postNetAccess(workCode, response)) {
            return false;
        }
        // The cast relies on NETACCESS_MAIL_LIST being the only work this screen starts.
        mMails = ((MailListResponse) response).getMailList();
        List<String> subjects = new ArrayList<>();
        for (MailItem mail : mMails) {
            subjects.add(mail.getSubject());
        }
        // The adapter is replaced on each response. Until the first response arrives, the list has
        // no rows to tap.
        mMailListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjects));
        return true;
    }

    /** メールの詳細をこの画面で開く */
    void open(MailItem mail) {
        // Targets the detail screen, with folder type MAIL and the tapped mail's provider and
        // folder.
        MailScreenParams params = new MailScreenParams.ParamsBuilder()
                .setTargetScreen(MailScreenParams.MAIL_DETAIL_ANNOUNCE)
                .setProviderNo(mail.getProviderNo())
                .setFolderId(mail.getFolderId())
                .setFolderType(FolderType.MAIL)
                .setMailItem(mail)
                .build();
        startActivity(new Intent(this, MailItemDetailActivity.class).putExtra("params", params));
    }
}
