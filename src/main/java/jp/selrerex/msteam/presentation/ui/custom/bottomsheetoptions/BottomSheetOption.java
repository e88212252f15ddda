/*
 * Holds one option row. Title, icon resource and action are fixed at construction; the icon and
 * title colour resources stay -1 until set, which BottomSheetOptions reads as keeping the layout's
 * look.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

/**
 * 下から出る選択肢の一つ: 題、アイコン、選んだ時の処理。色(リソース)は -1 ならレイアウトのまま
 */
public class BottomSheetOption {
    public interface OnAction {
        void onClickOption();
    }

    public final String title;
    public final int iconId;
    public String description;
    public int iconColor = -1;
    public int titleColor = -1;
    public final OnAction onAction;

    public BottomSheetOption(String title, int iconId, OnAction onAction) {
        this.title = title;
        this.iconId = iconId;
        this.onAction = onAction;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }
}
