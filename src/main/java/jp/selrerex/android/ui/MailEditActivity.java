/*
 * Shows a draft's recipients, subject and body, and keeps attachments picked from the device.
 * onCreate reads the per-field extras first, then lets composition data in "params" override all
 * five values. The attach button opens a content picker, and onActivityResult turns the returned
 * URI into a FileAttachment appended to mAttachList. Row taps on the delete or compress buttons
 * then remove or shrink entries of that same list. The adapter is refreshed after every change so
 * its rows stay in step with the list.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.file.BitmapDataLoader;
import jp.selrerex.android.data.mailnav.MailCompositionParams;
import jp.selrerex.android.data.mailnav.MailScreenParams;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.util.ViewScaler;
import jp.selrerex.android.ui.view.mail.MailAttachAdapter;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FileAttachment;

/**
 * メール作成画面: 渡された宛先・件名・本文を表示し、端末のファイルを添付できる(送信はしない)。
 * 旧UI(MAIL_EDIT_ACTIVITY)の個別の値と、新UI(MAIL_RENEW_ACTIVITY)の "params" の両方を受け取る。
 * 宛先のアドレスをタップするとメールの操作を選べる
 */
public class MailEditActivity extends TimerBaseActivity {
	/**
	 * The request code passed to the picker; onActivityResult matches it so that results of other
	 * requests are ignored.
	 */
	private static final int REQUEST_ATTACH = 1;
	/** 圧縮したJPEGの画質 */
	private static final int COMPRESS_QUALITY = 50;

	/**
	 * Holds the attachment rows. Row positions from the list view index straight into it, so it
	 * must always be the data last given to the adapter.
	 */
	private final List<AttachItem> mAttachList = new ArrayList<>();
	private MailAttachAdapter mAttachAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailedit);
		Intent intent = getIntent();
		List<String> to = intent.getStringArrayListExtra("ToAddrArrayList");
		List<String> cc = intent.getStringArrayListExtra("CcAddrArrayList");
		List<String> bcc = intent.getStringArrayListExtra("BccAddrArrayList");
		String subject = intent.getStringExtra("MailSubject");
		String body = intent.getStringExtra("MailBody");
		MailScreenParams params = (MailScreenParams) intent.getSerializableExtra("params");
		// Once composition data exists, every field is taken from it, even a null one, and the
		// legacy extras read above are discarded.
		if (params != null && params.getMailCompositionParams() != null) {
			MailCompositionParams composition = params.getMailCompositionParams();
			to = composition.getToList();
			cc = composition.getCcList();
			bcc = composition.getBccList();
			subject = composition.getSubject();
			body = composition.getBody();
		}
		showAddresses(R.id.MailEdit_To, to);
		showAddresses(R.id.MailEdit_Cc, cc);
		showAddresses(R.id.MailEdit_Bcc, bcc);
		((EditText) findViewById(R.id.MailEdit_Subject)).setText(subject);
		((EditText) findViewById(R.id.MailEdit_Body)).setText(body);

		mAttachAdapter = new MailAttachAdapter(this, ViewScaler.ScaleSetting.MEDIUM, mApplication);
		ListView attachList = findViewById(R.id.MailEdit_AttachList);
		attachList.setAdapter(mAttachAdapter);
		// 行の削除・圧縮ボタンはタップされたボタンとともにここに届く
		attachList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After a removal the whole list is handed back to the adapter, so later positions
				// line up again with mAttachList.
				if (view.getId() == R.id.MailEditAttach_DelBtn) {
					mAttachList.remove(position);
					mAttachAdapter.setData(mAttachList);
				} else if (view.getId() == R.id.MailEditAttach_Compression) {
					// The cast holds because createAttachment is the only source of entries added
					// to mAttachList.
					compress((FileAttachment) mAttachList.get(position));
				}
			}
		});
		findViewById(R.id.MailEdit_AttachBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
				if (checkImplicitIntent(MailEditActivity.this, pick)) {
					startActivityForResult(pick, REQUEST_ATTACH);
				}
			}
		});
	}

	/** アドレスを "," で並べ、それぞれをタップできるようにする */
	private void showAddresses(int viewId, List<String> addresses) {
		TextView view = findViewById(viewId);
		SpannableStringBuilder text = new SpannableStringBuilder();
		// A missing extra gives a null list, which leaves the field empty but still installs the
		// movement method.
		if (addresses != null) {
			for (final String address : addresses) {
				// The separator goes before every address except the first, so ["a", "b"] shows as
				// "a, b".
				if (text.length() > 0) {
					text.append(", ");
				}
				// Each span captures its own address, so a tap opens the action sheet only for the
				// address under the finger.
				text.append(address, new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						MailActionHelper.showMailActionSheet(MailEditActivity.this, address, null);
					}
				}, 0);
			}
		}
		view.setText(text);
		// ClickableSpan receives taps only through LinkMovementMethod. Without it the addresses
		// would show but do nothing.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result that carries no URI, leaves the attachment list unchanged.
		if (requestCode == REQUEST_ATTACH && resultCode == RESULT_OK && data != null && data.getData() != null) {
			mAttachList.add(createAttachment(data.getData()));
			mAttachAdapter.setData(mAttachList);
		}
	}

	/** 選ばれたファイルの名前と大きさ(ファイルのURIはパスから、それ以外は提供元に問い合わせる) */
	private FileAttachment createAttachment(Uri uri) {
		// The last path segment is the fallback name, kept when the provider returns no row.
		String name = uri.getLastPathSegment();
		long size = 0;
		// file: URIs are measured on disk. Any other scheme is queried through the ContentResolver
		// for its display name and size.
		if ("file".equals(uri.getScheme())) {
			size = new File(uri.getPath()).length();
		} else {
			// Try-with-resources closes the cursor, and a null cursor or an empty one keeps the
			// fallback name and size 0. getColumnIndexOrThrow throws IllegalArgumentException when
			// the provider lacks the column.
			try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
					size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
				}
			}
		}
		return new FileAttachment(uri, name, (int) size);
	}

	/** JPEGを画質を落として送信用データにする */
	private void compress(FileAttachment attachment) {
		// When the loader returns no bitmap, the attachment keeps no new send data and the list is
		// not redrawn.
		Bitmap bitmap = BitmapDataLoader.getBitmapData(this, attachment.getUri());
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The bitmap is re-encoded as JPEG at quality 50 whatever its source format was. The bytes
		// become the send data, while the attachment's URI stays the same.
		bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
		attachment.setSendData(out.toByteArray());
		// Only row content changed, not membership, so notifyDataSetChanged is enough and setData
		// is not called.
		mAttachAdapter.notifyDataSetChanged();
	}
}
