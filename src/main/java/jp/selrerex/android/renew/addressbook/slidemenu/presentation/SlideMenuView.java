package jp.selrerex.android.renew.addressbook.slidemenu.presentation;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import jp.selrerex.android.renew.core.slidemenu.tree.MenuTreeHolder;
import jp.selrerex.android.ui.util.ViewScaler;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * STAND-IN until Step 6: SlideMenuView.kt (on the pom's exclude list) is the real class; delete
 * this file when it comes off the list. Builds nothing: the drawer stays empty.
 */
public class SlideMenuView {
    public static final class Companion {
        public enum SideMenuItem {
            SETTING, HOME, LOGOUT
        }
    }

    public SlideMenuView(Context context) {
    }

    public void setMenuTreeRefresh(boolean menuTreeRefresh) {
    }

    public void createHeader(ConstraintLayout navigationHeader, Function0<Unit> navigationHeaderClickListener,
                             AddressBook addresses, ViewScaler.ScaleSetting scale) {
    }

    public void createMenuTree(RelativeLayout container, List<FolderItem> folderItems, MenuTreeHolder.MenuTextClickListener textClickListener,
                               MenuTreeHolder.MenuFolderLongClickListener folderLongClickListener, Function1<FolderItem, Unit> onFolderClick,
                               String defaultSelectionFolderId, ViewScaler.ScaleSetting scale) {
    }

    public void createMenuTreeFooter(int type, ConstraintLayout layoutAddressTreeFooter, Function0<Unit> importClickListener,
                                     Function0<Unit> exportClickListener, ViewScaler.ScaleSetting scale) {
    }

    public void createMenuTreeHeader(LinearLayout layoutAddressTreeHeader, ServiceItem serviceItem, ViewScaler.ScaleSetting scale) {
    }

    public void createSideMenu(ConstraintLayout navigationSide, ViewScaler.ScaleSetting scale,
                               Function1<Companion.SideMenuItem, Unit> sideMenuClickListener) {
    }

    public void errorMenuTree(RelativeLayout container, ViewScaler.ScaleSetting scale) {
    }

    public void setHeaderAvatar(ConstraintLayout navigationHeader, String avatarFilePath, String firstCharacter) {
    }

    public void setRowSelectionColor(MenuTreeHolder menuTreeHolder) {
    }
}
