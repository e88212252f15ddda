/*
 * Builds a main-looper Handler, so posted work runs on the main thread.
 */
package jp.selrerex.businesschat.extendables

import android.os.Handler
import android.os.Looper

internal object HandlerFactory : () -> Handler {
  override fun invoke(): Handler {
    return Handler(Looper.getMainLooper())
  }
}
