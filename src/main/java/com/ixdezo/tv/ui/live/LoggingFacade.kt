/*
 * Captures log output to a file and exports it to USB. startFileLogging redirects output into the
 * log file and marks logging active. After three seconds it asks for storage permission and
 * restarts file logging if permission is granted. stopFileLogging clears the flag and restores
 * standard output. exportLogsToUsb hands the file's bytes to the USB writer.
 */
package com.ixdezo.tv.ui.live

import android.content.Context
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.util.findActivity
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoggingFacade(
    private val systemStreamManager: LogStreamRedirector,
    private val storagePermissionHelper: PermissionRequester,
    private val usbWriter: UsbWriter
) {
    companion object {
        private const val LOG_FILE_NAME = "logs.txt"
        private const val SAVE_LOG_FILE_TIMEOUT = 3000L
    }

    private var fileLoggingActive = false

    fun exportLogsToUsb(context: Context) {
        val logFile = File(systemStreamManager.getLogFilePath(context, LOG_FILE_NAME))
        // The whole file is read into memory, so the USB write uses that
        // copy.
        val bytes = logFile.readBytes()
        usbWriter.saveFile(bytes, LOG_FILE_NAME)
        // The file is deleted only while logging is inactive, so an active log keeps its file.
        if (!fileLoggingActive) {
            logFile.delete()
        }
    }

    fun startFileLogging(activity: ComponentActivity) {
        // The storage-access launcher is registered only above Android 9 and only when
        // findActivity returns an activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            activity.findActivity()?.let {
                usbWriter.registerSafLauncher(it, LOG_FILE_NAME)
            }
        }

        systemStreamManager.startFileLogging(activity, LOG_FILE_NAME)
        fileLoggingActive = true

        // After a short delay, ask for storage permissions and restart file logging once granted
        activity.lifecycleScope.launch {
            delay(SAVE_LOG_FILE_TIMEOUT)
            storagePermissionHelper.requestStoragePermissions(
                activity = activity,
                onGranted = {
                    fileLoggingActive = true
                    systemStreamManager.startFileLogging(activity, LOG_FILE_NAME)
                },
                onDenied = {}
            )
        }
    }

    fun stopFileLogging() {
        fileLoggingActive = false
        systemStreamManager.redirectStandardOutput()
    }
}
