/*
 * Downloads one file with an HTTP GET into a directory, reports start, whole-percent progress,
 * success or error to a callback, and can check the result against an MD5 digest. download() is a
 * suspend function: the streaming runs in the caller's context, while each callback call switches
 * to Dispatchers.Main. Every failure path (non-200 status, missing directory, thrown exception or
 * digest mismatch) deletes the partial file and ends in one onError call.
 */
package com.soldabex.safe.common.filedownload

import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadCallback
import unnamed.Md5Util
import unnamed.FileUtils
import unnamed.Logger

class FileDownloadTask(
    private val url: String,
    private val dir: String,
    private val fileName: String,
    private val totalSize: Long,
    private val md5: String,
    private val callback: DownloadCallback,
) {
    suspend fun download() {
        withContext(Dispatchers.Main) {
            callback.onStart()
        }
        val fileTemp = File(dir, fileName)
        // A file with the same name is removed first, so the new bytes never mix with old content.
        if (fileTemp.exists()) {
            FileUtils.deleteFile(fileTemp)
        }
        Logger.debug("FileDownload", "url:", url)
        var conn: HttpURLConnection? = null
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            conn = connection
            connection.readTimeout = 5 * 60 * 1000
            connection.connectTimeout = 5 * 60 * 1000
            connection.doInput = true
            connection.requestMethod = "GET"
            val headers = callback.getHeaders()
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            Logger.debug("FileDownload", "request header:", connection.requestProperties)
            // Reading headerFields connects and sends the request, so every request header must be
            // set before this line.
            Logger.debug("FileDownload", "response header:", connection.headerFields)
            Logger.debug("FileDownload", "size:", totalSize)
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                val storageDir = FileUtils.createDir(dir)
                // If the directory can't be made, control falls through to the shared cleanup and
                // onError below.
                if (storageDir != null && storageDir.exists()) {
                    val inputStream = connection.inputStream
                    inputStream.use { input ->
                        FileOutputStream(fileTemp).use { output ->
                            var bytesCopied: Long = 0
                            var lastProgress = 0
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            var bytes = input.read(buffer)
                            while (bytes >= 0) {
                                output.write(buffer, 0, bytes)
                                bytesCopied += bytes.toLong()
                                // A totalSize of zero or less turns progress reporting off, which
                                // also avoids dividing by zero.
                                if (totalSize > 0) {
                                    // For example, 250 bytes copied of 1000 gives 25.
                                    val curProgress = (bytesCopied * 100L / totalSize).toInt()
                                    // The callback only fires when the whole-percent value
                                    // changes, not on every buffer read.
                                    if (curProgress != lastProgress) {
                                        Logger.debug("FileDownload", "download progress:", curProgress)
                                        lastProgress = curProgress
                                        withContext(Dispatchers.Main) {
                                            callback.onProgress(curProgress)
                                        }
                                    }
                                }
                                bytes = input.read(buffer)
                            }
                        }
                    }
                    Logger.debug("FileDownload", "download success:", url)
                    // An empty md5 skips the check and reports success at once.
                    if (TextUtils.isEmpty(md5)) {
                        withContext(Dispatchers.Main) {
                            callback.onSuccess(fileTemp)
                        }
                        return
                    } else {
                        val fileMD5 = Md5Util.md5(fileTemp)
                        // The compare ignores case, so upper- and lower-case hex digests both
                        // match.
                        val result = fileMD5.equals(md5, true)
                        Logger.debug("FileDownload", "file check result:", result)
                        if (result) {
                            withContext(Dispatchers.Main) {
                                callback.onSuccess(fileTemp)
                            }
                            // These returns run the finally block but skip the deletion and
                            // onError that follow it.
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, and then the method goes on to the failure cleanup.
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        // This is reached on every path that did not return success, including a digest mismatch.
        FileUtils.deleteFile(fileTemp)
        withContext(Dispatchers.Main) {
            callback.onError("error!")
        }
    }
}
