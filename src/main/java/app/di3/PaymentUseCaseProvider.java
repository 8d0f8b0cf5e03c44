package app.di3;

import buttonlabel.ButtonLabelImageProvider;

public abstract class PaymentUseCaseProvider implements Pf.d_2 {
    public static ButtonLabelImageProvider provide(UiModule instance) {
        // ButtonLabelImageProvider needs no inputs here; UiModule supplies it.
        return (ButtonLabelImageProvider) Pf.c_2.c(instance.provideButtonLabelImageProvider());
    }
}
