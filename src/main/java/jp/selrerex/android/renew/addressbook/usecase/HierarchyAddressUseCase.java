package jp.selrerex.android.renew.addressbook.usecase;

import jp.selrerex.android.renew.addressbook.slidemenu.callback.AddressDataCallback;
import jp.selrerex.android.renew.addressbook.slidemenu.callback.AvatarInfoCallback;
import jp.selrerex.android.renew.addressbook.slidemenu.callback.FolderDataCallback;

/**
 * STAND-IN until Step 6: HierarchyAddressUseCase.kt (on the pom's exclude list) is the real
 * class; delete this file when it comes off the list. Fetches nothing and calls no callback.
 */
public class HierarchyAddressUseCase {
    public void fetchMenuTree(boolean forceRefresh, String sessionId, FolderDataCallback folderDataCallback) {
    }

    public void getAddress(String sessionId, AddressDataCallback addressDataCallback) {
    }

    public void fetchChildMenuTree(String folderId, String sessionId, FolderDataCallback folderDataCallback) {
    }

    public void getAvatarInfo(String contactId, String sessionId, String cachePath, AvatarInfoCallback avatarInfoDataCallback) {
    }

    public void cancel() {
    }
}
