/*
 * Builds the HTTP data source factory the player loads media through. It uses the OkHttp-backed
 * source when an OkHttpClient was supplied, and the default HTTP source otherwise, with the
 * app-name user agent in both cases. The first factory built is stored and returned by every later
 * getHttpDataSourceFactory call. createDataSourceFactory wraps that factory in a
 * DefaultDataSource.Factory so that non-HTTP URIs are handled as well.
 */
package app.player2

import android.content.Context
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import logging.Logger
import okhttp3.OkHttpClient
import com.ixdezo.tv.R

class HttpDataSourceFactoryProvider(
    private val context: Context,
    private val okHttpClient: OkHttpClient?,
) {
    /**
     * Set by the first getHttpDataSourceFactory call and reused after that. A transfer listener
     * passed on a later call is not applied to it.
     */
    private var dataSourceFactory: HttpDataSource.Factory? = null

    private fun createDefaultHttpDataSourceFactory(
        context: Context,
        transferListener: TransferListener?,
    ): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)))
            .setTransferListener(transferListener)
    }

    private fun createHttpDataSourceFactory(
        context: Context,
        transferListener: TransferListener?
    ): HttpDataSource.Factory {
        // The choice is made from the constructor's client alone, so it stays the same for the
        // life of this provider.
        val useOkHttp = okHttpClient != null
        return if (useOkHttp) {
            Logger.log("useOkHttp")
            createOkHttpDataSourceFactory(context, transferListener)
        } else {
            Logger.log("useDefaultHttp")
            createDefaultHttpDataSourceFactory(context, transferListener)
        }
    }

    private fun createOkHttpDataSourceFactory(
        context: Context,
        transferListener: TransferListener?
    ): HttpDataSource.Factory {
        // Here the client is expected to be non-null, since this method is reached only when
        // useOkHttp is true.
        val client = okHttpClient ?: OkHttpClient()
        return OkHttpDataSource.Factory(client)
            .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)))
            .setTransferListener(transferListener)
    }

    fun createDataSourceFactory(transferListener: TransferListener?): DataSource.Factory {
        // The HTTP factory is fetched with no listener. The listener given here is set only on the
        // outer DefaultDataSource factory.
        return DefaultDataSource.Factory(context, getHttpDataSourceFactory())
            .setTransferListener(transferListener)
    }

    fun getHttpDataSourceFactory(
        transferListener: TransferListener? = null
    ): HttpDataSource.Factory {
        // Copied to a local value so the null check and the return use the same reference.
        val currentDataSourceFactory = dataSourceFactory

        if (currentDataSourceFactory != null) {
            return currentDataSourceFactory
        }

        // The listener only matters on this first creation, because the result is stored and later
        // calls return it unchanged.
        return createHttpDataSourceFactory(context, transferListener).also {
            dataSourceFactory = it
        }
    }
}
