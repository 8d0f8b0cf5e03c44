/*
 * Returns UiModule's ButtonLabelImageProvider, which is built without inputs, after a non-null
 * check on the module's result.
 */
package app.di3;

import buttonlabel.ButtonLabelImageProvider;

public abstract class PaymentUseCaseProvider implements dagger.internal.Factory {
    public static ButtonLabelImageProvider provide(UiModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideButtonLabelImageProvider());
    }
}
