/*
 * Binds MediaItem entries to rows showing a Glide thumbnail, a selection mark and a duration
 * label, and reports taps to OnMediaClickListener. The items live in `media`, which updateData
 * replaces, and getItemCount and onBindViewHolder read it rather than the ListAdapter's submitted
 * list. Below Android Q, a video with zero duration starts a background metadata read; the result
 * is written back into the item and its row is rebound.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.selrerex.businesschat.utils.DisposableManager
import jp.selrerex.binding.ItemMediaBinding
import jp.selrerex.msteam.data.constant.MediaType
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaItem

class MediaAdapter(private val onItemClickListener: OnMediaClickListener)
    : ListAdapter<MediaItem, MediaAdapter.MediaViewHolder>(MediaItem.diffCallback) {
    var media = mutableListOf<MediaItem>()

    init {
        setHasStableIds(true)
    }

    /**
     * Ids are positions, so an id belongs to a slot, not to a MediaItem; after updateData the same
     * id can stand for a different item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return media.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemMediaBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val mediaData = media[position]

        Glide.with(holder.binding.ivMedia)
            .load(mediaData.contentUri)
            .thumbnail(0.33f)
            .into(holder.binding.ivMedia)

        holder.binding.cvCheck.isVisible = mediaData.isSelected
        holder.binding.tvDuration.isVisible = mediaData.duration > 0
        holder.binding.tvDuration.text = mediaData.textDuration

        holder.binding.root.setOnClickListener {
            onItemClickListener.onClick(position, mediaData)
        }
        checkDuration(holder.binding.root.context, mediaData, position)
    }

    // Loads a missing video duration in the background on devices below Android Q.
    private fun checkDuration(context: Context, mediaData: MediaItem, position: Int) {
        // Zero means the duration is not yet known. A found length or a missing key (-1) stops
        // further lookups, while an exception leaves zero, so the next bind tries again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mediaData.type == MediaType.VIDEO && mediaData.duration == 0L) {
            DisposableManager.add(
                Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map { getDuration(context, mediaData.contentUri) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ duration ->
                        mediaData.duration = duration
                        // The rebind shows the label only for a positive duration, so a -1 from
                        // getDuration keeps it hidden.
                        notifyItemChanged(position)
                    }, { error ->
                        error.printStackTrace()
                    })
            )
        }
    }

    /**
     * Returns the duration metadata in milliseconds, or -1 when the key is absent; the retriever
     * is released in every case, including when setDataSource throws.
     */
    private fun getDuration(context: Context, contentUri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, contentUri)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return time?.toLong() ?: -1
        } finally {
            retriever.release()
        }
    }

    fun toggleCheck(position: Int) {
        media[position].toggleSelect()
        notifyItemChanged(position)
    }

    /**
     * Replaces the whole list and rebinds every row; DisposableManager, where checkDuration
     * registers its lookups, is disposed first.
     */
    fun updateData(newMedias: List<MediaItem>) {
        DisposableManager.dispose()
        this.media = newMedias.toMutableList()
        notifyDataSetChanged()
    }

    inner class MediaViewHolder(val binding: ItemMediaBinding) :
        RecyclerView.ViewHolder(binding.root)
}
