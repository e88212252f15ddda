/*
 * Dialog that lists, for each reaction on a message, how many users gave it and their display
 * names. The map travels in the fragment arguments, so it is still there when the dialog is
 * recreated, and onCreateDialog builds one text row per entry from it.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * メッセージに付いたリアクションごとに、付けた人を表示する(一行: "リアクション (人数): 名前, 名前")
 */
public class MSTUsersReactionDialog extends DialogFragment {
    public static final String TAG = MSTUsersReactionDialog.class.getSimpleName();

    public static MSTUsersReactionDialog newInstance(Map<String, List<MSTUser>> reactions) {
        Bundle args = new Bundle();
        // The map must be Serializable for this cast, and so must its lists and users for the
        // arguments to be saved.
        args.putSerializable("reactions", (Serializable) reactions);
        MSTUsersReactionDialog dialog = new MSTUsersReactionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Map<String, List<MSTUser>> reactions = (Map<String, List<MSTUser>>) requireArguments().getSerializable("reactions");
        List<String> rows = new ArrayList<>();
        // Row order follows the map's own iteration order.
        for (Map.Entry<String, List<MSTUser>> reaction : reactions.entrySet()) {
            StringBuilder row = new StringBuilder(reaction.getKey()).append(" (").append(reaction.getValue().size()).append("): ");
            for (int i = 0; i < reaction.getValue().size(); i++) {
                // For key X with users A and B, the row reads X (2): A, B.
                row.append(i == 0 ? "" : ", ").append(reaction.getValue().get(i).getNameDisplay());
            }
            rows.add(row.toString());
        }
        // A null item listener makes the rows display-only; a tap just closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.mst_reactions)
                .setItems(rows.toArray(new String[0]), null)
                .create();
    }
}
