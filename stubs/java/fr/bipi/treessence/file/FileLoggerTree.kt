// Stand-in for Treessence (fr.bipi.treessence.file.FileLoggerTree): a Timber tree that writes each
// message of at least the minimum priority as a line to a file in a directory, appending or
// starting afresh, and starting the file afresh once it passes the size limit.
package fr.bipi.treessence.file

import timber.log.Timber
import java.io.File

class FileLoggerTree private constructor(
    private val file: File,
    private val sizeLimit: Int,
    private val minPriority: Int
) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < minPriority) return
        synchronized(this) {
            if (file.length() > sizeLimit) file.writeText("")
            file.appendText("${System.currentTimeMillis()} $priority ${tag ?: ""}: $message\n")
        }
    }

    class Builder {
        private var fileName = "log"
        private var dir: File? = null
        private var sizeLimit = 1_000_000
        private var minPriority = 2
        private var append = true

        fun withFileName(name: String) = apply { fileName = name }
        fun withDir(dir: File) = apply { this.dir = dir }
        fun withSizeLimit(bytes: Int) = apply { sizeLimit = bytes }
        fun withFileLimit(count: Int) = apply { }
        fun withMinPriority(priority: Int) = apply { minPriority = priority }
        fun appendToFile(append: Boolean) = apply { this.append = append }

        fun build(): FileLoggerTree {
            val target = File(requireNotNull(dir) { "withDir is required" }, fileName)
            target.parentFile?.mkdirs()
            if (!append) target.writeText("")
            return FileLoggerTree(target, sizeLimit, minPriority)
        }
    }
}
