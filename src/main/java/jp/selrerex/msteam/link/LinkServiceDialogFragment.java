/*
 * Shows a list dialog titled with the user's display name. Its one row either offers mail to the
 * user or says there is no address. The dialog window is pinned to the top of the screen and moved
 * down by the y offset passed in, so it opens under the row that was tapped.
 */
package jp.selrerex.msteam.link;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.R;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * ユーザーにつながるサービス(メール)を、押した行の下(yBottom)に出す
 */
public class LinkServiceDialogFragment extends DialogFragment {

    /**
     * Both values go into the arguments bundle, so they survive the fragment being recreated;
     * MSTUser must be Serializable for putSerializable to accept it.
     */
    public static LinkServiceDialogFragment newInstance(float yBottom, MSTUser user) {
        Bundle args = new Bundle();
        args.putFloat("y_bottom", yBottom);
        args.putSerializable("MST_USER_KEY", user);
        LinkServiceDialogFragment fragment = new LinkServiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MSTUser user = (MSTUser) requireArguments().getSerializable("MST_USER_KEY");
        // An email counts as present only if it is neither null nor empty.
        final boolean hasEmail = !TextUtils.isEmpty(user.getEmail());
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(user.getNameDisplay())
                .setItems(new String[]{hasEmail ? getString(R.string.mst_link_mail, user.getEmail()) : getString(R.string.mst_link_no_mail)},
                        (d, which) -> {
                            // The intent is built on every click, but it is started only when the
                            // check below passes.
                            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + user.getEmail()));
                            // Mail opens only when an address exists and some app can handle
                            // mailto; otherwise the click just closes the dialog.
                            if (hasEmail && mail.resolveActivity(requireContext().getPackageManager()) != null) {
                                startActivity(mail);
                            }
                        })
                .create();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            // The float is cut to an int, so 240.7 becomes 240 pixels below the top edge.
            params.y = (int) requireArguments().getFloat("y_bottom");
            dialog.getWindow().setAttributes(params);
        }
        return dialog;
    }
}
