package app.di3;

import android.content.Context;
import app.tv.details.DetailsInfoFormatter;
import app.tv.details.RatingFormatter;
import config.timezone.TimeZoneProvider;

public abstract class DetailsInfoFormatterProvider implements dagger.internal.Factory {
    public static DetailsInfoFormatter provide(DataModule instance, RatingFormatter ratingFormatter,
                                               Context context, TimeZoneProvider timeZoneProvider) {
        // The DetailsInfoFormatter comes from provideRatingHelper, using the rating formatter, the
        // Context and the TimeZoneProvider.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRatingHelper(ratingFormatter, context, timeZoneProvider));
    }
}
