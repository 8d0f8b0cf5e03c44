/*
 * Queues a one-time GlideImagesCachingWorker and passes it the URLs as a string array under the
 * key that the worker reads.
 */
package com.ixdezo.tv.ui.main.image_helper

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class ImageCachingScheduler(private val context: Context) {

    fun enqueueImageCaching(listUrls: List<String>) {
        val inputData = Data.Builder().putStringArray(
            "LIST_URLS_TAG", listUrls.toTypedArray()
        ).build()

        val request = OneTimeWorkRequestBuilder<GlideImagesCachingWorker>().setInputData(inputData).build()

        // With KEEP, a new request is dropped while unfinished work with this unique name exists,
        // so its URL list is not cached.
        WorkManager.getInstance(context).beginUniqueWork(
                "GLIDE_WORKER_UNIQUE_TAG", ExistingWorkPolicy.KEEP, request
            ).enqueue()
    }
}
