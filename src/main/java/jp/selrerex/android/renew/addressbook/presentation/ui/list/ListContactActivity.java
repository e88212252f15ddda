/*
 * Lists the contacts of one service and folder, chosen by intent extras, and hosts the list
 * fragment together with a folder-tree drawer. onViewReady runs in a fixed order: getBundle reads
 * the extras and copies them into the shared AddressSettings singleton, then bindView,
 * setupToolbar and showListFragment run, and the drawer is built only when canDisplayNavigation
 * allows it. The drawer data comes through three callbacks in a chain (folder tree, then the
 * user's address, then the avatar path), and each posts to AddressViewModel LiveData whose
 * observers rebuild the drawer views. Toolbar search, the group service icons, the filter and the
 * menu items act on the current BaseListContactFragment, found by its tag, or on the injected
 * presenter. Results from the edit, scan and export screens and from permission requests come back
 * through onActivityResult and onRequestPermissionsResult. AddressSettings and CacheManager are
 * shared state that onResume refreshes and onDestroy clears.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.data.settings.AddressBookPairUtil;
import jp.selrerex.android.data.settings.groupweek.GroupWeekData;
import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.impl.AddressRepository;
import jp.selrerex.android.renew.addressbook.usecase.factory.HierarchyAddressUseCaseFactoryImpl;
import jp.selrerex.android.renew.addressbook.repository.HierarchyAddressRepositoryImpl;
import jp.selrerex.android.renew.addressbook.usecase.HierarchyAddressUseCase;
import jp.selrerex.android.renew.addressbook.model.option.AddressFieldId;
import jp.selrerex.android.renew.addressbook.model.option.OptionMenuItem;
import jp.selrerex.android.renew.addressbook.model.option.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactListItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menu.ContactMenuAdapter;
import jp.selrerex.android.renew.addressbook.presentation.custom.CustomSpinner;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.service.CheckPresenceService;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.dialog.ActionSheetDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.contract.ListContactPresenterBase;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.contract.ListContactView;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.FilterSortCallback;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.FilterSortDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.SortHolderDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeColors;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressBookUtil;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.android.renew.addressbook.presentation.util.AnimationUtil;
import jp.selrerex.android.renew.addressbook.presentation.util.BusinessChatUtil;
import jp.selrerex.android.renew.addressbook.presentation.utils.KeyboardUtils;
import jp.selrerex.android.renew.addressbook.slidemenu.callback.AddressDataCallback;
import jp.selrerex.android.renew.addressbook.slidemenu.callback.AvatarInfoCallback;
import jp.selrerex.android.renew.addressbook.slidemenu.callback.FolderDataCallback;
import jp.selrerex.android.renew.addressbook.slidemenu.presentation.AddressPresenter;
import jp.selrerex.android.renew.addressbook.slidemenu.presentation.AddressViewModel;
import jp.selrerex.android.renew.addressbook.slidemenu.presentation.ShortcutConfirmDialogFragment;
import jp.selrerex.android.renew.addressbook.slidemenu.presentation.SlideMenuView;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceUtil;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.data.cache.CacheManager;
import jp.selrerex.android.renew.core.device.GalahoUtil;
import jp.selrerex.android.renew.core.fragment.FragmentUtil;
import jp.selrerex.android.renew.core.slidemenu.tree.MenuTreeHolder;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MCNContactConfirmActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.ViewScaler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressDetail;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.SortHolder;
import jp.selrerex.common.data.chat.BusinessChatUser;
import jp.selrerex.common.data.groupweek.GroupWeekOption;
import jp.selrerex.common.data.link.LinkData;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderResponse;
import jp.selrerex.common.data.result.ServiceResult;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TextUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.opencv.android.OpenCVLoader;

/**
 * Serves as the presenter's ListContactView and as the listener for the shortcut confirmation
 * dialog, whose positive button creates the shortcut for the folder stored in shortcutItem.
 */
public class ListContactActivity extends BaseContactActivity<ListContactView, ListContactPresenterBase> implements ListContactView, ShortcutConfirmDialogFragment.ShortcutConfirmListener {

    /**
     * Request code for both the scan-card screen and the add-contact flow. In onActivityResult,
     * RESULT_OK under this code reloads the list with the cache cleared.
     */
    public static final int CODE_RESULT_UPDATE_CONTACT = 99;

    /**
     * Read by getBundle only when viewMode is 1. The key is passed on to ListAddressFragment and
     * seeds the search box and the keyword in setupToolbar.
     */
    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";

    /**
     * Keys for the intent extras that getBundle reads. Each field is set only when its extra is
     * present, so a missing extra leaves the field at its default.
     */
    public static final String URL = "url";
    public static final String FOLDER_ID = "folderId";
    public static final String FOLDER_TYPE = "folderType";
    public static final String PROVIDER_NO = "providerNo";
    /**
     * Together with isAddressService, decides whether the scan-card button shows. setFolder
     * replaces the value with the flag of the folder that is now shown.
     */
    public static final String CAN_NEW = "canNew";

    /**
     * These start as empty strings rather than null, so text and equals checks work when the
     * caller passes no folder. setListedFolder uses an empty mFolderId to decide whether to take
     * the server's folder.
     */
    private String mFolderId = "";
    private String mFolderName = "";
    /**
     * The value "Select" switches the screen into selection mode: no drawer, an Ok button, and a
     * result list returned to the caller.
     */
    private String mSelectMode = "";
    private String mUrl = "";

    /**
     * When true, the more menu gains a rename entry. setFolder refreshes it from the folder chosen
     * in the drawer.
     */
    private boolean mCanEditGroup;
    private LinearLayout mLLContainSearch;
    private Toolbar mToolbarSearch;
    private TextView mTvTitle;
    private RelativeLayout rlFolderName;
    private RelativeLayout rlSetting;
    private LinearLayout lnSearchContainer;
    private ImageView imgBack;
    private EditText mEdtSearch;
    private ImageView mImgSearch;
    private ImageView mImgClear;
    private TextView mTvCancelSearch;
    /**
     * Set after a successful rename. Back then finishes with result code 120 and the provider
     * number, instead of the normal back behaviour.
     */
    private boolean isChangeFolderName = false;
    private EditText mEdtTitle;

    /**
     * Updated by changeStatusLoadList. While it is true, the reload button is hidden when the
     * setting or link screen covers the list and shown again when the link screen closes.
     */
    private boolean isLoadingListError;
    private LinearLayout llList;
    @Inject
    ListContactPresenter mListContactPresenter;
    private MenuItem mItemAddContact;
    /**
     * 0 browses a folder and reads the folder extras, 1 reads the search field and key extras.
     * getBundle also stores whether search mode is on in AddressSettings.
     */
    private int viewMode;
    private static final String CAN_EDIT_GROUP = "canEditGroup";
    public static final String IS_ADDRESS_SERVICE = "isAddressService";
    private static final String COMPANY_FOLDER_TYPE = "CompanyContacts";
    private static final String IS_GLOBAL_SERVICE = "isGlobalService";
    private static final String SELECT_MODE = "selectMode";
    /**
     * Request code for the camera permission asked for by the scan-card option. A denial finishes
     * the whole activity.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for MCNContactConfirmActivity. Its RESULT_OK data carries the target account
     * and group for the export.
     */
    private static final int RESULT_FOR_ADDRESS_EXPORT = 10;
    /**
     * Identifies the service whose contacts are shown. It defaults to 0 when the extra is absent
     * and is passed to every fragment, use case and presenter call.
     */
    private int mProviderNo;
    /**
     * Read from the "Mode" extra. setInformation writes it to AddressSettings as both the exchange
     * contact mode and the card mode.
     */
    private int mContactMode;
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";
    private LinearLayout mLLOptionGroup;
    private RelativeLayout mRlGroup;
    private TextView mTvGroupName;
    private TextView mTvOk;
    private ImageView mImgClose;
    private ImageView mImgFilterOpt1;
    private ImageView mImgFilterOpt2;
    private ImageView mImgScheduleService;
    private ImageView mImgPhoneService;
    private ImageView mImgChatService;
    private ImageView mImgMailService;

    /**
     * Height that hideKeyboard expands the search toolbar back to, after showKeyboard has
     * collapsed it to 0.
     */
    private int mHeightToolbar;
    private FloatingActionButton fabReload;
    private CustomSpinner mSpinner;
    /**
     * Cached from whichever menu was built last, either in onCreateOptionsMenu or in
     * setMenuAddressService/setMenuExchangeService. They can be null before a menu exists, hence
     * the null checks elsewhere.
     */
    private MenuItem mItemMore, mItemFilter;
    private String addressSearchField;
    private String addressSearchKey;
    private FolderType mFolderType;
    private String mInputtedFolderName;
    private boolean isAddressService;
    private boolean isGlobalService;
    private boolean isCanNew = false;
    /**
     * Container that holds LinkServiceFragment. On Galaho devices back checks it first so that
     * back closes the link screen.
     */
    private final int frgContainer = R.id.fl_container;
    /**
     * Request codes for the export and import permission flows.
     * hasValidFeatureWithGrantedPermissions maps each of them to the list of permissions it needs.
     */
    private static final int REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT = 2333;
    private static final int REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT = 2334;
    private static final String FOLDER_NAME = "folderName";
    /**
     * The permissions that import needs: reading the device contacts.
     */
    private static final List<String> REQUIRED_PERMISSIONS =
            Collections.singletonList(Manifest.permission.READ_CONTACTS);
    private View fabScanCard;
    /**
     * The contact last passed to showLinkServiceFragment. onGetBusinessChatSuccess starts the chat
     * for this contact, and does nothing while it is null.
     */
    private AddressGroup addressHolder;
    /**
     * Handles a tap on a folder row in the drawer: it switches the list to that folder. The
     * long-click listener below offers to create a shortcut instead.
     */
    private final MenuTreeHolder.MenuTextClickListener textClickListener = (FolderItem item, MenuTreeHolder menuTreeHolder) -> updateListAddressFragment(item, menuTreeHolder);
    private final MenuTreeHolder.MenuFolderLongClickListener folderLongClickListener = (FolderItem item) -> showShortcutDialogFragment(item);
    /**
     * Builds and updates every drawer view (tree, header, footer, side menu). It is created when
     * the activity object is constructed, before any view exists.
     */
    private final SlideMenuView addressMenuTreeView = new SlideMenuView(this);
    private DrawerLayout drawer;
    private ConstraintLayout navigationHeader;
    private ConstraintLayout navigationSide;
    private RelativeLayout container;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Assigned only in setupViewModel, which runs only when canDisplayNavigation is true. Code
     * that uses it either checks that condition or runs from drawer callbacks that exist only in
     * that case.
     */
    private AddressViewModel addressMenuTreeViewModel;
    private HierarchyAddressUseCase hierarchyAddressUseCase;
    /**
     * Set when the shortcut dialog opens and read by onPositiveButtonClick.
     */
    @Nullable
    private FolderItem shortcutItem = null;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Uppercased first letter of the user's last name, drawn in the drawer header when there is no
     * avatar image. It stays empty until an address with a last name arrives.
     */
    private String firstCharacter = "";

    /**
     * Starts true, so Add contact stays disabled until the fragment calls setReadOnly(false).
     */
    private boolean isReadOnly = true;

    private ActionOptionListener onClickSingleListener;

    /**
     * Must run after getBundle, because the visibility of the scan-card button depends on isCanNew
     * and isAddressService. The root view takes focus and its text sizes are scaled to the user's
     * scale level.
     */
    private void bindView() {
        mLLContainSearch = findViewById(R.id.ll_search);
        mToolbarSearch = findViewById(R.id.toolbar_search);
        mTvTitle = findViewById(R.id.tv_title);
        rlFolderName = findViewById(R.id.rl_toolbar_folder_name);
        rlSetting = findViewById(R.id.rl_toolbar_setting);
        lnSearchContainer = findViewById(R.id.search_container);
        imgBack = findViewById(R.id.img_back);
        mEdtSearch = findViewById(R.id.edt_search);
        mImgSearch = findViewById(R.id.img_search);
        mImgClear = findViewById(R.id.img_clear);
        mTvCancelSearch = findViewById(R.id.tv_cancel_search);
        mEdtTitle = findViewById(R.id.edt_title);
        llList = findViewById(R.id.ll_list);
        mLLOptionGroup = findViewById(R.id.ll_option_group_contact);
        mRlGroup = findViewById(R.id.rl_toolbar_mail_group);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mTvOk = findViewById(R.id.tv_ok);
        mImgClose = findViewById(R.id.img_close);
        mImgFilterOpt1 = findViewById(R.id.img_filter_1);
        mImgFilterOpt2 = findViewById(R.id.img_filter_2);
        mImgScheduleService = findViewById(R.id.img_schedule_service);
        mImgPhoneService = findViewById(R.id.img_phone_service);
        mImgChatService = findViewById(R.id.img_chat_service);
        mImgMailService = findViewById(R.id.img_mail_service);
        fabReload = findViewById(R.id.fab_reload);
        fabScanCard = findViewById(R.id.fab_scan_card);
        RelativeLayout rlRoot = findViewById(R.id.rl_root);
        rlRoot.requestFocus();
        ViewScaler.setTextSizeForTextView(rlRoot,
                AddressSettings.getInstance().getScaleLevel());

        // On Galaho devices the search field and app-bar controls are made reachable by key
        // navigation. Left and right focus are linked between the search field and the clear icon.
        // Ok is kept unfocusable until onUpdateNumberOfContact enables it.
        if (isGalaho()) {
            GalahoUtil.setViewEnableForGalaho(mEdtSearch, mImgClear);
            GalahoUtil.setViewInAppBarEnableForGalaho(mImgFilterOpt1,
                    mImgFilterOpt2, mImgClose, mTvOk, imgBack);
            mTvOk.setFocusable(false);
            mEdtSearch.setNextFocusRightId(R.id.img_clear);
            mImgClear.setNextFocusLeftId(R.id.edt_search);
        }
        fabScanCard.setVisibility(isCanNew && isAddressService ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false in selection mode and for GALCONTACT or CONTACT folders, so a null folder type
     * passes. Callers check this before touching drawer, drawerToggle, navigationHeader or the
     * view model, since these are set up only when it is true.
     */
    private boolean canDisplayNavigation() {
        return !"Select".equals(mSelectMode) && !FolderType.GALCONTACT.equals(mFolderType) && !FolderType.CONTACT.equals(mFolderType);
    }

    /**
     * Hides the title and shows the editable title field holding the current folder name. After
     * 200 ms the cursor is placed after the last character and the keyboard opens. The search
     * frame stays disabled until onChangeNewGroupName or onChangeNewGroupFail re-enables it.
     */
    private void checkAndChangeFolderName() {
        mTvTitle.setVisibility(View.GONE);
        mEdtTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setText(mFolderName);
        mEdtTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEdtTitle.setSelection(mEdtTitle.getText().length());
                KeyboardUtils.showKeyboard(ListContactActivity.this, mEdtTitle);
            }
        }, 200);
        disableSearchFrame();
    }

    /**
     * In selection mode the chosen contacts go straight to the service. Otherwise the fragment
     * opens the service for the current group. With no list fragment the tap does nothing.
     */
    private void chooseServiceAfterGroup(BusinessChatUtil.ServiceType type) {
        BaseListContactFragment listContactFragment = getFragmentListContact();
        if (listContactFragment == null) return;
        if (isSelectedMode()) {
            listContactFragment.goToService(type);
        } else {
            listContactFragment.chooseServiceWithGroup(type);
        }
    }

    /**
     * Builds the use case behind the drawer tree: a repository over the shared AddressClient,
     * scoped to this service's provider number.
     */
    @NonNull
    private HierarchyAddressUseCase createHierarchyAddressUseCase() {
        HierarchyAddressUseCaseFactoryImpl factory = new HierarchyAddressUseCaseFactoryImpl();
        return factory.create(this, new HierarchyAddressRepositoryImpl(new AddressRepository(getAddressInstance())), mProviderNo);
    }

    /**
     * The footer carries the import and export actions, each of which also closes the drawer.
     */
    private void createMenuTreeFooter() {
        ConstraintLayout footerView = findViewById(R.id.address_tree_footer);
        addressMenuTreeView.createMenuTreeFooter(mProviderNo, footerView, importOnClickListener, exportOnClickListener, getScaleLevel());
    }

    private void createMenuTreeHeader() {
        LinearLayout headerView = findViewById(R.id.address_tree_header);
        addressMenuTreeView.createMenuTreeHeader(headerView, getServiceItem(mProviderNo), getScaleLevel());
    }

    /**
     * Also stores swipeRefreshLayout, which setupNavigationDrawer then uses to show the spinner
     * during the first tree fetch.
     */
    private void createSetOnRefreshListener() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void createSideMenu() {
        navigationSide = findViewById(R.id.navigation_side);
        // Side menu taps go to sideMenuClickListener (settings, home, logout).
        addressMenuTreeView.createSideMenu(navigationSide, getScaleLevel(), sideMenuClickListener);
    }

    /**
     * Locks the search and the toolbar actions while a rename, a link screen or a similar overlay
     * is active. enableSearchFrame undoes it.
     */
    private void disableSearchFrame() {
        mEdtSearch.setEnabled(false);
        mImgSearch.setEnabled(false);
        if (mItemMore != null) {
            mItemMore.setEnabled(false);
        }
        if (mItemFilter != null) {
            mItemFilter.setEnabled(false);
        }
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(false);
        }
    }

    /**
     * Re-enabling does not simply restore everything: filter stays off in selection mode, and Add
     * contact stays off while the folder is read-only or the service is not an address service.
     */
    private void enableSearchFrame() {
        mEdtSearch.setEnabled(true);
        mImgSearch.setEnabled(true);
        if (mItemMore != null) {
            mItemMore.setEnabled(true);
        }
        if (mItemFilter != null) {
            mItemFilter.setEnabled(!isSelectedMode());
        }
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(!isReadOnly && isAddressService);
        }
    }

    /**
     * Takes the first "lastname" item with non-empty text and uppercases its first character; for
     * example "tanaka" gives "T". Empty or null values are skipped, and if none qualifies
     * firstCharacter keeps its previous value.
     */
    private void firstCharacterLastName(List<AddressItem> addressItems) {
        for (AddressItem item : addressItems) {
            if (item.getId().equals("lastname")) {
                if (item.getTextValue() != null && !item.getTextValue().isEmpty()) {
                    firstCharacter = item.getTextValue().substring(0, 1).toUpperCase();
                    break;
                }
            }
        }
    }

    /**
     * Fetches the shared AddressClient from the application's data access controller by class.
     */
    private AddressClient getAddressInstance() {
        return (AddressClient) SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressClient.class);
    }

    /**
     * Reads each extra only when it is present, so the true defaults of the boolean getters are
     * never used. Folder and select extras are read only in view mode 0, and search extras only in
     * view mode 1. It must run before bindView and setupToolbar, which read these fields.
     */
    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(VIEW_MODE_KEY)) {
                viewMode = intent.getIntExtra(VIEW_MODE_KEY, 0);
            }
            if (intent.hasExtra(IS_ADDRESS_SERVICE)) {
                isAddressService = intent.getBooleanExtra(IS_ADDRESS_SERVICE, true);
            }
            if (intent.hasExtra(IS_GLOBAL_SERVICE)) {
                isGlobalService = intent.getBooleanExtra(IS_GLOBAL_SERVICE, true);
            }
            if (intent.hasExtra(PROVIDER_NO)) {
                mProviderNo = intent.getIntExtra(PROVIDER_NO, 0);
            }
            if (intent.hasExtra(URL)) {
                mUrl = intent.getStringExtra(URL);
            }
            if (intent.hasExtra(FOLDER_TYPE)) {
                mFolderType = (FolderType) intent.getSerializableExtra(FOLDER_TYPE);
            }
            if (intent.hasExtra("Mode")) {
                mContactMode = intent.getIntExtra("Mode", 0);
            }

            // view mode 1 searches by a given field and key
            if (viewMode == 0) {
                if (intent.hasExtra(FOLDER_ID)) {
                    mFolderId = intent.getStringExtra(FOLDER_ID);
                }
                if (intent.hasExtra(FOLDER_NAME)) {
                    mFolderName = intent.getStringExtra(FOLDER_NAME);
                }
                if (intent.hasExtra(SELECT_MODE)) {
                    mSelectMode = intent.getStringExtra(SELECT_MODE);
                }
                if (intent.hasExtra(CAN_EDIT_GROUP)) {
                    mCanEditGroup = intent.getBooleanExtra(CAN_EDIT_GROUP, false);
                }
            } else if (viewMode == 1) {
                if (intent.hasExtra(ADDRESS_SEARCH_FIELD)) {
                    addressSearchField = intent.getStringExtra(ADDRESS_SEARCH_FIELD);
                }
                if (intent.hasExtra(ADDRESS_SEARCH_KEY)) {
                    addressSearchKey = intent.getStringExtra(ADDRESS_SEARCH_KEY);
                }
            }
            if (intent.hasExtra(CAN_NEW)) {
                isCanNew = intent.getBooleanExtra(CAN_NEW, false);
            }
        }
        // A global service ignores any URL extra and uses the URL of its service item.
        if (isGlobalService) {
            mUrl = getServiceItem(mProviderNo).getServiceUrl();
        }
        // Search mode and service id go to the shared settings first. setInformation then writes
        // the remaining fields.
        AddressSettings.getInstance().setSearchMode(viewMode == 1);
        AddressSettings.getInstance().setServiceId(getServiceItem(mProviderNo).getServiceId());
        setInformation();
    }

    /**
     * Returns null when no fragment has the tag or when the tagged fragment is of another type.
     */
    private LinkServiceFragment getFragmentLinkService() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(LinkServiceFragment.TAG);
        if (fragment != null && fragment instanceof LinkServiceFragment) {
            return (LinkServiceFragment) fragment;
        }
        return null;
    }

    @Nullable
    private BaseListContactFragment getFragmentListContact() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(BaseListContactFragment.TAG);
        if (fragment != null && fragment instanceof BaseListContactFragment) {
            return (BaseListContactFragment) fragment;
        } else
            return null;
    }

    /**
     * Hides the keyboard and then reloads the list. If there is no list fragment it returns before
     * clearing the cache, so the cache is cleared only when a reload actually follows.
     */
    private void getListAddressFromChildFragment(boolean isNeedToClearCache) {
        hideKeyboard();
        BaseListContactFragment listContactFragment = getFragmentListContact();
        if (listContactFragment == null) return;
        if (isNeedToClearCache) {
            CacheManager.getInstance().clearCache();
        }
        listContactFragment.getListAddress();
    }

    private int getToolbarHeight() {
        Resources resources = getResources();
        return resources.getDimensionPixelSize(R.dimen.toolbar_height);
    }

    /**
     * Maps a request code to the permissions it needs and checks that every one of them was
     * granted. For example, the import code with READ_CONTACTS granted gives true. Any other code
     * gives false.
     */
    private static boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String> grantedPermissions, int permissionCode) {
        List<String> requiredPermissions;

        switch (permissionCode) {
            case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT:
                requiredPermissions = MCNContactConfirmActivity.permissions();
                break;

            case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT:
                requiredPermissions = REQUIRED_PERMISSIONS;
                break;

            default:
                return false;
        }

        return grantedPermissions.containsAll(requiredPermissions);
    }

    /**
     * A substring test on mFolderId, so any id containing "CompanyContacts" counts and a null id
     * gives false. It decides the chat icon and the filter dialog mode.
     */
    private boolean isFolderCompany(String folderId) {
        return mFolderId != null && mFolderId.contains(COMPANY_FOLDER_TYPE);
    }

    /** The group chat action: a company folder shows and the user has business chat. */
    private boolean isGroupChatAvailable() {
        return isFolderCompany(mFolderId) && BusinessChatUtil.isAvailableBusinessChat(this);
    }

    /**
     * Only GALCONTACT counts; GAL contacts also suppress the drawer in canDisplayNavigation.
     */
    private boolean isGALContactType() {
        return mFolderType == FolderType.GALCONTACT;
    }

    /**
     * Interface type 1 adds the modern menu button to the floating action menu in
     * createDefaultSubActionButtonList.
     */
    private boolean isTypeIcon() {
        return getSelrerexApplication().getUserInterfaceType() == 1;
    }

    /**
     * Builds a top-screen node for the folder and appends it to the node list loaded from the
     * current services. The list is stored as a global object under the application's icon-node
     * key. Calendar folders also get async mode, depending on the service's calendar interface.
     */
    private void onCreateShortcut(@NonNull FolderItem item) {
        final SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        List<ServiceItem> itemList = getServiceList();
        ServiceItem serviceItem = AccountUtil.getServiceItem(itemList, mProviderNo);
        IconTopNode tree = new IconTopNode(this, serviceItem, item, true);
        if (item.getFolderType() == FolderType.CALENDAR) {
            tree.setAsyncMode(AccountUtil.isAvailableCalendarInterface2(getServiceList(), serviceItem.getProviderNo()));
        }
        List nodeList = IconTopNode.loadNodeListObject(this, itemList);
        nodeList.add(tree);
        setGlobalObject(application.getIconNodeKey(), nodeList);
        // A second global entry is written under "initTopMenuActivity" together with the new node
        // list.
        application.setGlobalObject("initTopMenuActivity", "");
    }

    /**
     * Closes the more spinner first. With no contacts in the list it shows the no-data alert and
     * stops. Otherwise it opens the export confirmation screen, or asks for the missing
     * permissions and lets onRequestPermissionsResult resume the flow.
     */
    private void onExportItemMenuClick() {
        mSpinner.onDetachedFromWindow();
        List<AddressGroup> addressList = getAddressHolderList();
        if (addressList.isEmpty()) {
            showAlert(getString(R.string.Contact_Operation_Error_Title), getString(R.string.Contact_Operation_NoData_Error_Message));
            return;
        }
        List<String> permissions = MCNContactConfirmActivity.permissions();
        Collection<String> grantedPermissions = PermissionUtil.currentGrantedPermissions(this, permissions);
        if (hasValidFeatureWithGrantedPermissions(grantedPermissions, REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT)) {
            startMCNContactActivity();
        } else {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT);
        }
    }

    /**
     * Points the back icon at popping the setting fragment, which also unlocks the drawer where
     * there is one. The reload button is hidden while settings cover the list. The open drawer is
     * closed after the fragment is replaced.
     */
    private void onOpenSettingScreen() {
        imgBack.setOnClickListener(view -> {
            getSupportFragmentManager().popBackStack();
            if (canDisplayNavigation()) {
                setDrawerToggleUnlocked();
            }
        });
        if (isLoadingListError) {
            visibleReloadButton(false);
        }
        FragmentUtil.replaceFragmentNoAnim(this, R.id.rl_container_list, ContactSettingFragment.newInstance(), ContactSettingFragment.TAG);
        if (canDisplayNavigation() && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Deletes the previous Scan_Card directory under the app files before launching the scanner.
     * The scanner gets the provider and folder, and its result comes back under
     * CODE_RESULT_UPDATE_CONTACT.
     */
    private void openScreenScanCard() {
        AddressBookUtil.deleteDir(new File(getFilesDir(), "Scan_Card"));
        Intent intent = new Intent(ListContactActivity.this, ScanBusinessCardActivity.class);
        intent.putExtra(PROVIDER_NO, mProviderNo);
        intent.putExtra(FOLDER_ID, mFolderId);
        startActivityForResult(intent, CODE_RESULT_UPDATE_CONTACT);
    }

    /**
     * Hides the hamburger and keeps the drawer shut, used while searching or in settings.
     * setDrawerToggleUnlocked reverses both.
     */
    private void setDrawerToggleLockedClosed() {
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void setDrawerToggleUnlocked() {
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Schedule, phone, mail and chat icons are shown or removed independently. On Galaho devices
     * focus in touch mode follows visibility, so key navigation skips hidden icons.
     */
    private void setGroupServiceVisible(boolean enableMeeting, boolean enablePhone, boolean enableMail, boolean enableChat) {
        mImgScheduleService.setVisibility(enableMeeting ? View.VISIBLE : View.GONE);
        mImgPhoneService.setVisibility(enablePhone ? View.VISIBLE : View.GONE);
        mImgMailService.setVisibility(enableMail ? View.VISIBLE : View.GONE);
        mImgChatService.setVisibility(enableChat ? View.VISIBLE : View.GONE);
        if (AddressSettings.getInstance().isGalaho()) {
            mImgMailService.setFocusableInTouchMode(enableMail);
            mImgScheduleService.setFocusableInTouchMode(enableMeeting);
            mImgPhoneService.setFocusableInTouchMode(enablePhone);
            mImgChatService.setFocusableInTouchMode(enableChat);
        }
    }

    /**
     * Copies this activity's provider, folder, modes, URL and contact type into the shared
     * AddressSettings. It runs from getBundle and again on every onResume, so the singleton
     * matches this screen when it comes back to the front.
     */
    private void setInformation() {
        AddressSettings.getInstance().setProviderNo(mProviderNo);
        AddressSettings.getInstance().setFolderId(mFolderId);
        AddressSettings.getInstance().setModeExchangeContact(mContactMode);
        AddressSettings.getInstance().setUrlService(mUrl);
        AddressSettings.getInstance().setModeCard(mContactMode);
        // Global wins over address; a service that is neither is shown as a card list.
        // showListFragment picks the fragment class from this value.
        AddressSettings.getInstance().setContactType(isGlobalService ? AddressSettings.ContactType.Global : (isAddressService ? AddressSettings.ContactType.Address : AddressSettings.ContactType.Card));
        AddressSettings.getInstance().setTypeGALContact(isGALContactType());
    }

    /**
     * Rebuilds the toolbar menu from scratch and re-caches the three item references. The more
     * item's action view is the spinner that acts as the overflow. The spinner gets a rename entry
     * only when the folder allows editing, so its list can be empty.
     */
    private void setMenuAddressService(int menuRes, Toolbar.OnMenuItemClickListener menuItemClickListener) {
        mToolbarSearch.getMenu().clear();
        mToolbarSearch.inflateMenu(menuRes);
        final Menu menu = mToolbarSearch.getMenu();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            mItemAddContact = menu.findItem(R.id.menu_add_contact);
            mItemFilter = menu.findItem(R.id.menu_filter);
            mItemMore = menu.findItem(R.id.menu_more);
            mSpinner = (CustomSpinner) mItemMore.getActionView();
            List<OptionMenuItem> menuItems = new ArrayList<>();
            // Taking this entry both starts the rename and closes the spinner through
            // onDetachedFromWindow.
            if (mCanEditGroup) {
                menuItems.add(new OptionMenuItem(getString(R.string.menu_folder_name), R.drawable.ic_edit_black_2, new ContactMenuAdapter.OnClickMenuItem() {
                    @Override
                    public void clickMenuItem() {
                        checkAndChangeFolderName();
                        mSpinner.onDetachedFromWindow();
                    }
                }));
            }

            ContactMenuAdapter adapter = new ContactMenuAdapter(ListContactActivity.this, menuItems);

            // On Galaho devices the entry is reached by selection instead of by the adapter's
            // click callback. The entry is matched by comparing its name with the rename label.
            if (AddressSettings.getInstance().isGalaho()) {
                GalahoUtil.setViewInAppBarEnableForGalaho(mSpinner);
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        OptionMenuItem item = adapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        if (item.name.equals(getString(R.string.menu_folder_name))) {
                            checkAndChangeFolderName();
                            mSpinner.onDetachedFromWindow();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            mSpinner.setAdapter(adapter);
        }
        mToolbarSearch.setOnMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Same construction as setMenuAddressService, but the spinner always has a single Setting
     * entry that opens ContactSettingFragment.
     */
    private void setMenuExchangeService(int menuRes, Toolbar.OnMenuItemClickListener menuItemClickListener) {
        mToolbarSearch.getMenu().clear();
        mToolbarSearch.inflateMenu(menuRes);
        final Menu menu = mToolbarSearch.getMenu();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            mItemAddContact = menu.findItem(R.id.menu_add_contact);
            mItemFilter = menu.findItem(R.id.menu_filter);
            mItemMore = menu.findItem(R.id.menu_more);
            mSpinner = (CustomSpinner) mItemMore.getActionView();
            List<OptionMenuItem> menuItems = new ArrayList<>();
            menuItems.add(new OptionMenuItem(getString(R.string.menu_setting), R.drawable.ic_setting_black_2, new ContactMenuAdapter.OnClickMenuItem() {
                @Override
                public void clickMenuItem() {
                    onOpenSettingScreen();
                    mSpinner.onDetachedFromWindow();
                }
            }));

            ContactMenuAdapter adapter = new ContactMenuAdapter(ListContactActivity.this, menuItems);

            if (AddressSettings.getInstance().isGalaho()) {
                GalahoUtil.setViewInAppBarEnableForGalaho(mSpinner);
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        OptionMenuItem item = adapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        if (item.name.equals(getString(R.string.menu_setting))) {
                            onOpenSettingScreen();
                            mSpinner.onDetachedFromWindow();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            mSpinner.setAdapter(adapter);
        }
        mToolbarSearch.setOnMenuItemClickListener(menuItemClickListener);
    }


    /**
     * The toggle is registered as one drawer listener and drawerListener as another, so both see
     * every state change. The touch listener returns false, so touches still reach the drawer.
     */
    private void setupDrawer() {
        drawer = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawer, mToolbarSearch, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawer.addDrawerListener(drawerListener);
        drawer.setOnTouchListener((v, event) -> {
            // A touch down while the drawer is open resets the lock to undefined, undoing the
            // LOCKED_OPEN that drawerListener sets once the drawer is open.
            if (drawer.isDrawerOpen(Gravity.LEFT) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
            }

            return false;
        });
        setupDrawerToggleUnlocked();
    }

    /**
     * Tapping the toolbar navigation icon while the toggle shows as up unlocks the drawer again.
     */
    private void setupDrawerToggleUnlocked() {
        drawerToggle.setToolbarNavigationClickListener(view -> setDrawerToggleUnlocked());
    }

    /**
     * Order matters. The use case and the presenter are attached to the view model before
     * fetchMenuTree. The refresh layout must be found before setRefreshing, and folderDataCallback
     * turns the spinner off. Header, footer, side menu and drawer are built after the fetch has
     * started.
     */
    private void setupNavigationDrawer() {
        hierarchyAddressUseCase = createHierarchyAddressUseCase();
        addressMenuTreeViewModel.setAddressMenuTreeController(new AddressPresenter(hierarchyAddressUseCase));
        createSetOnRefreshListener();
        swipeRefreshLayout.setRefreshing(true);
        addressMenuTreeViewModel.getAddressMenuTreeController().fetchMenuTree(false, getSessionId(), folderDataCallback);
        container = findViewById(R.id.container);
        createMenuTreeHeader();
        createMenuTreeFooter();
        navigationHeader = findViewById(R.id.navigation_header);
        createSideMenu();
        setupDrawer();
    }

    /**
     * Resets the shared keyword to null, then restores it from the search-key extra, so a folder
     * listing never inherits an old search. The title and group label both show the folder name,
     * and the close icon shows only outside selection mode.
     */
    private void setupToolbar() {
        mHeightToolbar = getToolbarHeight();
        mImgClear.setVisibility(View.GONE);
        AddressSettings.getInstance().setKeyWordSearch(null);
        if (!TextUtil.isEmpty(addressSearchKey)) {
            mEdtSearch.setText(addressSearchKey);
            AddressSettings.getInstance().setKeyWordSearch(addressSearchKey);
        }
        mTvTitle.setText(mFolderName);
        mTvGroupName.setText(mFolderName);
        if ("Select".equals(mSelectMode)) {
            mTvGroupName.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
        } else {
            mTvGroupName.setVisibility(View.GONE);
            mImgClose.setVisibility(View.VISIBLE);
        }

        // Both branches inflate the same menu resource; the address type decides which spinner
        // entries are added.
        if (AddressSettings.getInstance().isAddressType()) {
            setMenuAddressService(R.menu.menu_list_contact, onMenuItemClickListener);
        } else {
            setMenuExchangeService(R.menu.menu_list_contact, onMenuItemClickListener);
        }

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action searches. The trimmed text goes to
                // updateSearchByKeyword and the drawer is locked closed while results show.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateSearchByKeyword(mEdtSearch.getText().toString().trim());
                    if (canDisplayNavigation()) {
                        setDrawerToggleLockedClosed();
                    }
                    return true;
                }
                return false;
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the search box holds text.
                if (s.length() == 0) {
                    mImgClear.setVisibility(View.GONE);
                } else {
                    mImgClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        mEdtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the search box opens the search state (cancel label, cursor,
                // collapsed toolbar). Returning false lets the field handle the touch normally.
                showKeyboard();
                return false;
            }
        });

        mImgSearch.setOnClickListener(optionClick);
        mTvCancelSearch.setOnClickListener(optionClick);
        mImgClear.setOnClickListener(optionClick);
        // In selection mode the group option bar gives way to the Ok button and the first filter
        // icon. The filter icon shows only when there is more than one sort item.
        if (isSelectedMode()) {
            mLLOptionGroup.setVisibility(View.GONE);
            mTvOk.setVisibility(View.VISIBLE);
            visibleFilterOpt(mImgFilterOpt1);
            // The group name's right margin is the measured Ok width plus dimen_55 when the filter
            // icon shows, otherwise dimen_10. For example, an Ok width of 120 px with dimen_55 at
            // 165 px gives 285 px. The listener stays attached, so this runs on every layout pass;
            // new params are set only when the margin changed, since setting them lays out again.
            mTvOk.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            if (mTvOk == null) return;
                            int widthTvOk = mTvOk.getMeasuredWidth();
                            int marginRight = mImgFilterOpt1.getVisibility() == View.VISIBLE ? getResources().getDimensionPixelSize(R.dimen.dimen_55) : getResources().getDimensionPixelSize(R.dimen.dimen_10);
                            marginRight += widthTvOk;
                            if (((ViewGroup.MarginLayoutParams) mTvGroupName.getLayoutParams()).rightMargin == marginRight) return;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(0, 0, marginRight, 0);
                            mTvGroupName.setLayoutParams(params);
                        }
                    }
            );
        } else {
            mLLOptionGroup.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.GONE);
            mImgFilterOpt1.setVisibility(View.GONE);
        }
        // Schedule shows only outside search-field mode, and only for GAL contacts or for address
        // services with a calendar. Phone and mail always show, and chat only for a company folder
        // with business chat.
        setGroupServiceVisible(!isInSearchFieldMode() && (isGALContactType() || (isAddressService && isCalendarServiceAvailable())),
                true, true, isGroupChatAvailable());
        mImgClose.setOnClickListener(optionClick);
        mTvOk.setOnClickListener(optionClick);
        mImgFilterOpt1.setOnClickListener(optionClick);
        mImgFilterOpt2.setOnClickListener(optionClick);
        mImgScheduleService.setOnClickListener(optionClick);
        mImgPhoneService.setOnClickListener(optionClick);
        mImgChatService.setOnClickListener(optionClick);
        mImgMailService.setOnClickListener(optionClick);
        mEdtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done sends the trimmed new folder name to the presenter. The answer comes back
                // through onChangeNewGroupName or onChangeNewGroupFail. mInputtedFolderName keeps
                // the text for the failure message.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    mInputtedFolderName = mEdtTitle.getText().toString().trim();
                    mListContactPresenter.changeFolderName(getSessionId(), mProviderNo, mFolderId, mInputtedFolderName);
                    return true;
                }
                return false;
            }
        });
        fabReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload hides the button only when a list fragment exists to reload.
                final BaseListContactFragment listContactFragment = getFragmentListContact();
                if (null != listContactFragment) {
                    listContactFragment.reloadData();
                    visibleReloadButton(false);
                }
            }
        });
    }

    /**
     * The view model is scoped to this activity, and the three observers are tied to its
     * lifecycle. The tree, the header and the avatar are each redrawn whenever the callbacks post
     * new values.
     */
    private void setupViewModel() {
        addressMenuTreeViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        final Observer<List> menuTreeObserver = item -> addressMenuTreeView.createMenuTree(container, item, textClickListener, folderLongClickListener, childListClickListener, mFolderId, getScaleLevel());
        final Observer<AddressBook> addressObserver = item -> addressMenuTreeView.createHeader(navigationHeader, navigationHeaderOnClickListener, item, getScaleLevel());
        final Observer<String> avatarInfoObserver = item -> addressMenuTreeView.setHeaderAvatar(navigationHeader, item, firstCharacter);
        addressMenuTreeViewModel.getMenuTreeData().observe(this, menuTreeObserver);
        addressMenuTreeViewModel.getAddressData().observe(this, addressObserver);
        addressMenuTreeViewModel.getAvatarFilePath().observe(this, avatarInfoObserver);
    }

    /**
     * On Yes the permission check runs, and the import starts once READ_CONTACTS is held. No does
     * nothing.
     */
    private void showImportAddressDialog() {
        showYesNoDialog(getString(R.string.Contact_Import_Confirm_Title), getString(R.string.Contact_Import_Confirm_Message), new BaseActivity.YesNoListener() {
            @Override
            public void performNo() {
            }

            @Override
            public void performYes() {
                startReadContactPermissionCheck();
            }
        });
    }

    /**
     * Enters the search state: the cancel label shows, the soft input is requested, and the search
     * toolbar collapses to 0 height over 300 ms. hideKeyboard reverses this.
     */
    private void showKeyboard() {
        mTvCancelSearch.setVisibility(View.VISIBLE);
        mEdtSearch.setCursorVisible(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        AnimationUtil.collapse(mToolbarSearch, 300, 0);
        hideToolbar();
    }

    /**
     * The contact type was set by setInformation during getBundle. Card and Global get their own
     * fragments, and any other type gets the address list with the folder and search arguments.
     */
    private void showListFragment() {
        AddressSettings.ContactType contactType = AddressSettings.getInstance().getContactType();
        BaseListContactFragment fragment;
        switch (contactType) {
            case Card:
                fragment = ListCardFragment.newInstance(mProviderNo, mFolderId, mFolderType, mUrl);
                break;
            case Global:
                fragment = ListGlobalFragment.newInstance(mProviderNo);
                break;
            default:
                fragment = ListAddressFragment.newInstance(mProviderNo, mFolderId, mFolderName, mSelectMode,
                        mCanEditGroup, addressSearchField, addressSearchKey);
                break;
        }
        FragmentUtil.openFragmentNoAnim(this, R.id.rl_container_list, fragment, BaseListContactFragment.TAG);
    }

    /**
     * The name of the long-pressed folder goes into the confirmation text. The item is kept so
     * that onPositiveButtonClick can build its shortcut.
     */
    private void showShortcutDialogFragment(FolderItem item) {
        ShortcutConfirmDialogFragment.Companion.newInstance(getString(R.string.confirm),
                getString(R.string.create_shortcut_confirm, item.getName()),
                getString(R.string.ok),
                getString(R.string.cancel), getDialogTheme())
                .show(getSupportFragmentManager(), ShortcutConfirmDialogFragment.class.getSimpleName());
        shortcutItem = item;
    }

    /**
     * The replace is not added to the back stack, so back does not step through earlier folders. A
     * ListAddressFragment is always used here, whatever the contact type. The presence service
     * stops with the folder shown; the new list starts it again for a company folder.
     */
    private void updateListAddressFragment(FolderItem item, MenuTreeHolder menuTreeHolder) {
        addressMenuTreeView.setRowSelectionColor(menuTreeHolder);
        setFolder(item);
        CheckPresenceService.stopService(this);
        ListAddressFragment fragment = ListAddressFragment.newInstance(mProviderNo, item.getFolderId(), item.getName(),
                mSelectMode, mCanEditGroup, addressSearchField, addressSearchKey);
        getSupportFragmentManager().beginTransaction().disallowAddToBackStack()
                .replace(R.id.rl_container_list, fragment, BaseListContactFragment.TAG).commit();
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * The folder shown gives the title, the flags and the toolbar's actions. Folder fields are
     * updated before the menu is rebuilt, because the menu reads mCanEditGroup.
     */
    private void setFolder(FolderItem item) {
        mTvTitle.setText(item.getName());
        isCanNew = item.isCanNew();
        mFolderId = item.getFolderId();
        mFolderName = item.getName();
        mCanEditGroup = item.isCanEditGroupFlag();
        if (AddressSettings.getInstance().isAddressType()) {
            setMenuAddressService(R.menu.menu_list_contact, onMenuItemClickListener);
        } else {
            setMenuExchangeService(R.menu.menu_list_contact, onMenuItemClickListener);
        }
        mImgChatService.setVisibility(isGroupChatAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the first filter icon. Outside search-field mode an empty keyword clears the search
     * and reloads the plain list, re-showing that filter icon in selection mode. Any other case,
     * including an empty keyword in search-field mode, resets the fragment's paging and selection
     * and runs the keyword search.
     */
    private void updateSearchByKeyword(String keyword) {
        mImgFilterOpt1.setVisibility(View.GONE);
        if (!isInSearchFieldMode() && (keyword == null || keyword.length() == 0)) {
            if (isSelectedMode()) {
                visibleFilterOpt(mImgFilterOpt1);
            }
            AddressSettings.getInstance().setKeyWordSearch(null);
            getListAddressFromChildFragment(false);
            return;
        }
        hideKeyboard();
        AddressSettings.getInstance().setKeyWordSearch(keyword);
        BaseListContactFragment listContactFragment = getFragmentListContact();
        if (listContactFragment != null) {
            listContactFragment.resetData();
            listContactFragment.setLoadMoreMode();
            listContactFragment.cancelPreviousRequestIfNeed();
            listContactFragment.setChosenContact();
            listContactFragment.onSearchByKeyWord(keyword);
        }
    }

    /**
     * Hidden only when a sort holder exists with at most one sort item; a null holder leaves the
     * icon visible. For example, 1 item gives GONE and 2 give VISIBLE.
     */
    private void visibleFilterOpt(View view) {
        SortHolder sortHolder = mListContactPresenter.getSortHolder();
        view.setVisibility(sortHolder != null && sortHolder.getSortItems().size() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Home is always offered; interface type 1 adds the modern menu button after it.
     */
    @Override
    public List<SubActionButton> createDefaultSubActionButtonList() {
        List<SubActionButton> subActionButtons = new ArrayList<>();
        if (isTypeIcon()) {
            subActionButtons.add(createHomeSubActionButton());
            subActionButtons.add(createModernMenuSubActionButton());
        } else {
            subActionButtons.add(createHomeSubActionButton());
        }
        return subActionButtons;
    }

    /**
     * Unwraps the fragment's current rows into their address groups, in list order. It returns an
     * empty list when no list fragment exists, which the export treats as no data.
     */
    public List<AddressGroup> getAddressHolderList() {
        final BaseListContactFragment listContactFragment = getFragmentListContact();
        if (listContactFragment == null) return new ArrayList<>();

        List<ContactListItem> contactItems = listContactFragment.getAllCurrentContacts();
        List<AddressGroup> holders = new ArrayList<>();
        for (ContactListItem item : contactItems) {
            holders.add(item.getItem());
        }
        return holders;
    }

    /**
     * Starts the business chat picker over the contact's chat accounts. The account picked is
     * looked up and its chat data is fetched, with the result arriving in
     * onGetBusinessChatSuccess.
     */
    public void getDataBusinessChat(AddressGroup holder) {
        if (holder == null) return;
        BusinessChatUtil.startBusinessChatService(this, holder.getBusinessChats(), item -> {
            BusinessChatUser bizChatUser = BusinessChatUtil.getUserBusinessChat(item, holder.getBusinessChats());
            if (bizChatUser == null) return;
            presenter.getBusinessChatData(getSessionId(), bizChatUser.getProviderNo(), bizChatUser.getUserID(), true);
        });
    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    @Override
    public int getPrimaryColor() {
        return ThemeColors.getInstance().getPrimaryColorRes();
    }

    @Override
    protected int getResLayoutIndicator() {
        return R.id.pb_loading;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_list_contact;
    }

    /**
     * An open link-service screen takes the group week data first. Only without it does the list
     * fragment receive the data.
     */
    @Override
    protected void goToGroupWeek2Classic(GroupWeekData groupWeekData, GroupWeekOption groupWeekOption, ServiceResult serviceResult) {
        super.goToGroupWeek2Classic(groupWeekData, groupWeekOption, serviceResult);
        LinkServiceFragment linkServiceFragment = getFragmentLinkService();
        if (linkServiceFragment != null) {
            linkServiceFragment.getDataGroupWeek2Classic(groupWeekData, groupWeekOption, serviceResult);
        } else {
            BaseListContactFragment listContactFragment = getFragmentListContact();
            if (listContactFragment == null) return;
            listContactFragment.getDataGroupWeek2Classic(groupWeekData, groupWeekOption, serviceResult);
        }
    }

    /**
     * Same routing as goToGroupWeek2Classic: the link-service screen first, otherwise the list
     * fragment.
     */
    @Override
    protected <T> void goToGroupWeekClassic(int processTypeScheduler, T serviceData) {
        super.goToGroupWeekClassic(processTypeScheduler, serviceData);
        LinkServiceFragment linkServiceFragment = getFragmentLinkService();
        if (linkServiceFragment != null) {
            linkServiceFragment.getDataGroupWeekClassic(getSessionId(), processTypeScheduler, serviceData);
        } else {
            BaseListContactFragment listContactFragment = getFragmentListContact();
            if (listContactFragment == null) return;
            listContactFragment.getDataGroupWeekClassic(getSessionId(), processTypeScheduler, serviceData);
        }
    }

    /**
     * Leaves the search state: the cancel label and cursor go, the soft keyboard is hidden for the
     * focused view, and the toolbar expands back to its stored height. showToolbar is skipped on
     * Galaho devices.
     */
    public void hideKeyboard() {
        mTvCancelSearch.setVisibility(View.GONE);
        mEdtSearch.setCursorVisible(false);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        AnimationUtil.expand(mToolbarSearch, 300, mHeightToolbar);
        if (!isGalaho()) {
            showToolbar();
        }
    }

    @Override
    protected ListContactPresenterBase initPresenter() {
        return mListContactPresenter;
    }

    public boolean isInSearchFieldMode() {
        return AddressSettings.getInstance().isSearchMode();
    }

    public boolean isSearching() {
        return !TextUtil.isEmpty(AddressSettings.getInstance().getKeyWordSearch());
    }

    public boolean isSelectedMode() {
        return "Select".equals(mSelectMode);
    }

    /**
     * Only RESULT_OK is handled. The export needs WRITE_CONTACTS at this point and reads the
     * account and group from the returned data. Edits and scans reload the list with the cache
     * cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_FOR_ADDRESS_EXPORT:
                    if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
                        String exportGroupName = data.getStringExtra("contactExportGroup");
                        Account account = data.getParcelableExtra("contactExportAccount");
                        presenter.exportAddresses(account, exportGroupName, getAddressHolderList(), this);
                    }
                    break;
                case CODE_RESULT_UPDATE_CONTACT:
                case EditContactActivity.REQUEST_CODE:
                    getListAddressFromChildFragment(true);
                    break;
            }
        }
    }

    /**
     * Back is handled in priority order: the Galaho link screen closes, view mode 1 leaves the
     * screen, group mode closes, an active search clears, and a renamed folder finishes with
     * result 120. Only after all of these does normal back apply.
     */
    @Override
    public void onBackPressed() {
        if (isGalaho()) {
            Fragment fragmentById = getSupportFragmentManager().findFragmentById(frgContainer);
            if (fragmentById instanceof LinkServiceFragment) {
                closeLinkServiceFragment();
                return;
            }
        }
        final BaseListContactFragment listContactFragment = getFragmentListContact();

        if (viewMode == 1) {
            super.onBackPressed();
        } else if (!isSelectedMode() && listContactFragment != null && listContactFragment.isGrouping()) {
            listContactFragment.onCloseGroupMode();
        } else if (!TextUtil.isEmpty(AddressSettings.getInstance().getKeyWordSearch())) {
            if (canDisplayNavigation()) {
                setDrawerToggleUnlocked();
            }
            // Clearing the box and searching with "" goes down the empty-keyword path of
            // updateSearchByKeyword, which reloads the unfiltered list.
            mEdtSearch.setText("");
            updateSearchByKeyword("");
        } else {
            if (isChangeFolderName) {
                Intent intent = new Intent();
                intent.putExtra("ProviderNo", mProviderNo);
                setResult(120, intent);
                finish();
            } else {
                super.onBackPressed();
                if (canDisplayNavigation()) {
                    setDrawerToggleUnlocked();
                }
            }
        }
    }

    /**
     * Puts the title back. When a name was entered the title shows it, even though the rename
     * failed. An empty input gets the dedicated empty-name error, and any other failure shows the
     * presenter's message.
     */
    @Override
    public void onChangeNewGroupFail(String message) {
        mTvTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.GONE);
        enableSearchFrame();
        isChangeFolderName = false;
        if (!TextUtil.isEmpty(mInputtedFolderName)) {
            mTvTitle.setText(mInputtedFolderName);
        }
        DialogUtil.showDismissDialog(ListContactActivity.this,
                TextUtil.isEmpty(mInputtedFolderName) ? getString(R.string.edit_foldername_empty_error) : message,
                ThemeColors.getInstance().getDialogDatePickerTheme());
    }

    /**
     * Sets isChangeFolderName, so back returns result 120. The list is reloaded with the cache
     * cleared and the drawer tree, where there is one, is refetched.
     */
    @Override
    public void onChangeNewGroupName(String newGroupName) {
        // The new name is stored before the reload, so later screens and the group label use it.
        mFolderName = newGroupName;
        mTvTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.GONE);
        mTvTitle.setText(newGroupName);
        mTvGroupName.setText(newGroupName);
        enableSearchFrame();
        isChangeFolderName = true;
        getListAddressFromChildFragment(true);
        if (canDisplayNavigation()) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Sets the display labels of the shared SortFilterOption constants from resources before the
     * dialog reads them. The dialog's mode depends on whether a company folder is shown, and
     * applying it reloads the list without clearing the cache.
     */
    @Override
    public void onChooseFilterSortOption(List<Integer> typeSort, List<String> listTypeNameSort, LinkedHashMap<String, List<SortFilterOption>> hashMapResults) {
        SortFilterOption.SORT_TITLE.setType(getString(R.string.label_sort));
        SortFilterOption.SORT_BY_NAME.setType(getString(R.string.sort_by_name));
        SortFilterOption.SORT_BY_COMPANY.setType(getString(R.string.sort_by_company));
        SortFilterOption.SORT_BY_DEPARTMENT.setType(getString(R.string.sort_by_department));

        SortFilterOption.FILTER_TITLE.setType(getString(R.string.label_filter));
        SortFilterOption.FILTER_BY_USER_ONLINE.setType(getString(R.string.filter_by_user_online));
        SortFilterOption.FILTER_BY_USER_OFFLINE.setType(getString(R.string.filter_by_user_offline));
        SortFilterOption.FILTER_BY_FAVOURITE.setType(getString(R.string.filter_by_favorite));

        FilterSortDialog dialogFilterSort = new FilterSortDialog(this, isFolderCompany(mFolderId), new FilterSortCallback.Listener() {
            @Override
            public void filterAndSortList() {
                getListAddressFromChildFragment(false);
            }
        });
        dialogFilterSort.show();
    }

    /**
     * Caches the menu items so that enableSearchFrame, disableSearchFrame and setReadOnly can
     * toggle them. setupToolbar later replaces them with the toolbar menu's items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_contact, menu);
        mItemAddContact = menu.findItem(R.id.menu_add_contact);
        mItemFilter = menu.findItem(R.id.menu_filter);
        mItemMore = menu.findItem(R.id.menu_more);
        return true;
    }

    /**
     * The presence service is stopped, whichever folder shows. Sort and filter are cleared in the
     * shared settings so the next list starts unfiltered. The menu tree is cancelled only when
     * navigation was set up, since the view model is null otherwise.
     */
    @Override
    protected void onDestroy() {
        CheckPresenceService.stopService(ListContactActivity.this);
        AddressSettings.getInstance().setTypeSort(null);
        AddressSettings.getInstance().setTypeFilter(null);
        CacheManager.getInstance().clearCache();
        AddressBookPairUtil.modernRemovePairAddressBook();
        if (canDisplayNavigation()) {
            addressMenuTreeViewModel.getAddressMenuTreeController().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFabMenuStateChanged(boolean open, boolean immediately) {

    }

    /**
     * Starts the chat with the first user returned, for the contact stored by
     * showLinkServiceFragment.
     */
    @Override
    public void onGetBusinessChatSuccess(List<BusinessChatUser> userIds) {
        if (addressHolder == null) return;
        BusinessChatUtil.startBizChat(this, userIds.get(0).getProviderNo(), userIds.get(0).getUserID(), addressHolder);
    }

    /**
     * The list reloads with the cache cleared only after the user dismisses the confirmation.
     */
    @Override
    public void onGetImportAddressesSuccess() {
        DialogUtil.showDismissDialog(this, getString(R.string.Contact_Import_Operation_Done_Title),
                getString(R.string.Contact_Import_Operation_Done_Message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getListAddressFromChildFragment(true);
                    }
                },
                null,
                ThemeColors.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void onOpenAddScreen(AddressGroup addressHolder) {
        // Opens the editor in new-contact mode for the current provider and folder, prefilled with
        // the given address group.
        EditContactActivity.start(this, true, mProviderNo, mFolderId, addressHolder, null);
    }

    @Override
    public void onPositiveButtonClick() {
        onCreateShortcut(shortcutItem);
    }

    /**
     * Camera results return here at once. A grant opens the scanner, and a denial or an empty
     * result finishes the activity. Any unknown code throws in debug mode and is ignored
     * otherwise.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantedResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScreenScanCard();
                } else {
                    finish();
                }
                return;
            // Export and import go on to the shared check below, which goes on with the export or
            // the import only when its permissions were granted.
            case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT:
            case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT:
                break;
            default:
                if (isDebugMode()) {
                    throw new RuntimeException("program error");
                } else {
                    return;
                }
        }

        // Both the export and import codes land here. A full grant resumes the flow that asked for
        // it; otherwise the never-ask-again case is handed to PermissionUtil.
        Collection<String> grantedPermissions = PermissionUtil.grantedPermissionsFromResult(permissions, grantedResults);
        if (hasValidFeatureWithGrantedPermissions(grantedPermissions, requestCode)) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT:
                    startMCNContactActivity();
                    break;

                case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT:
                    startReadContactPermissionCheck();
                    break;
            }
        } else {
            PermissionUtil.deniedPermissionsByNeverAskedAgain(this, permissions, grantedResults);
        }
    }

    /**
     * On every return to the screen the soft keyboard is forced hidden, the shared settings are
     * rewritten for this activity, and the address book pair is pushed. onDestroy removes the
     * pair.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setInformation();
        AddressBookPairUtil.modernPushToPairAddressBook();
    }

    /**
     * Option 0 asks the presenter for a new-contact form. Any other option scans a card,
     * requesting the camera permission first when it is missing.
     */
    @OnClick(R.id.fab_scan_card)
    void onScanCard() {
        showActionSheetAddress(new ActionOptionListener() {
            @Override
            public void onClickOption(int position) {
                if (position == 0) {
                    mListContactPresenter.getNewInfoContact(getSessionId(), mProviderNo, mFolderId);
                } else {
                    if (ContextCompat.checkSelfPermission(ListContactActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ListContactActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        openScreenScanCard();
                    }
                }

            }
        });

    }

    /**
     * In selection mode, Ok is usable only when at least one contact is chosen. At 0 it is dimmed
     * to 30% opacity, disabled and unfocusable.
     */
    public void onUpdateNumberOfContact(int countStateSelected) {
        if (isSelectedMode()) {
            boolean enabled = countStateSelected > 0;
            mTvOk.setAlpha(enabled ? 1.0f : 0.3f);
            mTvOk.setFocusable(enabled);
            mTvOk.setEnabled(enabled);
        }
    }

    /**
     * OpenCV is initialised before any scan can start. Keyboard visibility toggles the toolbar.
     * getBundle, bindView, setupToolbar and showListFragment must run in this order, and the
     * drawer is either fully built or locked closed.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        OpenCVLoader.initDebug();
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    disableToolbar();
                } else {
                    enableToolbar();
                }
            }
        });
        getBundle();
        bindView();
        setupToolbar();
        showListFragment();
        if (canDisplayNavigation()) {
            setupViewModel();
            setupNavigationDrawer();
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Tablets put the reload button 90 dp-based units from the bottom, phones 60, matching
     * setBottomFabScanCard.
     */
    public void setBottomFabReload(boolean isTabletMode) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fabReload.getLayoutParams();
        int dimenRes = isTabletMode ? R.dimen.dimen_90 : R.dimen.dimen_60;
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(dimenRes);
        fabReload.setLayoutParams(layoutParams);
    }

    public void setBottomFabScanCard(boolean isTabletMode) {
        ViewGroup.MarginLayoutParams margin = ((ViewGroup.MarginLayoutParams) fabScanCard.getLayoutParams());
        int dimenRes = isTabletMode ? R.dimen.dimen_90 : R.dimen.dimen_60;
        margin.bottomMargin = getResources().getDimensionPixelOffset(dimenRes);
        fabScanCard.setLayoutParams(margin);
    }

    /**
     * Dims a group service icon to 30% and disables it, or restores it to full opacity. Unknown
     * types are ignored.
     */
    public void setIconGroupVisible(BusinessChatUtil.ServiceType serviceType, boolean isEnable) {
        switch (serviceType) {
            case schedule:
                mImgScheduleService.setAlpha(isEnable ? 1.0f : 0.3f);
                mImgScheduleService.setEnabled(isEnable);
                break;

            case phone:
                mImgPhoneService.setAlpha(isEnable ? 1.0f : 0.3f);
                mImgPhoneService.setEnabled(isEnable);
                break;

            case mail:
                mImgMailService.setAlpha(isEnable ? 1.0f : 0.3f);
                mImgMailService.setEnabled(isEnable);
                break;

            case chat:
                mImgChatService.setAlpha(isEnable ? 1.0f : 0.3f);
                mImgChatService.setEnabled(isEnable);
                break;

            default:
                break;
        }
    }

    public void setIsFirstLoadSuccess() {
        mListContactPresenter.setFirstLoadSuccess(true);
    }

    /** A caller that named no folder (the service list) shows the folder the server listed as its own. */
    public void setListedFolder(FolderItem item) {
        if (TextUtil.isEmpty(mFolderId)) {
            setFolder(item);
        }
    }

    /** The listed folder takes no new contacts: Add contact is off. */
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(!isReadOnly && isAddressService);
        }
    }

    /**
     * Each flag shows or hides one toolbar bar: folder name, group actions, search. The second
     * filter icon shows only when not searching and when there is more than one sort item.
     */
    public void setToolbarLayout(boolean isActionMember, boolean isActionMemberLongClick, boolean isSearch) {
        rlFolderName.setVisibility(isActionMember ? View.VISIBLE : View.GONE);
        mRlGroup.setVisibility(isActionMemberLongClick ? View.VISIBLE : View.GONE);
        rlSetting.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        if (!isSearching()) {
            visibleFilterOpt(mImgFilterOpt2);
        } else {
            mImgFilterOpt2.setVisibility(View.GONE);
        }
    }

    /**
     * The scan-card button needs new-contact rights, an address service and the visible flag
     * together. Filter visibility goes through the presenter and is off in selection mode and
     * while searching.
     */
    public void setVisibilityItemMenu(boolean isVisibility) {
        fabScanCard.setVisibility(isCanNew && isAddressService && isVisibility ? View.VISIBLE : View.GONE);
        mItemMore.setVisible(isVisibility);
        boolean isShowFilter = !isSelectedMode() && !isSearching() && isVisibility;
        mListContactPresenter.visibleItemFilter(isShowFilter);
        setBottomFabScanCard(AddressBookUtil.isTabletAddressBook(this));
    }

    public void setVisibilitySearchContainer(boolean isVisibility) {
        lnSearchContainer.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setVisibleItemFilter(boolean isVisibility) {
        mListContactPresenter.visibleItemFilter(isVisibility);
    }

    /**
     * Clears the chosen calendar service first. The sheet always lists two options, but only gains
     * the camera icon when OCR is enabled for the provider. With one icon the sheet is skipped and
     * option 0 is chosen directly, so without OCR the user goes straight to the new-contact form.
     */
    public void showActionSheetAddress(ActionOptionListener onClickOption) {
        List<Integer> icons = new ArrayList<>();
        AddressSettings.getInstance().setChosenCalendarService(null);
        final List<String> options = new ArrayList<>();
        options.add(getString(R.string.user_item));
        options.add(getString(R.string.scan_card));

        icons.add(R.drawable.icon_group);
        if (AddressBookUtil.isOcrEnabled(this, mProviderNo)) {
            icons.add(R.drawable.ic_camera_scan_card);
        }
        if (icons.size() > 1) {
            ActionSheetDialog optionsSheet = new ActionSheetDialog(this, options, new ArrayList<>(), R.style.TransparentDialog,
                    AddressSettings.getInstance().getScaleLevel(), ThemeColors.getInstance().getPrimaryColorRes(), icons) {

                @Override
                protected View.OnClickListener getClickListener(final int position, TextView textView) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickOption.onClickOption(position);
                            dismiss();
                        }
                    };
                }

                @Override
                protected int getContentView() {
                    return R.layout.dialog_single_action_sheet;
                }

                @Override
                protected void highLightChosenOption(String s, TextView textView, int selectionPosition) {
                }

                @Override
                protected void unHighLightChosenOption(String s, TextView textView) {
                }
            };

            optionsSheet.show();
        } else {
            onClickOption.onClickOption(0);
        }
    }

    /**
     * Both cases share the title; only the message tells no-data from a general failure.
     */
    @Override
    public void showImportExportError(boolean showNoDataError) {
        String title;
        int message;
        if (showNoDataError) {
            title = getString(R.string.Contact_Operation_Error_Title);
            message = R.string.Contact_Operation_NoData_Error_Message;
        } else {
            title = getString(R.string.Contact_Operation_Error_Title);
            message = R.string.Contact_Operation_Error_Message;
        }
        showAlert(title, getString(message));
    }

    @Override
    public void showItemFilter(boolean isVisibility) {
        if (mItemFilter != null) {
            mItemFilter.setVisible(isVisibility);
        }
    }

    /**
     * Ignores a null contact. Otherwise it stores the contact for later chat starts, hides the
     * reload button while the link screen covers the list, and locks the search frame. On Galaho
     * devices it also blocks focus behind the overlay.
     */
    public void showLinkServiceFragment(float scaleLevel, AddressGroup holder) {
        if (holder == null) return;
        this.addressHolder = holder;
        if (isLoadingListError) {
            visibleReloadButton(false);
        }
        FragmentUtil.openFragmentNoAnim(this, R.id.fl_container,
                LinkServiceFragment.newInstance(scaleLevel, mProviderNo, mFolderId, holder), LinkServiceFragment.TAG);
        disableSearchFrame();
        if (isGalaho()) {
            blockFocusView(true);
        }
    }

    /**
     * Same as the contact overload, but built from link data and the folder type, and
     * addressHolder is left unchanged.
     */
    public void showLinkServiceFragment(float scaleLevel, LinkData linkData) {
        if (linkData == null) return;
        if (isLoadingListError) {
            visibleReloadButton(false);
        }
        FragmentUtil.openFragmentNoAnim(this, R.id.fl_container,
                LinkServiceFragment.newInstance(scaleLevel, mProviderNo, mFolderId, mFolderType, linkData), LinkServiceFragment.TAG);
        disableSearchFrame();
        if (isGalaho()) {
            blockFocusView(true);
        }
    }

    /**
     * The selected sort is applied by reloading the list with the cache kept.
     */
    @Override
    public void showSortWithSortHolderDialog(SortHolder sortHolder) {
        SortHolderDialog dialogSort = new SortHolderDialog(this, sortHolder, new FilterSortCallback.Listener() {
            @Override
            public void filterAndSortList() {
                getListAddressFromChildFragment(false);
            }
        });
        dialogSort.show();
    }

    /**
     * Passes the stored auth key, or "" when none is saved, to the presence socket for the given
     * folder type. onDestroy and a folder switch stop the service.
     */
    public void startCheckPresence(String folderTypeID) {
        String secureKey = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey), "");
        CheckPresenceService.startServiceSocket(ListContactActivity.this, folderTypeID, secureKey);
    }

    /**
     * Applies one theme color resource to the search bar, progress bar, search text, both floating
     * buttons and the toolbar. The drawer header and side use the theme's primary and secondary
     * colors when the drawer exists.
     */
    public void updateColorThemeForView(int statusBarColor) {
        mLLContainSearch.setBackgroundResource(statusBarColor);
        mPbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, statusBarColor), PorterDuff.Mode.SRC_IN);
        mEdtSearch.setTextColor(ContextCompat.getColor(this, statusBarColor));
        fabReload.setBackgroundTintList(ColorStateList.valueOf(ResourceUtil.getColor(statusBarColor)));
        fabScanCard.setBackgroundTintList(ColorStateList.valueOf(ResourceUtil.getColor(statusBarColor)));
        mToolbarSearch.setBackgroundResource(statusBarColor);
        if (canDisplayNavigation()) {
            navigationHeader.setBackgroundResource(ThemeColors.getInstance().getPrimaryColorRes());
            navigationSide.setBackgroundResource(ThemeColors.getInstance().getSecondaryColorRes());
        }
    }

    /**
     * The bottom margin is reapplied after each visibility change, so it matches the current
     * tablet or phone layout.
     */
    public void visibleReloadButton(boolean isVisibility) {
        fabReload.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        setBottomFabReload(AddressBookUtil.isTabletAddressBook(this));
    }

    /**
     * Closes the link screen, restoring the search frame and the reload button, when the modern
     * calendar opens.
     */
    @Override
    protected void willGoToModernCalendar() {
        super.willGoToModernCalendar();
        closeLinkServiceFragment();
    }

    /**
     * Receives the index of the tapped option from showActionSheetAddress: 0 for the user item, 1
     * for the card scan.
     */
    public interface ActionOptionListener {
        void onClickOption(int position);
    }

    /**
     * One handler for all toolbar and group controls, dispatched on view id. Ok is handled like
     * the mail icon and sends the selection through the mail service.
     */
    private final View.OnClickListener optionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_filter_1 || id == R.id.img_filter_2) {
                mListContactPresenter.showFilterSort(isFolderCompany(mFolderId));
            } else if (id == R.id.img_schedule_service) {
                chooseServiceAfterGroup(BusinessChatUtil.ServiceType.schedule);
            } else if (id == R.id.img_phone_service) {
                chooseServiceAfterGroup(BusinessChatUtil.ServiceType.phone);
            } else if (id == R.id.img_chat_service) {
                chooseServiceAfterGroup(BusinessChatUtil.ServiceType.chat);
            } else if (id == R.id.img_mail_service || id == R.id.tv_ok) {
                chooseServiceAfterGroup(BusinessChatUtil.ServiceType.mail);
            } else if (id == R.id.img_search) {
                updateSearchByKeyword(mEdtSearch.getText().toString().trim());
            } else if (id == R.id.img_clear) {
                mEdtSearch.setText("");
            } else if (id == R.id.img_close) {
                closeGroupContact();
            } else if (id == R.id.tv_cancel_search) {
                mEdtSearch.setText("");
                hideKeyboard();
            }
        }
    };

    /**
     * Filter opens the sort and filter choice, and Add contact requests a new-contact form. Every
     * item is reported as handled, including the more item.
     */
    @NonNull
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener
            = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            final int id = item.getItemId();

            if (id == R.id.menu_filter) {
                mListContactPresenter.showFilterSort(isFolderCompany(mFolderId));
            } else if (id == R.id.menu_add_contact) {
                mListContactPresenter.getNewInfoContact(getSessionId(), mProviderNo, mFolderId);
            }
            return true;
        }
    };


    /**
     * Its result comes back as RESULT_FOR_ADDRESS_EXPORT in onActivityResult.
     */
    private void startMCNContactActivity() {
        startActivityForResult(new Intent(this, MCNContactConfirmActivity.class), RESULT_FOR_ADDRESS_EXPORT);
    }

    /**
     * Starts the import directly when READ_CONTACTS is held; otherwise it requests it, and
     * onRequestPermissionsResult calls this method again on a grant.
     */
    private void startReadContactPermissionCheck() {
        Collection<String> grantedPermissions =
                PermissionUtil.currentGrantedPermissions(this, REQUIRED_PERMISSIONS);

        if (hasValidFeatureWithGrantedPermissions(
                grantedPermissions, REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT)) {
            presenter.importAddresses(getSessionId(), mProviderNo, this);
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    REQUIRED_PERMISSIONS.toArray(new String[0]),
                    REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT);
        }
    }

    /**
     * Keeps the drawer pinned open once opened. It fetches the user's address on open only when
     * the existence flag has a value and that value is false.
     */
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            hideKeyboard();
            mTvTitle.setVisibility(View.VISIBLE);
            mEdtTitle.setVisibility(View.GONE);
            disableToolbar();
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            if (addressMenuTreeViewModel.getAddressDataExists().getValue() != null) {
                if (!addressMenuTreeViewModel.getAddressDataExists().getValue()) {
                    addressMenuTreeViewModel.getAddressMenuTreeController().getAddress(getSessionId(), addressDataCallback);
                }
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            enableToolbar();
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            // Once a drag settles with the drawer open, it is locked open, which covers openings
            // that onDrawerOpened has already handled.
            if (newState == DrawerLayout.STATE_IDLE && drawer.isDrawerOpen(Gravity.LEFT)) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        }
    };

    /**
     * Settings opens the setting screen and locks the drawer closed. Home finishes this activity
     * and Logout logs out. Other items do nothing.
     */
    private final Function1<SlideMenuView.Companion.SideMenuItem, Unit> sideMenuClickListener = (@NonNull SlideMenuView.Companion.SideMenuItem type) -> {
        switch (type) {
            case SETTING:
                onOpenSettingScreen();
                if (canDisplayNavigation()) {
                    setDrawerToggleLockedClosed();
                }
                break;
            case HOME:
                finish();
                break;
            case LOGOUT:
                doLogout();
                break;
            default:
                break;
        }
        return null;
    };

    /**
     * Opens the detail of the first address in the drawer data, after adding an image item whose
     * value is that address's contact id (once: the address is the use case's cached profile).
     */
    private final Function0<Unit> navigationHeaderOnClickListener = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            AddressItem addressItem = new AddressItem();
            addressItem.setId(AddressFieldId.imageId.getId());
            addressItem.setType("IMG");
            addressItem.setTextValue(addressMenuTreeViewModel.getAddressData().getValue().getAddress().get(0).getContactId());
            AddressGroup addressGroup = addressMenuTreeViewModel.getAddressData().getValue().getAddress().get(0);
            if (addressGroup.getValue(addressItem.getId()) == null) {
                addressGroup.getItems().add(addressItem);
            }
            DetailContactActivity.start(ListContactActivity.this, mProviderNo, "", addressGroup, false);
            drawer.closeDrawer(GravityCompat.START);
            return null;
        }
    };

    /**
     * Closes the drawer behind the import confirmation dialog.
     */
    private final Function0<Unit> importOnClickListener = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            showImportAddressDialog();
            drawer.closeDrawer(GravityCompat.START);
            return null;
        }
    };

    /**
     * Runs the export check and closes the drawer.
     */
    private final Function0<Unit> exportOnClickListener = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            onExportItemMenuClick();
            drawer.closeDrawer(GravityCompat.START);
            return null;
        }
    };

    /**
     * Expanding a folder fetches its children through the same callback, which posts the result to
     * the menu-tree LiveData.
     */
    private final Function1<FolderItem, Unit> childListClickListener = new Function1<FolderItem, Unit>() {
        @Override
        public Unit invoke(FolderItem item) {
            addressMenuTreeViewModel.getAddressMenuTreeController().fetchChildMenuTree(item.getFolderId(), getSessionId(), folderDataCallback);
            return null;
        }
    };

    /**
     * Marks the tree as refreshing, empties it, and forces a fresh fetch. onChangeNewGroupName
     * also calls it so that the renamed folder shows in the drawer.
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            addressMenuTreeView.setMenuTreeRefresh(true);
            container.removeAllViews();
            addressMenuTreeViewModel.getAddressMenuTreeController().fetchMenuTree(true, getSessionId(), folderDataCallback);
        }
    };

    /**
     * Safe to call before the refresh layout exists or when it is not spinning.
     */
    private void swipeRefreshClose() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each path stops the refresh spinner. Both data paths post the folders and then chain the
     * address fetch. A failure draws the error row in the tree.
     */
    private final FolderDataCallback folderDataCallback = new FolderDataCallback() {
        @Override
        public void onSuccess(FolderResponse folderResponse) {
            swipeRefreshClose();
            checkResponseCode(folderResponse);
            addressMenuTreeViewModel.getMenuTreeData().postValue(folderResponse.getMenus());
            addressMenuTreeViewModel.getAddressMenuTreeController().getAddress(getSessionId(), addressDataCallback);
        }

        @Override
        public void onSaveData(List<? extends FolderItem> list) {
            swipeRefreshClose();
            // The list is copied into an ArrayList before posting, to match the List type that the
            // observer expects.
            addressMenuTreeViewModel.getMenuTreeData().postValue(new ArrayList<>(list));
            addressMenuTreeViewModel.getAddressMenuTreeController().getAddress(getSessionId(), addressDataCallback);
        }

        @Override
        public void onFailure(Throwable error) {
            swipeRefreshClose();
            addressMenuTreeView.errorMenuTree(container, getScaleLevel());
        }
    };

    /**
     * onSuccess always posts the data and sets the existence flag. The last-name initial and the
     * avatar fetch happen only when at least one address is present. onSaveData reads the first
     * address without that check, and failures are ignored.
     */
    private final AddressDataCallback addressDataCallback = new AddressDataCallback() {
        @Override
        public void onSuccess(AddressDetail addressDetail) {
            addressMenuTreeViewModel.getAddressData().postValue(addressDetail.getAddresses());
            addressMenuTreeViewModel.getAddressDataExists().postValue(true);
            if (addressDetail.getAddresses() != null && addressDetail.getAddresses().getAddress() != null &&
                    addressDetail.getAddresses().getAddress().size() != 0) {
                firstCharacterLastName(addressDetail.getAddresses().getAddress().get(0).getItems());
                checkResponseCode(addressDetail);
                addressMenuTreeViewModel.getAddressMenuTreeController().getAvatarInfo(
                        addressDetail.getAddresses().getAddress().get(0).getContactId(),
                        getSessionId(), getCacheDirPath(), avatarInfoDataCallback
                );
            }
        }

        @Override
        public void onSaveData(AddressBook addressBook) {
            addressMenuTreeViewModel.getAddressData().postValue(addressBook);
            firstCharacterLastName(addressBook.getAddress().get(0).getItems());
            addressMenuTreeViewModel.getAddressMenuTreeController().getAvatarInfo(
                    addressBook.getAddress().get(0).getContactId(),
                    getSessionId(), getCacheDirPath(), avatarInfoDataCallback
            );
        }

        @Override
        public void onFailure(Throwable error) {
        }
    };

    /**
     * On failure the header shows the initial from firstCharacter with an empty avatar path.
     */
    private final AvatarInfoCallback avatarInfoDataCallback = new AvatarInfoCallback() {
        @Override
        public void onSuccess(String path) {
            addressMenuTreeViewModel.getAvatarFilePath().postValue(path);
        }

        @Override
        public void onFailure(Throwable error) {
            addressMenuTreeView.setHeaderAvatar(navigationHeader, "", firstCharacter);
        }
    };

    /**
     * Blocks or restores focus for the search bar and the list together, used while the link
     * screen covers them on Galaho devices.
     */
    public void blockFocusView(boolean isBlock) {
        mLLContainSearch.setDescendantFocusability(isBlock ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
        llList.setDescendantFocusability(!isBlock ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void changeStatusLoadList(boolean isError) {
        this.isLoadingListError = isError;
    }

    /**
     * In selection mode this finishes with an empty result list and RESULT_OK. Otherwise it
     * restores the normal toolbar and menu and closes the fragment's group mode.
     */
    public void closeGroupContact() {
        if (isSelectedMode()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Result-List", new ArrayList<LinkData>());
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            setToolbarLayout(true, false, false);
            setVisibilityItemMenu(true);
            BaseListContactFragment listContactFragment = getFragmentListContact();
            if (listContactFragment != null) {
                listContactFragment.onCloseGroupMode();
            }
        }
    }

    /**
     * Shows the reload button again if the list load had failed, closes the link screen and
     * re-enables the search frame. On Galaho devices focus is unblocked.
     */
    public void closeLinkServiceFragment() {
        if (isLoadingListError) {
            visibleReloadButton(true);
        }
        FragmentUtil.closeFragmentNoAnim(this, LinkServiceFragment.TAG);
        enableSearchFrame();
        if (isGalaho()) {
            blockFocusView(false);
        }
    }
}
