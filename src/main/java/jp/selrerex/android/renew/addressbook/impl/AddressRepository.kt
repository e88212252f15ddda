/*
 * Implements AddressApi by launching each request on the main dispatcher and running the
 * AddressClient call on the IO dispatcher. It passes the result or the thrown error to the
 * caller's callback. All requests share one Job. cancel() cancels that Job and the client, and the
 * next request creates a fresh Job. Avatar requests also copy the returned stream into a cache
 * file.
 */
package jp.selrerex.android.renew.addressbook.impl

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import jp.selrerex.android.renew.addressbook.api.AddressApi
import jp.selrerex.android.renew.addressbook.callback.AddressCallback
import jp.selrerex.android.renew.addressbook.callback.AvatarCallback
import jp.selrerex.android.renew.addressbook.callback.FolderCallback
import jp.selrerex.common.data.address.AddressClient
import jp.selrerex.common.data.address.AddressDetailRequest
import jp.selrerex.common.data.mail.FolderRequest
import jp.selrerex.common.util.TextUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressRepository(val addressClient: AddressClient) : AddressApi, CoroutineScope {

    /**
     * This is the parent of every launched request, so cancel() reaches only requests started
     * before it.
     */
    private var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    init {
        job = Job()
    }

    // A cancelled job cannot launch new coroutines, so replace it before each request.
    private fun renewCancelledJob() {
        if (job.isCancelled) job = Job()
    }

    override fun cancel() {
        // Cancels the shared job first and then the client's own work.
        job.cancel()
        addressClient.cancel()
    }

    override fun fetchMenuTree(folderRequest: FolderRequest, folderCallback: FolderCallback) {
        renewCancelledJob()
        launch {
            // runCatching wraps the client call, so an exception it throws goes to onFailure
            // instead of escaping launch.
            runCatching {
                withContext(Dispatchers.IO) {
                    addressClient.getMenuTree(folderRequest)
                }
            }.onSuccess {
                folderCallback.onSuccess(it)
            }.onFailure {
                folderCallback.onFailure(it)
            }
        }
    }

    override fun getAddress(addressDetailRequest: AddressDetailRequest, addressCallback: AddressCallback) {
        renewCancelledJob()
        launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    addressClient.getAddress(addressDetailRequest)
                }
            }.onSuccess {
                addressCallback.onSuccess(it)
            }.onFailure {
                addressCallback.onFailure(it)
            }
        }
    }

    override fun getAvatarInfo(addressDetailRequest: AddressDetailRequest, cachePath: String, avatarInfoCallback: AvatarCallback) {
        renewCancelledJob()
        launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    addressClient.getAvatarImage(addressDetailRequest)
                }
            }.onSuccess { inputStream ->
                // The avatar is cached as <cachePath><contactId>.png
                val file = File(cachePath.plus(addressDetailRequest.contactId).plus(".png"))
                // The outer finally closes the input stream even if opening or writing the file
                // fails; that failure is reported through onFailure.
                try {
                    // With cachePath "/cache/" and contactId "42" the file is /cache/42.png,
                    // because plain concatenation adds no separator. FileOutputStream replaces any
                    // existing file.
                    val output = FileOutputStream(file)
                    try {
                        // Copies in 1024-byte chunks, and each write uses only the size bytes
                        // actually read; read returns -1 at end of stream.
                        val buffer = ByteArray(1024)
                        var size = inputStream.read(buffer)
                        while (size != -1) {
                            output.write(buffer, 0, size)
                            size = inputStream.read(buffer)
                        }
                        output.flush()
                    } finally {
                        // This has its own finally so that a failed write still releases the file
                        // handle.
                        output.close()
                    }
                } catch (e: IOException) {
                    avatarInfoCallback.onFailure(e)
                    // Skips the success report below, so a failed copy fires only onFailure.
                    return@onSuccess
                } finally {
                    inputStream.close()
                }
                if (TextUtil.isEmpty(file.path).not()) avatarInfoCallback.onSuccess(file.path)
            }.onFailure {
                // Reached when the client call itself throws.
                avatarInfoCallback.onFailure(it)
            }
        }
    }

}
