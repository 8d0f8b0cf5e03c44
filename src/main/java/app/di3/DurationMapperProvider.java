/*
 * Builds the DurationMapper2 through DataModule.provideSubscriptionDurationMapper from a
 * DurationUnitLabelMapper. Preconditions.checkNotNull turns a null module result into an immediate
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.label.DurationUnitLabelMapper;
import subscription.mapper.DurationMapper2;

public abstract class DurationMapperProvider implements Provider {
    public static DurationMapper2 provide(DataModule dataModule, DurationUnitLabelMapper durationUnitLabelMapper) {
        return Preconditions.checkNotNull(dataModule.provideSubscriptionDurationMapper(durationUnitLabelMapper));
    }
}
