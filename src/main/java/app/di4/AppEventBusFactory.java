package app.di4;

import android.content.Context;

import payment.PaymentLabelMapper;

public abstract class AppEventBusFactory implements Pf.d_2 {
  public static PaymentLabelMapper provide(AppModule instance, Context context) {
    // The PaymentLabelMapper comes from provideAppContextHelper, given only the Context.
    return (PaymentLabelMapper) Pf.c_2.c(instance.provideAppContextHelper(context));
  }
}
