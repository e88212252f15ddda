/*
 * Dialog listing the display names of the members passed in. Tapping a name puts that member in a
 * result bundle under KEY_USER and sends it to the parent fragment manager under REQUEST_KEY.
 * Whoever listens for that key gets the member; the list dialog closes on the tap.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * メッセージで名前を挙げる(メンション)参加者を選ぶ。選んだ参加者は REQUEST_KEY の結果(KEY_USER)で返す
 */
public class MSTSelectionMentionDialog extends DialogFragment {
    public static final String TAG = MSTSelectionMentionDialog.class.getSimpleName();
    public static final String REQUEST_KEY = "mention";
    public static final String KEY_USER = "user";

    public static MSTSelectionMentionDialog newInstance(List<MSTUser> members) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and the List interface is not one.
        args.putSerializable("members", new ArrayList<>(members));
        MSTSelectionMentionDialog dialog = new MSTSelectionMentionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<MSTUser> members = (List<MSTUser>) requireArguments().getSerializable("members");
        String[] names = new String[members.size()];
        // names is filled in the same order as members, so the tapped row index which points to
        // the matching member.
        for (int i = 0; i < names.length; i++) {
            names[i] = members.get(i).getNameDisplay();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.mst_option_mention)
                .setItems(names, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putSerializable(KEY_USER, members.get(which));
                    // Only a listener set for REQUEST_KEY on the parent fragment manager gets the
                    // result.
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                })
                .create();
    }
}
