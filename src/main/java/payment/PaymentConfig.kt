package payment

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.ixdezo.android.payment.ServerConfig

/**
 * The payment service's address in one server environment (app.di4.TvServicesModule.provideHttpClient
 * picks one): the payment service is served by the environment's server.
 */
interface PaymentConfig : ServerConfig

/** The development environment's payment service. */
class DevPaymentConfig(private val serverInfoManager: ServerInfoManager) : PaymentConfig {
    override fun baseUrl(): String = serverInfoManager.serverInfo.server
}

/** The pre-production environment's payment service. */
class PreProdPaymentConfig(private val serverInfoManager: ServerInfoManager) : PaymentConfig {
    override fun baseUrl(): String = serverInfoManager.serverInfo.server
}

/** The production environment's payment service. */
class ProdPaymentConfig(private val serverInfoManager: ServerInfoManager) : PaymentConfig {
    override fun baseUrl(): String = serverInfoManager.serverInfo.server
}
