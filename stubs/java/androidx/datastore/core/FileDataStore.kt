// Stand-in for AndroidX DataStore's file-backed store: the value is read from the file on first
// use (the serializer's default when there is none; a corrupt file is replaced by what the
// corruption handler gives), each update is written to a temporary file that then replaces the
// file, and data emits the current value and every later change. One store per file.
package androidx.datastore.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

internal class FileDataStore<T>(
    private val file: File,
    private val serializer: Serializer<T>,
    private val corruptionHandler: CorruptionHandler<T>?
) : DataStore<T> {
    private val mutex = Mutex()
    private val state = MutableStateFlow<Any?>(Unread)

    private object Unread

    @Suppress("UNCHECKED_CAST")
    override val data: Flow<T> = flow {
        if (state.value === Unread) mutex.withLock { current() }
        emitAll(state.filter { it !== Unread }.map { it as T })
    }

    override suspend fun updateData(transform: suspend (t: T) -> T): T = mutex.withLock {
        val current = current()
        val updated = transform(current)
        if (updated != current) {
            write(updated)
            state.value = updated
        }
        updated
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun current(): T {
        state.value.let { if (it !== Unread) return it as T }
        val value = try {
            read()
        } catch (e: CorruptionException) {
            val handler = corruptionHandler ?: throw e
            handler.handleCorruption(e).also { write(it) }
        }
        state.value = value
        return value
    }

    private suspend fun read(): T = withContext(Dispatchers.IO) {
        try {
            FileInputStream(file).use { serializer.readFrom(it) }
        } catch (e: FileNotFoundException) {
            if (file.exists()) throw e
            serializer.defaultValue
        }
    }

    private suspend fun write(value: T) = withContext(Dispatchers.IO) {
        file.parentFile?.mkdirs()
        val scratch = File(file.path + ".tmp")
        FileOutputStream(scratch).use {
            serializer.writeTo(value, it)
            it.fd.sync()
        }
        if (!scratch.renameTo(file)) throw IOException("Unable to rename $scratch to $file")
    }

    companion object {
        private val stores = ConcurrentHashMap<String, DataStore<*>>()

        /** The one store of the file, made on first use. */
        @Suppress("UNCHECKED_CAST")
        fun <T> of(file: File, serializer: Serializer<T>, corruptionHandler: CorruptionHandler<T>?): DataStore<T> =
            stores.getOrPut(file.absolutePath) { FileDataStore(file, serializer, corruptionHandler) } as DataStore<T>
    }
}
