/*
 * Downloads a video URL into the shared disk cache in the background so later playback can read it
 * locally. The work request carries the URL under the "url" key. doWork builds an OkHttp-backed
 * cache data source, then preCacheVideo starts a coroutine that runs a CacheWriter against it. The
 * lateinit data source fields must be set in doWork before preCacheVideo runs. doWork reports
 * success once the download is launched, without waiting for it to finish.
 */
package com.ixdezo.tv.player.vast.cache

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.player2.PlayerFactory
import com.ixdezo.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.OkHttpClient

class VideoPreloadWorker(context: Context, workerParameters: WorkerParameters, cacheProvider: CacheProvider) :
    Worker(context, workerParameters) {

    private val context: Context
    private var scope: Job? = null
    private lateinit var mHttpDataSourceFactory: HttpDataSource.Factory
    private lateinit var dataSourceFactory: DefaultDataSource.Factory
    private lateinit var mCacheDataSource: CacheDataSource
    private val cache: SimpleCache = cacheProvider.cache

    /**
     * Blocks until the whole DataSpec is written to the cache; any error, including a network
     * failure, is only printed, so it never reaches the worker result.
     */
    private fun cacheVideo(dataSpec: DataSpec, progressListener: CacheWriter.ProgressListener) {
        kotlin.runCatching {
            CacheWriter(mCacheDataSource, dataSpec, null, progressListener).cache()
        }.onFailure { it.printStackTrace() }
    }

    private fun preCacheVideo(url: String?) {
        val uri = Uri.parse(url)
        val dataSpec = DataSpec(uri)

        // With a known length, 5,000,000 bytes cached of 5,000,000 requested gives exactly 100.0
        // and logs completion once the last bytes land.
        val progressListener = CacheWriter.ProgressListener { requestLength, bytesCached, _ ->
            val downloadPercentage = bytesCached * 100.0 / requestLength.toDouble()
            if (downloadPercentage == 100.0) {
                Logger.log("PreCached video complete")
            }
        }
        // Runs on the IO dispatcher in GlobalScope, so the download is not bound to the worker's
        // lifetime; the returned job is kept in scope.
        scope = GlobalScope.launch(Dispatchers.IO) {
            cacheVideo(dataSpec, progressListener)
        }
    }

    override fun doWork(): Result {
        return try {
            val videoUrl = inputData.getString("url")
            // Reuses the player's OkHttp client when one exists, otherwise falls back to a fresh
            // default client.
            val okHttpClient = PlayerFactory.getOkHttpClient() ?: OkHttpClient()

            val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
            mHttpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient).setUserAgent(userAgent)
            dataSourceFactory = DefaultDataSource.Factory(context, mHttpDataSourceFactory)
            val cacheDataSourceFactory: CacheDataSource.Factory =
                CacheDataSource.Factory().setCache(cache)
            mCacheDataSource = cacheDataSourceFactory.setUpstreamDataSourceFactory(mHttpDataSourceFactory).createDataSource()

            preCacheVideo(videoUrl)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        fun createRequest(yourParameter: String): OneTimeWorkRequest {
            val data = Data.Builder()
                .putString("url", yourParameter)
                .build()
            return OneTimeWorkRequestBuilder<VideoPreloadWorker>()
                .setInputData(data)
                .build()
        }
    }

    init {
        this.context = context
    }
}
