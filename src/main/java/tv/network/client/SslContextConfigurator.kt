/*
 * setup builds a trust manager from the system default store and from one certificate read from a
 * raw resource. It wraps that manager in an SSLContext, keeps the socket factory and trust manager
 * for callers, and installs the context as the process default for HttpsURLConnection and
 * SSLContext. A failure in loading either source gives null instead of throwing, and
 * CombinedTrustManager picks its path from which sources are present. trustManager is set even
 * when the context cannot be built, but sslSocketFactory then stays null.
 */
package tv.network.client

import android.content.Context
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Configures the default SSL context to trust both system certificates
 * and a certificate bundled in raw resources.
 */
class SslContextConfigurator(
    private val context: Context,
    private val certificateRawResProvider: () -> Int,
    private val certificateConcatHelper: CertificateConcatHelper
) {
    /**
     * Both fields are null until setup runs; read them only after it.
     */
    var sslSocketFactory: SSLSocketFactory? = null
        private set
    var trustManager: X509TrustManager? = null
        private set

    /**
     * Returns this for chaining. Each call rebuilds both trust sources and installs a new default.
     */
    fun setup(): SslContextConfigurator {
        val defaultTrustManager = getDefaultTrustManager()
        val certificateTrustManager = getCertificateTrustManager()

        trustManager = CombinedTrustManager(
            defaultTrustManager = defaultTrustManager,
            certificateTrustManager = certificateTrustManager,
            configurator = this
        )

        // Failures here are printed and swallowed, so setup still returns normally with
        // sslSocketFactory left as it was.
        runCatching {
            val sslContext = SSLContext.getInstance("SSL").apply {
                // No key managers are given, so the context presents no client certificate.
                init(null, arrayOf(trustManager), SecureRandom())
            }
            sslSocketFactory = sslContext.socketFactory
            // Affects every HttpsURLConnection and default-context user created afterwards in the
            // process.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
            SSLContext.setDefault(sslContext)
        }.onFailure { e ->
            e.printStackTrace()
        }

        return this
    }

    private fun getDefaultTrustManager(): X509TrustManager? = runCatching {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialising with a null KeyStore makes the factory use the platform's default CA store.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    }.getOrNull()

    private fun getCertificateTrustManager(): X509TrustManager? = runCatching {
        // The provider is invoked on each setup call, so it picks the resource at that time.
        val rawResId = certificateRawResProvider()
        // use closes the stream even when parsing throws. generateCertificate reads only the first
        // certificate in the stream.
        context.resources.openRawResource(rawResId).use { stream ->
            val certificate = CertificateFactory
                .getInstance("X.509")
                .generateCertificate(stream)

            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // A KeyStore must be loaded before entries can be set; loading null creates an
                // empty store, and the bundled certificate becomes its only entry.
                load(null, null)
                setCertificateEntry("ca", certificate)
            }

            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore)
            }

            // Yields null if the factory offers no X509TrustManager, and the outer runCatching
            // turns any exception into null as well.
            factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
        }
    }.getOrNull()

    /**
     * A composite trust manager that delegates to both the system default trust manager
     * and an additional certificate-based trust manager:
     * - Tries the certificate trust manager first.
     * - If it rejects the chain, falls back to the default system trust manager.
     * - If both are available, merges their accepted issuers.
     */
    private class CombinedTrustManager(
        private val defaultTrustManager: X509TrustManager?,
        private val certificateTrustManager: X509TrustManager?,
        private val configurator: SslContextConfigurator
    ) : X509TrustManager {

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            when {
                // With neither source available, every chain is rejected.
                defaultTrustManager == null && certificateTrustManager == null -> {
                    throw CertificateException()
                }

                defaultTrustManager == null -> {
                    certificateTrustManager?.checkClientTrusted(chain, authType)
                }

                certificateTrustManager == null -> {
                    defaultTrustManager.checkClientTrusted(chain, authType)
                }

                else -> {
                    // The fallback catches only CertificateException; any other exception from the
                    // certificate manager propagates without trying the default.
                    try {
                        certificateTrustManager.checkClientTrusted(chain, authType)
                    } catch (e: CertificateException) {
                        defaultTrustManager.checkClientTrusted(chain, authType)
                    }
                }
            }
        }

        // Same decision order as checkClientTrusted, applied to server chains.
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            when {
                defaultTrustManager == null && certificateTrustManager == null -> {
                    throw CertificateException()
                }

                defaultTrustManager == null -> {
                    certificateTrustManager?.checkServerTrusted(chain, authType)
                }

                certificateTrustManager == null -> {
                    defaultTrustManager.checkServerTrusted(chain, authType)
                }

                else -> {
                    // A server chain signed by the bundled certificate passes here. Any other
                    // chain is checked against the system store.
                    try {
                        certificateTrustManager.checkServerTrusted(chain, authType)
                    } catch (e: CertificateException) {
                        defaultTrustManager.checkServerTrusted(chain, authType)
                    }
                }
            }
        }

        // Returns null when neither source exists. When both exist,
        // configurator.certificateConcatHelper merges the two issuer arrays, default first.
        override fun getAcceptedIssuers(): Array<X509Certificate>? = when {
            defaultTrustManager == null && certificateTrustManager == null -> null

            defaultTrustManager == null -> certificateTrustManager?.acceptedIssuers

            certificateTrustManager == null -> defaultTrustManager.acceptedIssuers

            else -> configurator.certificateConcatHelper.concat(
                defaultTrustManager.acceptedIssuers,
                certificateTrustManager.acceptedIssuers
            )
        }
    }
}
