/*
 * Receives the saved avatar file path, or the thrown error.
 */
package jp.selrerex.android.renew.addressbook.callback

interface AvatarCallback {

    fun onSuccess(path: String)

    fun onFailure(throwable: Throwable)

}
