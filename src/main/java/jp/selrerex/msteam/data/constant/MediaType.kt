/*
 * Tells whether a device media item is an image or a video.
 */
package jp.selrerex.msteam.data.constant

/**
 * 端末の写真・動画の種類
 */
enum class MediaType {
    IMAGE, VIDEO
}
