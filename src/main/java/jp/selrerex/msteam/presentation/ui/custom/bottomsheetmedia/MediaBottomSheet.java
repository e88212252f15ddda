/*
 * Shows a horizontal strip of the device's newest photos and videos above a list of extra options.
 * The media query runs on an io thread when the sheet is constructed, and its result reaches the
 * adapter on the main thread. The subscription is added to DisposableManager, which is disposed
 * when the sheet is dismissed. Tapping an item toggles it and shows an attach bar with the count;
 * tapping the bar passes the selected Uris to the listener.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.selrerex.android.R;
import jp.selrerex.binding.MediaSheetBinding;
import jp.selrerex.businesschat.utils.DisposableManager;
import jp.selrerex.msteam.data.constant.MediaType;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.MediaAdapter;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.OnMediaClickListener;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.OptionAdapter;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;

/**
 * 添付のシート: 端末の新しい写真・動画(選ぶと「添付」が出る)と、その他の操作(options)
 */
public class MediaBottomSheet extends BottomSheetDialog implements OnMediaClickListener {
    /** 選ばれた写真・動画を添付する */
    public interface OnAttachListener {
        void onAttach(List<Uri> contentUris);
    }

    /**
     * Upper bound on rows read from MediaStore; the cursor loop stops once this many items are
     * collected.
     */
    private static final int MAX_MEDIA = 30;
    private final MediaSheetBinding binding;
    private final MediaAdapter mediaAdapter = new MediaAdapter(this);

    public MediaBottomSheet(Context context, List<BottomSheetOption> options, OnAttachListener listener) {
        super(context, R.style.SheetDialog);
        binding = MediaSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvMedia.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.rvMedia.setAdapter(mediaAdapter);
        binding.rvOption.setLayoutManager(new LinearLayoutManager(context));
        // The listener given to OptionAdapter only dismisses the sheet.
        binding.rvOption.setAdapter(new OptionAdapter(options, (view, option) -> dismiss()));
        binding.clAttachItem.setOnClickListener(view -> {
            // The selection is read before dismissing, in adapter order.
            listener.onAttach(selected());
            dismiss();
        });
        // Dismissing disposes through DisposableManager, the same place where the media query's
        // subscription is added below.
        setOnDismissListener(dialog -> DisposableManager.dispose());
        ContentResolver resolver = context.getContentResolver();
        // The resolver is taken on the main thread and used by the io-thread query; errors only
        // print a stack trace and never reach the adapter.
        DisposableManager.add(Observable.fromCallable(() -> queryMedia(resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaAdapter::updateData, Throwable::printStackTrace));
    }

    @Override
    public void onClick(int position, MediaItem item) {
        // The count is recomputed from the adapter after every toggle, e.g. two items toggled on
        // and one off leaves 1 and the bar visible; at 0 the bar is removed from layout.
        mediaAdapter.toggleCheck(position);
        int count = selected().size();
        binding.clAttachItem.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.tvAttach.setText(getContext().getString(R.string.mst_attach_count, count));
    }

    private List<Uri> selected() {
        List<Uri> uris = new ArrayList<>();
        for (MediaItem item : mediaAdapter.getMedia()) {
            if (item.isSelected()) {
                uris.add(item.getContentUri());
            }
        }
        return uris;
    }

    /** 端末の写真・動画(新しい順)。動画の長さは Q より前の端末では一覧が読む */
    private static List<MediaItem> queryMedia(ContentResolver resolver) {
        Uri files = MediaStore.Files.getContentUri("external");
        // DURATION is only requested on Android Q (API 29) and later, so older devices get
        // duration 0 here.
        boolean hasDuration = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        String[] projection = hasDuration
                ? new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DURATION}
                : new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
        // Two bound placeholders limit the rows to images and videos, filled with the MediaStore
        // type constants as strings.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?)";
        String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        List<MediaItem> media = new ArrayList<>();
        try (Cursor cursor = resolver.query(files, projection, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            // A null cursor yields an empty list; indexes 0, 1 and 2 follow the projection order.
            while (cursor != null && cursor.moveToNext() && media.size() < MAX_MEDIA) {
                boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                media.add(new MediaItem(ContentUris.withAppendedId(files, cursor.getLong(0)),
                        video ? MediaType.VIDEO : MediaType.IMAGE, !video ? -1 : hasDuration ? cursor.getLong(2) : 0, false));
            }
        }
        return media;
    }
}
