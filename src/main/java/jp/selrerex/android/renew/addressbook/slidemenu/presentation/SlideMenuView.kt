/*
 * Fills in the address slide menu's views: a header with name, phone and avatar, the folder tree,
 * a service header inside the tree, an import/export footer, side buttons and an error state. Each
 * builder finds child views by id, tags text views with ViewScaler.addScaleTag, wires click
 * callbacks to the given lambdas and then calls ViewScaler.setScalableViewSize. One
 * MenuTreeBuilder is kept between calls and is replaced only when absent or when menuTreeRefresh
 * is set. The selected tree row is kept in a single field, which both the builder's color-change
 * callback and setRowSelectionColor write, so the previously highlighted row can be reset.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.presentation

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Random

import jp.selrerex.android.renew.addressbook.R
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeColors
import jp.selrerex.android.renew.core.slidemenu.tree.MenuTreeBuilder
import jp.selrerex.android.renew.core.slidemenu.tree.MenuTreeHolder
import jp.selrerex.android.ui.SelrerexApplication
import jp.selrerex.android.ui.util.ServiceImages
import jp.selrerex.android.ui.util.ViewScaler
import jp.selrerex.common.data.address.AddressBook
import jp.selrerex.common.data.mail.FolderItem
import jp.selrerex.common.data.service.ServiceItem

/**
 * アドレスTreeViewのUI制御
 */
class SlideMenuView(val context: Context) {
    /**
     * The enum tells the createSideMenu listener which of the three side buttons was tapped.
     */
    companion object{
        enum class SideMenuItem {
            SETTING, HOME, LOGOUT
        }
    }
    /** アドレスTree  */
    var menuTree: MenuTreeBuilder? = null

    /**
     * When true, the next createMenuTree call builds a new MenuTreeBuilder and sets this back to
     * false; otherwise the existing builder is reused.
     */
    var menuTreeRefresh = false

    /** Treeの選択行カラーリセット用フィールド  */
    private var selectedMenuTreeHolder: MenuTreeHolder? = null

    /**
     * ヘッダー
     */
    fun createHeader(navigationHeader: ConstraintLayout, navigationHeaderClickListener: () -> Unit,
                     addresses: AddressBook?, scale: ViewScaler.ScaleSetting) {
        // A null address book hides the whole header instead of filling it.
        if (addresses != null) {
            navigationHeader.visibility = View.VISIBLE
            navigationHeader.setBackgroundResource(ThemeColors.getInstance().primaryColorRes)
            val nameTextView = navigationHeader.getViewById(
                R.id.navigation_header_name) as TextView
            ViewScaler.addScaleTag(nameTextView)
            val telnoTextView = navigationHeader.getViewById(
                R.id.navigation_header_tel) as TextView
            ViewScaler.addScaleTag(telnoTextView)
            navigationHeader.setOnClickListener {
                navigationHeaderClickListener()
            }
            // Only the first address entry is read. Indexing throws if the address collection is
            // empty, and each first{} throws NoSuchElementException when no item has the id
            // lastname, firstname or phone1.
            val addressItem = addresses.address[0].items
            val lastnameItem = addressItem.first { it.id == "lastname" }
            val firstnameItem = addressItem.first { it.id == "firstname" }
            // The family name comes first with one space between; for example, lastname text A and
            // firstname text B give "A B".
            val name = lastnameItem.textValue + " " + firstnameItem.textValue
            val telItem = addressItem.first { it.id == "phone1" }
            nameTextView.text = name
            telnoTextView.text = telItem.textValue

            ViewScaler.setScalableViewSize(navigationHeader, scale)
        } else {
            navigationHeader.visibility = View.GONE
        }
    }

    /**
     * Treeを構築する(新規生成)
     */
    fun createMenuTree(container: RelativeLayout, folderItems: List<FolderItem>, textClickListener: MenuTreeHolder.MenuTextClickListener,
                       folderLongClickListener: MenuTreeHolder.MenuFolderLongClickListener, onFolderClick: (FolderItem) -> Unit, defaultSelectionFolderId: String, scale: ViewScaler.ScaleSetting) {
        // The container is cleared first, so repeated calls replace the tree instead of stacking
        // copies.
        container.removeAllViews()
        if (menuTree == null || menuTreeRefresh) {
            // The listeners and defaultSelectionFolderId go only to the builder's constructor, so
            // on a call that reuses the builder, the values passed are ignored unless
            // menuTreeRefresh was set.
            menuTree = MenuTreeBuilder(context, defaultSelectionFolderId,
                    textClickListener, folderLongClickListener, object : MenuTreeHolder.ColorChangeListener{
                override fun onChange(menuTreeHolder: MenuTreeHolder) {
                    // This only records the holder the tree reports, so that setRowSelectionColor
                    // can later reset that row's style.
                    selectedMenuTreeHolder = menuTreeHolder
                }
            })
            menuTreeRefresh = false
        }
        // Even when the builder is reused, the tree view is built again from the current
        // folderItems on every call.
        container.addView(menuTree?.createMenuTree(folderItems, onFolderClick, scale))
    }

    /**
     * フッター生成
     */
    fun createMenuTreeFooter(type: Int, layoutAddressTreeFooter: ConstraintLayout, importClickListener: () -> Unit, exportClickListener: () -> Unit, scale: ViewScaler.ScaleSetting) {
        // Throws ClassCastException if the application is not a SelrerexApplication.
        val app = context.applicationContext as SelrerexApplication
        // Footer
        val iconImageView = layoutAddressTreeFooter.getViewById(R.id.node_footer_image) as ImageView
        // appIcon is the getter further down; when the package lookup fails it is null, and the
        // image is left empty.
        iconImageView.setImageDrawable(appIcon)
        val importImageView = layoutAddressTreeFooter.getViewById(R.id.node_footer_import) as ImageView
        val importTextView = layoutAddressTreeFooter.getViewById(R.id.node_footer_import_text) as TextView
        ViewScaler.addScaleTag(importTextView)
        // Each button is decided by the type and its own feature key. When disabled, both the icon
        // and its label are hidden and no click listener is attached.
        if (app.isEnableAddressImportExport(type, "enableAddressesImport")) {
            importImageView.setOnClickListener {
                importClickListener()
            }
            importTextView.setOnClickListener{
                importClickListener()
            }
        } else {
            importImageView.visibility = View.GONE
            importTextView.visibility = View.GONE
        }

        val exportImageView = layoutAddressTreeFooter.getViewById(R.id.node_footer_export) as ImageView
        val exportTextView = layoutAddressTreeFooter.getViewById(R.id.node_footer_export_text) as TextView
        ViewScaler.addScaleTag(exportTextView)
        // Export is checked with its own key, separately from import, so either can show without
        // the other.
        if (app.isEnableAddressImportExport(type, "enableAddressesExport")) {
            exportImageView.setOnClickListener{
                exportClickListener()
            }
            exportTextView.setOnClickListener{
                exportClickListener()
            }
        } else {
            exportImageView.visibility = View.GONE
            exportTextView.visibility = View.GONE
        }

        ViewScaler.setScalableViewSize(layoutAddressTreeFooter, scale)
    }

    /**
     * ツリー内ヘッダー生成
     */
    fun createMenuTreeHeader(layoutAddressTreeHeader: LinearLayout, serviceItem: ServiceItem, scale: ViewScaler.ScaleSetting) {
        val headerTextView = layoutAddressTreeHeader.findViewById<TextView>(R.id.node_header_text)
        ViewScaler.addScaleTag(headerTextView)
        headerTextView.text = serviceItem.name
        val headerImageView = layoutAddressTreeHeader.findViewById<ImageView>(R.id.node_header_image)
        // The icon resource is chosen from the service URL, not from the service name shown above
        // it.
        headerImageView.setImageResource(ServiceImages.getServiceImageResourceId(serviceItem.serviceUrl))

        ViewScaler.setScalableViewSize(layoutAddressTreeHeader, scale)
    }

    /**
     * サイドメニュー構築
     */
    fun createSideMenu(navigationSide: ConstraintLayout, scale: ViewScaler.ScaleSetting, sideMenuClickListener: (SideMenuItem) -> Unit) {
        // 背景色
        navigationSide.setBackgroundResource(ThemeColors.getInstance().secondaryColorRes)

        // 設定
        val imageViewSetting = navigationSide.findViewById<ImageView>(R.id.setting)
        // Only the image gets the click listener; the text label below it is tagged for scaling
        // but gets no listener.
        imageViewSetting.setOnClickListener {
            sideMenuClickListener(SideMenuItem.SETTING)
        }
        val settingText = navigationSide.findViewById<TextView>(R.id.setting_text)
        ViewScaler.addScaleTag(settingText)

        // ホーム
        val imageViewHome = navigationSide.findViewById<ImageView>(R.id.home)
        imageViewHome.setOnClickListener {
            sideMenuClickListener(SideMenuItem.HOME)
        }
        val homeText = navigationSide.findViewById<TextView>(R.id.home_text)
        ViewScaler.addScaleTag(homeText)

        // ログアウト
        val imageViewLogout = navigationSide.findViewById<ImageView>(R.id.logout)
        imageViewLogout.setOnClickListener {
            sideMenuClickListener(SideMenuItem.LOGOUT)
        }
        val logoutText = navigationSide.findViewById<TextView>(R.id.logout_text)
        ViewScaler.addScaleTag(logoutText)
        ViewScaler.setScalableViewSize(navigationSide, scale)
    }

    /**
     * 読み込みエラー時
     */
    fun errorMenuTree(container: RelativeLayout, scale: ViewScaler.ScaleSetting) {
        container.removeAllViews()
        // The view is inflated with a null parent, so the root's layout_* parameters are not
        // applied before addView.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_address_tree_error,null)
        val messageView = view.findViewById<TextView>(R.id.address_tree_error_message)
        ViewScaler.addScaleTag(messageView)
        // Here the container is scaled before the error view is added to it.
        ViewScaler.setScalableViewSize(container, scale)
        container.addView(view)
    }


    /** アプリアイコン  */
    private val appIcon: Drawable?
        get() {
            var appIcon: Drawable? = null
            // The icon is looked up again on every access. NameNotFoundException is swallowed, and
            // the getter returns null.
            try {
                appIcon = context.packageManager.getApplicationIcon(context.packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                // nop
            }
            return appIcon
        }

    /**
     * ヘッダーアバター画像の設定
     */
    fun setHeaderAvatar(navigationHeader: ConstraintLayout, avatarFilePath: String, firstCharacter: String) {
        val avatarImageView = navigationHeader.getViewById(R.id.navigation_header_image) as CircleImageView
        val navigationHeaderTextView = navigationHeader.getViewById(R.id.navigation_header_text) as TextView
        // decodeFile returns null when the file is missing or cannot be decoded as an image, and
        // that selects the fallback letter.
        val bitmap = BitmapFactory.decodeFile(avatarFilePath)
        if (bitmap != null) {
            avatarImageView.visibility = View.VISIBLE
            navigationHeaderTextView.visibility = View.INVISIBLE
            avatarImageView.setImageBitmap(bitmap)
        } else {
            // 未登録の場合は名前の一文字目を表示
            avatarImageView.visibility = View.INVISIBLE
            navigationHeaderTextView.visibility = View.VISIBLE
            navigationHeaderTextView.text = firstCharacter
            val colorList = this.context.resources.getIntArray(R.array.default_avatar_color)
            // A color from default_avatar_color is chosen at random on each call, so the fallback
            // background can change between calls. An empty array makes nextInt throw
            // IllegalArgumentException.
            val randomIndex = Random().nextInt(colorList.size)
            // The cast assumes the text view's background is a GradientDrawable, and setColor
            // changes that drawable in place.
            val gradientDrawable = navigationHeaderTextView.background as GradientDrawable
            gradientDrawable.setColor(colorList[randomIndex])
        }
    }

    /**
     * 選択されたMenuTreeViewの選択状態のカラー/設定
     * 他の行の状態を非選択状態にする
     * @param menuTreeHolder 選択されたView
     */
    fun setRowSelectionColor(menuTreeHolder: MenuTreeHolder) {
        // The previously selected row goes back to normal weight on white before the new one is
        // styled. If the same holder is passed again, it is reset and then highlighted again.
        if (selectedMenuTreeHolder != null) {
            val textView = selectedMenuTreeHolder!!.view.findViewById<TextView>(R.id.node_text)
            textView.typeface = Typeface.DEFAULT
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        // The new holder becomes the row to reset on the next call, or it is replaced when the
        // tree's color-change callback reports another row.
        selectedMenuTreeHolder = menuTreeHolder
        val textView =
            selectedMenuTreeHolder!!.view.findViewById<TextView>(R.id.node_text)
        // Bold text on color_bg_gray marks the selected row; all other rows keep the default
        // typeface on white.
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_gray))
    }
}
