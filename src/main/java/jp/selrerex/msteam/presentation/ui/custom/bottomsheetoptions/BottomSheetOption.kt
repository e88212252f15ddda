package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions

/**
 * 操作の一覧(シート)の一行: 文言、アイコン、押された時の処理。
 * iconColor, titleColor は色のリソース(-1 はレイアウトの色のまま)
 */
class BottomSheetOption(val title: String, val iconId: Int, val onAction: OnAction?) {
    var description: String? = null
    var iconColor: Int = -1
    var titleColor: Int = -1

    fun interface OnAction {
        fun onClickOption()
    }
}
