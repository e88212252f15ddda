/*
 * Holds one selectable photo or video. As a data class its equality covers all four fields, so the
 * diff callback treats the same Uri with changed selection or duration as changed content.
 * textDuration shows minutes and zero-padded seconds, e.g. 125000 ms gives 2:05.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import jp.selrerex.msteam.data.constant.MediaType

/**
 * 添付に選べる端末の写真・動画。duration: 動画の長さ(ミリ秒、0 はまだ不明、-1 は無し)
 */
data class MediaItem(val contentUri: Uri, val type: MediaType, var duration: Long = 0, var isSelected: Boolean = false) {

    /** 動画の長さ(分:秒) */
    val textDuration: String
        get() = String.format("%d:%02d", duration / 60000, duration / 1000 % 60)

    fun toggleSelect() {
        isSelected = !isSelected
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<MediaItem>() {
            override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem) = oldItem.contentUri == newItem.contentUri

            override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem) = oldItem == newItem
        }
    }
}
