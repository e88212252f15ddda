/*
 * Builds a contact's detail screen entirely in code from the AddressGroup carried in the launching
 * intent, with no layout file. The title is the lastname value, a space, then the firstname value.
 * Each item becomes one child of a vertical list: an "IMG" item is decoded from a PNG in the cache
 * directory, and any other item is a text line. The whole list is wrapped in a scroll view. The
 * static start method is how callers open the screen, packing the extras under the keys declared
 * here.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressItem;

/**
 * A contact's detail: its name as the title, then each item as "id: value". An "IMG" item shows
 * the contact's image the drawer saved in the cache directory (as &lt;contactId&gt;.png).
 */
public class DetailContactActivity extends AppCompatActivity {
    /**
     * start writes the contact under ADDRESS_HOLDER and onCreate reads it back with
     * getSerializableExtra, so both sides must keep using these same key strings.
     */
    public static final String PROVIDER_NO = "providerNo";
    public static final String FOLDER_ID = "folderId";
    public static final String ADDRESS_HOLDER = "addressHolder";
    public static final String IS_EDITABLE = "isEditable";

    public static void start(Activity activity, int providerNo, String folderId, AddressGroup addressHolder, boolean isEditable) {
        activity.startActivity(new Intent(activity, DetailContactActivity.class).putExtra(PROVIDER_NO, providerNo)
                .putExtra(FOLDER_ID, folderId).putExtra(ADDRESS_HOLDER, addressHolder).putExtra(IS_EDITABLE, isEditable));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: when it is absent getSerializableExtra returns null, and the very
        // next line throws.
        AddressGroup contact = (AddressGroup) getIntent().getSerializableExtra(ADDRESS_HOLDER);
        setTitle(contact.getValue("lastname") + " " + contact.getValue("firstname"));
        LinearLayout items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        // These are raw pixels, not dp, so the visible margin shrinks on denser screens.
        items.setPadding(32, 32, 32, 32);
        for (AddressItem item : contact.getItems()) {
            if ("IMG".equals(item.getType())) {
                // The item's text value names the file: a value of "c42" resolves to
                // <cacheDir>/c42.png.
                File image = new File(getCacheDir(), item.getTextValue() + ".png");
                // When no such file exists the item is skipped and nothing is drawn in its place.
                if (image.exists()) {
                    ImageView view = new ImageView(this);
                    view.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
                    items.addView(view);
                }
            } else {
                TextView view = new TextView(this);
                view.setText(item.getId() + ": " + item.getTextValue());
                items.addView(view);
            }
        }
        // A ScrollView takes a single child, which is why every row goes into one LinearLayout
        // first.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(items);
        setContentView(scroll);
    }
}
