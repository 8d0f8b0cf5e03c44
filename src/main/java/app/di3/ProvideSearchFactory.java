package app.di3;

import app.label.DurationUnitLabelMapper;
import resources.ResourceProvider;

public abstract class ProvideSearchFactory implements Pf.d_2 {
    /**
     * Passes resourceProvider to provideDurationUnitMapper; the result goes through Pf.c_2.c.
     */
    public static DurationUnitLabelMapper provide(
		    final DataModule module, final ResourceProvider resourceProvider) {
        return (DurationUnitLabelMapper) Pf.c_2.c(module.provideDurationUnitMapper(resourceProvider));
    }
}
