package app.di3;

import app.tv.details.RatingFormatter;

public abstract class ReceiverFactory implements Pf.d_2 {
  public static RatingFormatter createReceiver(DataModule instance) {
    // Returns what provideRatingMarshal yields, typed as RatingFormatter.
    return Pf.c_2.c(instance.provideRatingMarshal());
  }
}
