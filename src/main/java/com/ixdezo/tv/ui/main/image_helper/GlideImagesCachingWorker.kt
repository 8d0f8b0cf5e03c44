/*
 * Background worker that reads a list of URLs from its input data and starts a Glide preload for
 * each of them on the IO dispatcher, returning success unless an exception is thrown.
 */
package com.ixdezo.tv.ui.main.image_helper

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideImagesCachingWorker(val context: Context, val params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                // Null when the input has no entry under this key; then no preload runs and the
                // work still reports success.
                val urlList = params.inputData.getStringArray("LIST_URLS_TAG")

                urlList?.forEach { url ->

                    Glide.with(context)
                        .load(url) // load images
                        .g(DiskCacheStrategy.a)
                        .preload()
                }
            }
            Result.success()
        } catch (e: Exception) {
            // Any exception thrown while the preloads are being set up ends the work as failed,
            // and WorkManager does not retry it.
            Result.failure()
        }
    }

    companion object
}
