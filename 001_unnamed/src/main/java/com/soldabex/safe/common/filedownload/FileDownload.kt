/*
 * Starts a file download in a coroutine on a new IO-dispatcher scope, splitting the output path
 * into directory and file name for FileDownloadTask.
 */
package com.soldabex.safe.common.filedownload

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DownloadCallback
import unnamed.DownloadModel
import unnamed.FileDownloadHandle

object FileDownload {

    /**
     * 开始下载
     *
     */
    @JvmStatic
    fun start(model: DownloadModel, callback: DownloadCallback): FileDownloadHandle {

        // Each call creates its own scope, so every download runs in a separate scope.
        val scope = CoroutineScope(Dispatchers.IO)
        val job = scope.launch {
            val task = FileDownloadTask(
                url = model.url,
                dir = File(model.outPath).parent ?: ".",
                fileName = File(model.outPath).name,
                totalSize = model.totalSize,
                md5 = model.fileHash,
                callback = callback
            )
            task.download()
        }

        return object : FileDownloadHandle {

        }

    }

}
