package payment

import com.ixdezo.android.payment.ServerConfig
import com.ixdezo.tv.App
import com.ixdezo.tv.R

/** The payment service's address in one server environment (app.di4.TvServicesModule.provideHttpClient picks one). */
interface PaymentConfig : ServerConfig

/** The development environment's payment service: its server's address. */
class DevPaymentConfig : PaymentConfig {
    override fun baseUrl(): String = App.context.getString(R.string.server_url_dev)
}

/** The pre-production environment's payment service: its server's address. */
class PreProdPaymentConfig : PaymentConfig {
    override fun baseUrl(): String = App.context.getString(R.string.server_url_preprod)
}

/** The production environment's payment service: its server's address. */
class ProdPaymentConfig : PaymentConfig {
    override fun baseUrl(): String = App.context.getString(R.string.server_url_prod)
}
