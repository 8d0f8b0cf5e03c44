/*
 * Supplies a DurationUnitLabelMapper that the DataModule builds from a ResourceProvider.
 */
package app.di3;

import app.label.DurationUnitLabelMapper;
import resources.ResourceProvider;

public abstract class ProvideDurationUnitLabelMapperFactory implements dagger.internal.Factory {
    /**
     * Passes resourceProvider to provideDurationUnitMapper; the result goes through checkNotNullFromProvides.
     */
    public static DurationUnitLabelMapper provide(
		    final DataModule module, final ResourceProvider resourceProvider) {
        // If the module returns null, this throws a NullPointerException, so a caller never
        // receives a null mapper.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDurationUnitMapper(resourceProvider));
    }
}
