/*
 * Builds a single-thread executor on each call, so tasks run one at a time in submission order.
 */
package jp.selrerex.businesschat.extendables

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorFactory : () -> ExecutorService {
  override fun invoke(): ExecutorService {
    return Executors.newSingleThreadExecutor()
  }
}
