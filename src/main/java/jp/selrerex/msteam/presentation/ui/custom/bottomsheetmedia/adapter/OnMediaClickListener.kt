/*
 * A single-method interface, so Kotlin and Java callers can pass a lambda.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter

import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaItem

/**
 * 写真・動画の一覧の行が押された
 */
fun interface OnMediaClickListener {
    fun onClick(position: Int, item: MediaItem)
}
