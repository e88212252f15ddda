/*
 * Downloads one attachment on the calling thread through AttachmentFetcher. For photo models with
 * non-empty data, it also saves the bytes in the files folder, named by the file's commonFileID.
 * It returns the response, or null if the parser cannot be created or the download throws.
 */
package jp.selrerex.businesschat.extendables

import android.content.Context
import jp.selrerex.android.data.SelrerexHttpClient
import jp.selrerex.businesschat.utils.ChatRequestUtils
import jp.selrerex.businesschat.utils.FileUtils
import jp.selrerex.common.exception.RequestException
import jp.selrerex.common.data.FolderType
import jp.selrerex.common.data.MailType
import jp.selrerex.common.data.mail.AttachmentFetcher
import jp.selrerex.common.data.mail.AttachmentRequest
import jp.selrerex.common.data.mail.AttachmentResponse
import jp.selrerex.msteam.presentation.base.CommonFileModel
import jp.selrerex.msteam.presentation.base.CommonFileType
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Callable

class AttachmentDownloadTask(
  private val ctx: Context,
  private val fileModel: CommonFileModel,
  private val sessionId: String,
  private val providerNo: Int,
  private val httpClientImpl: SelrerexHttpClient,
  private val optionParameter: HashMap<String, String>
) : Callable<AttachmentResponse?> {

  override fun call(): AttachmentResponse? {
    val fileIds = ArrayList<Int>()
    fileIds.add(0)
    // The request carries an empty string, UNKNOWN folder and mail types, and the single file id
    // 0; commonFileID names the attachment.
    val request = AttachmentRequest(sessionId, providerNo, "", FolderType.UNKNOWN, MailType.UNKNOWN, fileModel.commonFileID, fileIds)
    val parser: XmlPullParser
    try {
      parser = XmlPullParserFactory.newInstance().newPullParser()
    } catch (e: XmlPullParserException) {
      e.printStackTrace()
      return null
    }
    val attachmentFetcher = AttachmentFetcher(parser, httpClientImpl, "Spika.do")
    try {
      val response = attachmentFetcher.downloadAttach(request, optionParameter)
      // Only PHOTO models with non-null data touch the disk; other types return the response as
      // is, and empty data returns before any file is created.
      if (fileModel.commonFileType != null && fileModel.commonFileType == CommonFileType.PHOTO && response.data != null) {
        if (response.data.size == 0) {
          return response
        }
        // Photos are written to a temporary file first, then copied to a file named after the file ID
        val bis = ByteArrayInputStream(response.data)
        val files = FileUtils.getFilesFolder(ctx)
        // The temporary file sits in the same folder and is named from the current time in
        // milliseconds plus .txt.
        val f = File(files, System.currentTimeMillis().toString() + ".txt")
        var fou: FileOutputStream? = null
        try {
          fou = FileOutputStream(f)
        } catch (e: FileNotFoundException) {
          e.printStackTrace()
        }

        if (fou != null) {
          ChatRequestUtils.copyStream(bis, fou, response.data.size, null)
        }

        try {
          bis.close()
          fou?.close()
        } catch (e: IOException) {
          e.printStackTrace()
        }

        // The final file is named by commonFileID; missing parent folders and the file are created
        // first, and the copy then overwrites its contents.
        val imageFile = File(files, fileModel.commonFileID)
        try {
          if (!imageFile.exists()) {
            try {
              val path = imageFile.parentFile
              if (path != null && !path.exists()) {
                path.mkdirs()
              }
              imageFile.createNewFile()
            } catch (e: IOException) {
              e.printStackTrace()
            }
          }
          ChatRequestUtils.copyStream(FileInputStream(f), FileOutputStream(imageFile))
        } catch (e: FileNotFoundException) {
          e.printStackTrace()
        }

        // A caught FileNotFoundException from the copy still leads here, so the temporary file is
        // deleted.
        f.delete()
      }
      return response
    } catch (e: RequestException) {
      e.printStackTrace()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Reached when the download or the photo handling throws; the exception is printed and
    // swallowed.
    return null

  }
}
