/*
 * Shows a single-choice list of ChatPrivacy titles with the current one checked. Tapping a row
 * dismisses the dialog and hands the chosen entry to the listener. The list, the current value and
 * the listener are plain fields set in newInstance rather than arguments, so they exist only on
 * the instance created there.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.msteam.repository.entity.ChatPrivacy;

/**
 * 公開範囲を選ぶ: 選べるものを並べ(今のものに印)、選んだものを listener に渡す
 */
public class PrivacyDialog extends DialogFragment {
    public interface OnPrivacySelected {
        void onSelected(ChatPrivacy privacy);
    }

    public static final String TAG = PrivacyDialog.class.getSimpleName();
    private List<ChatPrivacy> privacyList = new ArrayList<>();
    private ChatPrivacy current;
    private OnPrivacySelected listener;

    public static PrivacyDialog newInstance(List<ChatPrivacy> privacyList, ChatPrivacy current, OnPrivacySelected listener) {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.privacyList = privacyList;
        dialog.current = current;
        dialog.listener = listener;
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] titles = new String[privacyList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = privacyList.get(i).getTitle(requireContext());
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.mst_privacy_title)
                .setSingleChoiceItems(titles, privacyList.indexOf(current), (dialog, which) -> {
                    // The dialog is dismissed before the listener runs; which is the tapped row's
                    // index into privacyList.
                    dismiss();
                    listener.onSelected(privacyList.get(which));
                })
                .create();
    }
}
