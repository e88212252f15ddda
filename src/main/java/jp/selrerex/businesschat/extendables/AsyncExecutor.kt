/*
 * Runs a Callable on a lazily built background executor, calling onLoading first on the caller's
 * thread and posting onComplete with the result to the main-looper handler.
 */
package jp.selrerex.businesschat.extendables

import android.os.Handler
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class AsyncExecutor {
  private val executor : Executor by lazy (ExecutorFactory)
  private val handler : Handler by lazy (HandlerFactory)
  interface Callback<R> {
    fun onLoading()
    fun onComplete(response : R)
  }

  fun <R> executeAsync(callable : Callable<R>, callback: Callback<R>) {
    callback.onLoading()
    executor.execute {
      val value = callable.call()
      handler.post {
        callback.onComplete(value)
      }
    }
  }
}
