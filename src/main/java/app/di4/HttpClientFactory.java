/*
 * Static provider that obtains a PaymentManager from the TvServicesModule's provideHttpClient,
 * combining two header interceptors, a further OkHttp Interceptor and the ServerInfoManager.
 */
package app.di4;

import okhttp3.Interceptor;
import com.brimetec.data.network.interceptor.PaymentsHeaderInterceptor;
import com.brimetec.data.network.interceptor.WFHeaderInterceptor;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager;

import com.ixdezo.android.payment.PaymentManager;

public abstract class HttpClientFactory implements dagger.internal.Factory {
  /**
   * A null PaymentManager from the module is never handed on; checkNotNullFromProvides throws
   * NullPointerException instead.
   */
  public static PaymentManager provide(TvServicesModule instance, WFHeaderInterceptor headerInterceptor,
      PaymentsHeaderInterceptor paymentsHeaderInterceptor, Interceptor httpComponent,
      ServerInfoManager serverInfoManager) {
    // Both header interceptors, the other interceptor and the server info manager are passed in order.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHttpClient(headerInterceptor, paymentsHeaderInterceptor, httpComponent, serverInfoManager));
  }
}
