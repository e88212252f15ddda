/*
 * A vertical LinearLayout that shows each string given to setTags as a padded TextView on its own
 * row. The strings are kept in a list so that getTags can return them.
 */
package jp.selrerex.android.renew.core.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;

/**
 * 選ばれた項目をタグとして一行ずつ並べるビュー
 */
public class TagView extends LinearLayout {
    private final List<String> tags = new ArrayList<>();

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public List<String> getTags() {
        // Returns a copy, so changes the caller makes reach neither the stored tags nor the rows.
        return new ArrayList<>(tags);
    }

    /**
     * Replaces all rows on each call, and a duplicate tag gets a row of its own. newTags must not
     * be null, because addAll runs after the stored tags are cleared.
     */
    public void setTags(List<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.tag_padding);
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tagBackground));
            view.setPadding(padding, padding, padding, padding);
            addView(view);
        }
    }
}
