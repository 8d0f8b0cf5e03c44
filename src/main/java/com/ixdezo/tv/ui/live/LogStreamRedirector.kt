/*
 * Sends System.out and System.err into a log file in the app's files directory, alongside a Timber
 * FileLoggerTree writing there, and can switch them back to the process's standard descriptors.
 * startFileLogging plants the tree once and opens the file streams, while redirectStandardOutput
 * uproots the tree and restores the console streams. fileOut and fileErr hold the currently
 * installed file streams so that each switch can close the previous pair.
 */
package com.ixdezo.tv.ui.live

import android.content.Context
import fr.bipi.treessence.file.FileLoggerTree
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream
import java.io.UnsupportedEncodingException

class LogStreamRedirector {

    private var fileOut: PrintStream? = null
    private var fileErr: PrintStream? = null

    private fun resolveLogFile(context: Context, name: String): File {
        return File(context.filesDir, name)
    }

    /**
     * Autoflush is on over a 128-byte buffer; a null or unsupported encoding falls back to the
     * platform default charset.
     */
    private fun createPrintStream(stream: FileOutputStream, encoding: String?): PrintStream {
        return if (encoding != null) {
            try {
                PrintStream(BufferedOutputStream(stream, 128), true, encoding)
            } catch (_: UnsupportedEncodingException) {
                PrintStream(BufferedOutputStream(stream, 128), true)
            }
        } else {
            PrintStream(BufferedOutputStream(stream, 128), true)
        }
    }

    /**
     * Resolves to the same filesDir location that startFileLogging opens for the given name.
     */
    fun getLogFilePath(context: Context, filename: String): String {
        return resolveLogFile(context, filename).absolutePath
    }

    fun redirectStandardOutput() {
        // Remove the file logging tree and restore the original system stdout and stderr
        Timber.forest().firstOrNull { it is FileLoggerTree }?.run {
            Timber.uproot(this)
        }
        val stdout = FileOutputStream(FileDescriptor.out)
        val stderr = FileOutputStream(FileDescriptor.err)
        System.setOut(createPrintStream(stdout, System.getProperty("sun.stdout.encoding")))
        System.setErr(createPrintStream(stderr, System.getProperty("sun.stderr.encoding")))
        // The old file streams are closed only after the System streams are replaced, so nothing
        // writes to a closed stream; nulling them keeps a later call from closing them twice.
        fileOut?.close()
        fileErr?.close()
        fileOut = null
        fileErr = null
    }

    fun startFileLogging(context: Context, filename: String) {
        try {
            val fileLoggerTree = Timber.forest().find { it is FileLoggerTree }
            // A new FileLoggerTree is built only when the list from Timber.forest() holds none, so repeated
            // calls do not stack trees.
            if (fileLoggerTree == null) {
                // The tree logs from priority 2 (Log.VERBOSE) up, appending to a single file
                // capped at 200000 bytes.
                val fileLoggerTree = FileLoggerTree.Builder()
                    .withFileName(filename)
                    .withDir(context.filesDir)
                    .withSizeLimit(200000)
                    .withFileLimit(1)
                    .withMinPriority(2)
                    .appendToFile(true)
                    .build()
                Timber.plant(fileLoggerTree)
            }
            val logFile = File(context.filesDir, filename)
            // Each stream opens the file in append mode, so earlier log content is kept.
            val stdout = PrintStream(FileOutputStream(logFile, true))
            val stderr = PrintStream(FileOutputStream(logFile, true))
            System.setOut(stdout)
            System.setErr(stderr)
            fileOut?.close()
            fileErr?.close()
            fileOut = stdout
            fileErr = stderr
        } catch (e: Exception) {
            // Any failure, such as the file failing to open, is printed and not rethrown.
            e.printStackTrace()
        }
    }
}
