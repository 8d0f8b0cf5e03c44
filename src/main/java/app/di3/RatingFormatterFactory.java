/*
 * Supplies a RatingFormatter from DataModule with no other inputs.
 */
package app.di3;

import app.tv.details.RatingFormatter;

public abstract class RatingFormatterFactory implements dagger.internal.Factory {
  /**
   * A null result throws a NullPointerException.
   */
  public static RatingFormatter createReceiver(DataModule instance) {
    // Returns what provideRatingMarshal yields, typed as RatingFormatter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRatingMarshal());
  }
}
