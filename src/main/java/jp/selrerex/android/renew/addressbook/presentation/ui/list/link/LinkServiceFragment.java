package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import androidx.fragment.app.Fragment;

import jp.selrerex.android.data.settings.groupweek.GroupWeekData;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.groupweek.GroupWeekOption;
import jp.selrerex.common.data.link.LinkData;
import jp.selrerex.common.data.result.ServiceResult;

/**
 * The overlay linking a contact to the other services. Step 7 fills it in.
 */
public class LinkServiceFragment extends Fragment {
    public static final String TAG = "LinkServiceFragment";

    public static LinkServiceFragment newInstance(float scaleLevel, int providerNo, String folderId, AddressGroup holder) {
        return new LinkServiceFragment();
    }

    public static LinkServiceFragment newInstance(float scaleLevel, int providerNo, String folderId, FolderType folderType, LinkData linkData) {
        return new LinkServiceFragment();
    }

    public void getDataGroupWeek2Classic(GroupWeekData groupWeekData, GroupWeekOption groupWeekOption, ServiceResult serviceResult) {
    }

    public <T> void getDataGroupWeekClassic(String sessionId, int processTypeScheduler, T serviceData) {
    }
}
