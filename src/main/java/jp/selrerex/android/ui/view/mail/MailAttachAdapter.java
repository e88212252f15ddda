/*
 * Binds a list of mail attachments to rows that show an icon or thumbnail, the name, the byte size
 * and delete and compress buttons, and loads image thumbnails in the background. setData replaces
 * the list and cancels pending loads, and getView fills each row. getView starts at most one
 * ThumbnailLoadTask per position, recorded in execList, until setData clears that record. A
 * finished task stores the scaled bitmap on the FileAttachment and repaints the row, found through
 * the ListView remembered in getView. Both buttons forward clicks to the ListView's
 * OnItemClickListener, so that listener must be set before a button is tapped.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.file.BitmapDataLoader;
import jp.selrerex.android.data.file.SizeFormatter;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.FileIconUtil;
import jp.selrerex.android.ui.util.ViewScaler;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FileAttachment;

public class MailAttachAdapter extends BaseAdapter {
	private List<AttachItem> list = new ArrayList<AttachItem>();
	private LayoutInflater inflater;
	/**
	 * Thumbnail tasks keyed by the row position as a string. An entry stays after its task
	 * finishes, which stops getView from starting a second load for that position until setData
	 * clears the map.
	 */
	private HashMap<String, ThumbnailLoadTask> execList = new HashMap<String, ThumbnailLoadTask>();
	private Context context;
	ViewScaler.ScaleSetting scaleLevel;
	/**
	 * ListView last passed to getView; ThumbnailLoadTask uses it to find the row to repaint, so it
	 * stays null until getView has run once.
	 */
	private ListView listview;
	SelrerexApplication mApplication;

	public MailAttachAdapter(Context context, ViewScaler.ScaleSetting scaleLevel, SelrerexApplication application) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scaleLevel = scaleLevel;
		this.context = context;
		this.mApplication = application;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AttachItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the item listener receives the same number twice.
		return position;
	}
	
	/**
	 * ListViewのもつViewGroupから指定したpositionのViewを取得
	 */
	private View getViewByPosition(int position, ListView listView) {
	    final int firstListItemPosition = listView.getFirstVisiblePosition();
	    final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

	    // Off-screen positions have no child view, so a new detached row is built through the
	    // adapter, and changing it does not change the screen. Example: first visible 5 with 4
	    // children covers 5 to 8, so position 7 maps to child 2.
	    if (position < firstListItemPosition || position > lastListItemPosition ) {
	       return listView.getAdapter().getView(position, null, listView);
	    } else {
		   final int childIndex = position - firstListItemPosition;
		   return listView.getChildAt(childIndex);
	   }
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup viewGroup) {
		final ListView listView=(ListView)viewGroup;
		listview = listView;
		ViewGroup view;
		// Only untagged views are recycled; a null or tagged convertView gets a freshly inflated
		// row.
		if (convertView == null || convertView.getTag() != null) {
			view = (ViewGroup) inflater.inflate(R.layout.mailedit_attach,
					viewGroup, false);
		} else {
			view = (ViewGroup) convertView;
		}
		final AttachItem item = getItem(position);

		// 拡張子(ファイルの場合)
		String ext = null;
		boolean isFile = item instanceof FileAttachment;
		if (isFile) {
			ext = ((FileAttachment) item).getFileType();
		}

		// タイプ画像表示
		setImage(view, position, item, mApplication);

		// 名前
		((TextView) view.findViewById(R.id.MailEditAttach_InputBtn)).setText(item
				.getFilename());

		// バイト表示
		setByte(view, item);

		// 文字情報コンテナ(レイアウト調整)
		ViewGroup mc = view
				.findViewById(R.id.MailEditAttach_TxtContainer);
		// The params object is edited in place, so on a recycled row, rules from its previous item
		// stay unless they are overwritten below.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mc.getLayoutParams();

		// ボタン
		ImageButton delBtn = view.findViewById(R.id.MailEditAttach_DelBtn);
		ImageButton cmpBtn = view.findViewById(R.id.MailEditAttach_Compression);

		if (isFile) {
			// Passing 0 clears the parent-right rule, so the text container ends left of a button
			// instead.
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			// 削除ボタン表示
			delBtn.setVisibility(View.VISIBLE);
			// Only jpg and jpeg get the compression button.
			if("jpg".equals(ext) || "jpeg".equals(ext)){
				lp.addRule(RelativeLayout.LEFT_OF, R.id.MailEditAttach_Compression);
				cmpBtn.setVisibility(View.VISIBLE);
			} else {
				lp.addRule(RelativeLayout.LEFT_OF, R.id.MailEditAttach_DelBtn);
				cmpBtn.setVisibility(View.GONE);
			}
			FileAttachment afile = (FileAttachment) item;
			Bitmap bitmap = afile.getThumbNail() ;
			Uri uri = afile.getUri();
			// A background load starts only for an image extension with a URI and no cached
			// thumbnail; once the thumbnail is stored on the item, setImage shows it on later
			// binds.
			if(bitmap == null && uri != null && isImageType(ext)){
				ThumbnailLoadTask task = execList.get(""+position);
				if(task == null) {
					// 画像の場合は非同期で負荷の高いサムネイル表示処理
					task = new ThumbnailLoadTask(position, afile);
					task.execute(uri);
					execList.put(""+position, task);
				}
			}
		} else {
			// Non-file items get no buttons, and the text container stretches to the parent's
			// right edge.
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			// 削除ボタン非表示
			delBtn.setVisibility(View.GONE);
			cmpBtn.setVisibility(View.GONE);
		}
		mc.setLayoutParams(lp);

		// 削除イベント
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling a pending load here keeps its onPostExecute from running for this
				// row.
				ThumbnailLoadTask task = execList.get(""+position);
				if(task != null) {
					task.cancel(true);
				}
				AdapterView.OnItemClickListener clistener = listView.getOnItemClickListener();
				long id = MailAttachAdapter.this.getItemId(position);
				// The button itself is passed as the view, so the list's item listener receives
				// the delete or compress button rather than the row.
				clistener.onItemClick((AdapterView<?>)viewGroup, v, position, id);
			}
		});
		
		// 圧縮イベント
		cmpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdapterView.OnItemClickListener clistener = listView.getOnItemClickListener();
				long id = MailAttachAdapter.this.getItemId(position);
				clistener.onItemClick((AdapterView<?>)viewGroup, v, position, id);
			}
		});

		// 拡大縮小設定
		ViewScaler.setScalableViewSize(view, scaleLevel);

		return view;
	}

	/**
	 * Every task is cancelled and forgotten, because positions in the new list may name other
	 * items; the given list is stored by reference.
	 */
	public void setData(List<AttachItem> items) {
		for (ThumbnailLoadTask task : execList.values()) {
			task.cancel(true);
		}
		execList.clear();
		list = items;
		this.notifyDataSetChanged();
	}

	/**
	 * 添付画像からbitmap取得する非同期処理
	 */
	private class ThumbnailLoadTask extends AsyncTask<Uri, Integer, Bitmap> {
		private int position;
		private FileAttachment item;

		public ThumbnailLoadTask(int position, FileAttachment item) {
			this.position = position;
			this.item = item;
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			// Runs off the UI thread; the decoded bitmap, or null, arrives in onPostExecute on the
			// UI thread.
			return BitmapDataLoader.getBitmapData(context, params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap pbitmap) {
			// Nothing happens when loading failed or when the item already has a thumbnail.
			if(pbitmap != null && item.getThumbNail() == null) {
				// 30 dp in pixels: at density 2.0 the thumbnail is 60 by 60. OPTIONS_RECYCLE_INPUT
				// lets the full-size bitmap be recycled after the crop.
				int size = (int) (30 * context.getResources().getDisplayMetrics().density);
				Bitmap ibitmap = ThumbnailUtils.extractThumbnail(pbitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				item.setThumbNail(ibitmap);
				// If the row is off screen, the view found is detached, and the stored thumbnail
				// shows when getView next binds that position.
				View view = getViewByPosition(position, listview);
				if (view != null) {
					// View更新
					ImageView image = view.findViewById(R.id.MailEditAttach_TypeBtn);
					image.setImageBitmap(item.getThumbNail());
				}
			}
		}
	}
	

	/**
	 * 画像ファイルを選択しているか判定
	 */
	private boolean isImageType(String ext) {
		// The comparison is case-sensitive, so "JPG" is not treated as an image here.
		if (ext == null)
			return false;
		if ((ext.equals("jpg") || ext.equals("jpeg")
				|| ext.equals("gif") || ext.equals("png")
				|| ext.equals("tif") || ext.equals("tiff") || ext.equals("bmp"))) {
			return true;
		}
		return false;
	}

	/**
	 * 添付ファイルバイト数設定
	 */
	private void setByte(ViewGroup view, AttachItem item) {
		TextView byteView = view.findViewById(R.id.MailEditAttach_ByteBtn);
		byteView.setText("");
		// The size comes from the send data's length if that is non-empty, and otherwise from
		// getSize; when both are zero the text stays blank. Example: 2048 bytes of send data win
		// over a getSize of 5000.
		int fsize = 0;
		if (item instanceof FileAttachment) {
			byte[] filedata = ((FileAttachment) item).getSendData();
			if (filedata != null && filedata.length > 0) {
				fsize = filedata.length;
			}
		}
		if (fsize == 0 && item.getSize() > 0) {
			fsize = item.getSize();
		}
		if (fsize > 0) {
			String size = SizeFormatter.humanReadableByteCount(fsize) + "B";
			byteView.setText(size);
		}
	}

	/**
	 * タイプ画像を設定
	 */
	private void setImage(ViewGroup view, int position, AttachItem item, SelrerexApplication application) {
		ImageView imageView = view.findViewById(R.id.MailEditAttach_TypeBtn);
		
		Bitmap contentBitmap = null;
		// -1 means the extension gave no icon, so the filename is tried next.
		int resId = -1;
		
		if (item instanceof FileAttachment) {
			FileAttachment fi = (FileAttachment) item;
			contentBitmap = fi.getThumbNail();
			String ext = fi.getFileType();
			if( ext != null ) {
				// A leading dot is added before the lookup; the same helper gets the full filename
				// below if the result is still -1.
				resId = FileIconUtil.getImageResourceIdFromFileExtension("." + ext, application);
			}
		}
		
		if( contentBitmap != null ) {
			imageView.setImageBitmap(contentBitmap);
		} else {
			if (resId == -1) {
				resId = FileIconUtil.getImageResourceIdFromFileExtension(item.getFilename(), application);
			}
			imageView.setImageResource(resId);
		}
	}
}
