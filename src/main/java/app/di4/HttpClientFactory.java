package app.di4;

import com.commonWildfire.interceptor.PaymentsHeaderInterceptor;
import com.commonWildfire.interceptor.WFHeaderInterceptor;
import com.commonWildfire.server_info.ServerInfoManager;

import billing.PaymentManager;

public abstract class HttpClientFactory implements Pf.d_2 {
  public static PaymentManager provide(TvServicesModule instance, WFHeaderInterceptor headerInterceptor,
      PaymentsHeaderInterceptor paymentsHeaderInterceptor, okhttp3.t_2 httpComponent,
      ServerInfoManager serverInfoManager) {
    // Both interceptors, okhttp3.t_2 and the server info manager are passed in order, and the
    // result must cast to PaymentManager.
    return (PaymentManager) Pf.c_2.c(instance.provideHttpClient(headerInterceptor, paymentsHeaderInterceptor, httpComponent, serverInfoManager));
  }
}
