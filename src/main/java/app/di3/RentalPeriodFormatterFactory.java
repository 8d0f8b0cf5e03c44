/*
 * Supplies the RentalPeriodFormatter binding from the data module's provideContentMapper, given
 * the resource provider, and throws NullPointerException on a null result.
 */
package app.di3;

import app.label.RentalPeriodFormatter;

import resources.ResourceProvider;

public abstract class RentalPeriodFormatterFactory implements dagger.internal.Factory {
    public static RentalPeriodFormatter provideRentalPeriodFormatter(DataModule dataModule, ResourceProvider resourceProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideContentMapper(resourceProvider)
        );
    }
}
