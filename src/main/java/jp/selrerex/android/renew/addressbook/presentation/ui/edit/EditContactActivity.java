package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.exception.RequestException;

/**
 * A new contact's form: a field per item of the template the server gave (labelled by the item's
 * id, as the detail screen shows it), with an "IMG" item's picture (its value is the image file)
 * shown above. Save stores the contact in the folder on the server and returns RESULT_OK to the
 * starter's REQUEST_CODE; the server's refusal is shown in an alert.
 */
public class EditContactActivity extends TimerBaseActivity {
    /** The request code the contact list reloads on. */
    public static final int REQUEST_CODE = 111;
    private static final String PROVIDER_NO = "providerNo";
    private static final String FOLDER_ID = "folderId";
    private static final String ADDRESS_HOLDER = "addressHolder";
    private static final int NETACCESS_SAVE = 1;

    private AddressGroup contact;
    private final Map<AddressItem, EditText> fields = new LinkedHashMap<>();

    /** Only new contacts are made here (isNew and linkData are not needed for that). */
    public static void start(Activity activity, boolean isNew, int providerNo, String folderId, AddressGroup template, Object linkData) {
        activity.startActivityForResult(new Intent(activity, EditContactActivity.class).putExtra(PROVIDER_NO, providerNo)
                .putExtra(FOLDER_ID, folderId).putExtra(ADDRESS_HOLDER, template), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_add_contact);
        contact = (AddressGroup) getIntent().getSerializableExtra(ADDRESS_HOLDER);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(32, 32, 32, 32);
        for (AddressItem item : contact.getItems()) {
            if ("IMG".equals(item.getType())) {
                ImageView image = new ImageView(this);
                image.setImageBitmap(BitmapFactory.decodeFile(item.getTextValue()));
                form.addView(image);
            } else {
                TextView label = new TextView(this);
                label.setText(item.getId());
                EditText field = new EditText(this);
                field.setText(item.getTextValue());
                form.addView(label);
                form.addView(field);
                fields.put(item, field);
            }
        }
        Button save = new Button(this);
        save.setId(R.id.edit_contact_save);
        save.setText(R.string.edit_contact_save);
        save.setOnClickListener(view -> {
            for (Map.Entry<AddressItem, EditText> field : fields.entrySet()) {
                field.getKey().setTextValue(field.getValue().getText().toString().trim());
            }
            startNetAccess(NETACCESS_SAVE, new NetRequest(getSessionId()));
        });
        form.addView(save);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    @Override
    protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
        return ((AddressClient) getDataAccessInstance(AddressClient.class)).saveContact(getSessionId(),
                getIntent().getIntExtra(PROVIDER_NO, 0), getIntent().getStringExtra(FOLDER_ID), contact);
    }

    @Override
    protected boolean postNetAccess(int workCode, NetResponse response) {
        if (!super.postNetAccess(workCode, response)) {
            return false;
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
