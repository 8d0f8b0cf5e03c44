/*
 * Writes a byte array to removable storage, choosing the route by API level. Below 26 it writes
 * directly under /storage, and above 28 it uses the folder picker. From 26 to 28 it writes
 * directly when write permission is held, and otherwise uses the picker. Picker saves queue data
 * and file-name pairs in pendingSaves. Each picker result takes the oldest pair and writes it into
 * the chosen folder, then reopens the picker while pairs remain.
 */
package com.ixdezo.tv.ui.live

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.DocumentsContract
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.ixdezo.tv.util.findActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UsbWriter(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Stays null until a picker save arrives with an activity; while it is null, picker saves are
     * dropped without being queued.
     */
    private var safLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Carries the bytes of the save being written from the picker result into handleSafResult.
     */
    private var savedData: ByteArray? = null
    /**
     * A FIFO queue whose head belongs to the picker currently open.
     */
    private val pendingSaves = ArrayDeque<Pair<ByteArray, String>>()

    fun saveFile(data: ByteArray, fileName: String) {
        // Resolved before switching to IO; it may be null, and then picker saves depend on a
        // launcher that is already registered.
        val activity = context.findActivity()
        coroutineScope.launch(Dispatchers.IO) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    writeToFirstSdCardInternal(data, fileName)
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    saveThroughPicker(activity, data, fileName)
                } else {
                    if (hasStoragePermission()) writeToAllSdCardsInternal(data, fileName)
                    else saveThroughPicker(activity, data, fileName)
                }
            } catch (e: Exception) {
                // Failures are only logged, including IO errors from direct writes, so the caller
                // receives no result.
                e.printStackTrace()
            }
        }
    }

    /**
     * The launcher is registered once and later calls reuse it; each pending save keeps its own
     * fileName until the picker returns, and handleSafResult writes them in order. The picker is
     * launched on the main thread, one at a time.
     */
    private suspend fun saveThroughPicker(activity: Activity?, data: ByteArray, fileName: String) =
        withContext(Dispatchers.Main) {
            if (safLauncher == null && activity != null) registerSafLauncher(activity, fileName)
            if (safLauncher == null) return@withContext
            pendingSaves.addLast(data to fileName)
            // A size of 1 means no picker is open yet. For example, three quick saves queue three
            // entries but launch once, and the result callback reopens the picker for the other
            // two.
            if (pendingSaves.size == 1) launchDocumentTree()
        }

    private fun launchDocumentTree() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        safLauncher?.launch(intent)
    }

    private fun hasStoragePermission() =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun registerSafLauncher(activity: Activity, fileName: String) {
        safLauncher?.unregister()
        safLauncher = (activity as? ComponentActivity)?.activityResultRegistry?.register(
            "UsbWriter.saf",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val pending = pendingSaves.removeFirstOrNull()
            coroutineScope.launch {
                if (result.resultCode == Activity.RESULT_OK && pending != null) {
                    savedData = pending.first
                    handleSafResult(context, result.data, pending.second)
                }
                // Reopening on Main only after the write finishes keeps a single picker in flight
                // until the queue is empty.
                withContext(Dispatchers.Main) { if (pendingSaves.isNotEmpty()) launchDocumentTree() }
            }
        }
    }

    private suspend fun handleSafResult(context: Context, intent: Intent?, fileName: String) {
        withContext(Dispatchers.IO) {
            // A result without a folder URI stops here, and nothing is written.
            val treeUri = intent?.data ?: return@withContext
            context.contentResolver.takePersistableUriPermission(
                treeUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            // Creates the file at the root of the picked tree with a fixed text/plain type; a null
            // document URI skips the write.
            val docUri = DocumentsContract.createDocument(
                context.contentResolver,
                DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)),
                "text/plain",
                fileName
            )
            val bytes = savedData
            if (docUri != null && bytes != null) {
                context.contentResolver.openOutputStream(docUri)?.use { out ->
                    out.write(bytes)
                }
            }
            savedData = null
        }
    }

    // Removable volumes are mounted under /storage with an XXXX-XXXX volume id
    private fun writeToFirstSdCardInternal(data: ByteArray, fileName: String) {
        val storageDir = File("/storage")
        // Only the first writable directory whose name matches the volume-id pattern receives the
        // file; if there is none, nothing is written.
        val sdDir = storageDir.listFiles()?.firstOrNull {
            it.canWrite() && it.name.matches("[0-9A-F]{4}-[0-9A-F]{4}".toRegex())
        }
        if (sdDir != null) {
            val outFile = File(sdDir, fileName)
            FileOutputStream(outFile).use { it.write(data) }
        }
    }

    private fun writeToAllSdCardsInternal(data: ByteArray, fileName: String) {
        val storageDir = File("/storage")
        // Unlike the path below API 26, every matching writable volume gets a copy. An exception
        // on one volume stops the remaining copies and reaches the catch in saveFile.
        val sdDirs = storageDir.listFiles()?.filter {
            it.canWrite() && it.name.matches("[0-9A-F]{4}-[0-9A-F]{4}".toRegex())
        }
        sdDirs?.forEach { sdDir ->
            val outFile = File(sdDir, fileName)
            FileOutputStream(outFile).use { it.write(data) }
        }
    }
}
