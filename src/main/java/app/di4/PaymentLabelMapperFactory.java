/*
 * Gets the PaymentLabelMapper from AppModule's provideAppContextHelper given a context, throwing
 * instead of returning null.
 */
package app.di4;

import android.content.Context;

import payment.PaymentLabelMapper;

public abstract class PaymentLabelMapperFactory implements dagger.internal.Factory {
  public static PaymentLabelMapper provide(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppContextHelper(context));
  }
}
