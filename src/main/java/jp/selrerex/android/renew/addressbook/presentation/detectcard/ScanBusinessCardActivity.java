package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Business card scan. Step 7 fills it in (with its binding, ScanBusinessCardActivity_ViewBinding).
 */
public class ScanBusinessCardActivity extends AppCompatActivity {
}
