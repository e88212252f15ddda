/*
 * Shows a bottom sheet of options under an optional header. Header settings travel in the
 * arguments Bundle, but the options list is a plain field set in newInstance, so it lives only on
 * that instance. onCreateView inflates one row per option and tints its icon and title when
 * colours are given. Each row dismisses the sheet before running its action.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;

/**
 * 下から出る選択肢の一覧。見出し(題と副題、背景色)の下に選択肢を並べ、選ぶと閉じてその処理をする
 */
public class BottomSheetOptions extends BottomSheetDialogFragment {
    public static final String TAG = BottomSheetOptions.class.getSimpleName();
    private List<BottomSheetOption> options = new ArrayList<>();

    /**
     * The short form shows the header, keeps the layout's background (-1), allows two title lines
     * and has no subtitle.
     */
    public static BottomSheetOptions newInstance(ArrayList<BottomSheetOption> options, String title) {
        return newInstance(options, title, null, true, -1, 2);
    }

    /**
     * showHeader: 見出しを出すか、bgColor: 見出しの背景色(-1 は白)、titleMaxLines: 題の行数の上限
     */
    public static BottomSheetOptions newInstance(ArrayList<BottomSheetOption> options, String title, String subtitle,
                                                 boolean showHeader, int bgColor, int titleMaxLines) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        args.putBoolean("show_header", showHeader);
        args.putInt("bg_color", bgColor);
        args.putInt("title_max_lines", titleMaxLines);
        BottomSheetOptions fragment = new BottomSheetOptions();
        fragment.setArguments(args);
        fragment.options = options;
        return fragment;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View root = inflater.inflate(R.layout.bottom_sheet_options, container, false);
        View header = root.findViewById(R.id.ll_sheet_header);
        header.setVisibility(args.getBoolean("show_header") ? View.VISIBLE : View.GONE);
        // -1 keeps the layout's background; any other value is applied as a colour int, not as a
        // resource id like the option colours below.
        if (args.getInt("bg_color") != -1) {
            header.setBackgroundColor(args.getInt("bg_color"));
        }
        TextView title = root.findViewById(R.id.tv_sheet_title);
        title.setText(args.getString("title"));
        title.setMaxLines(args.getInt("title_max_lines"));
        TextView subtitle = root.findViewById(R.id.tv_sheet_subtitle);
        subtitle.setText(args.getString("subtitle"));
        // A null or empty subtitle is hidden, so the short form shows the title alone.
        subtitle.setVisibility(TextUtils.isEmpty(args.getString("subtitle")) ? View.GONE : View.VISIBLE);
        LinearLayout list = root.findViewById(R.id.ll_sheet_options);
        for (final BottomSheetOption option : options) {
            TextView row = (TextView) inflater.inflate(R.layout.item_sheet_option, list, false);
            row.setText(option.title);
            // mutate gives this drawable its own state, so tinting one row's icon does not tint
            // other users of the same resource; wrap lets DrawableCompat tint it on older APIs.
            Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(row.getContext(), option.iconId).mutate());
            if (option.iconColor != -1) {
                DrawableCompat.setTint(icon, ContextCompat.getColor(row.getContext(), option.iconColor));
            }
            // The icon goes at the start edge, which is the left or the right side depending on
            // layout direction.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            if (option.titleColor != -1) {
                row.setTextColor(ContextCompat.getColor(row.getContext(), option.titleColor));
            }
            // An action that opens another sheet or dialog starts after this one is already
            // dismissing; a null action only closes the sheet.
            row.setOnClickListener(v -> {
                dismiss();
                if (option.onAction != null) {
                    option.onAction.onClickOption();
                }
            });
            list.addView(row);
        }
        return root;
    }
}
