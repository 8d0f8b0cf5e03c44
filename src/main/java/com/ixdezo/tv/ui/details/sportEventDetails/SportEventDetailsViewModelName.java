/*
 * Exposes the sport event view model's fully qualified class name in a reassignable static field.
 */
package com.ixdezo.tv.ui.details.sportEventDetails;

public abstract class SportEventDetailsViewModelName {

  public static String viewModelClassName =
          "com.ixdezo.tv.ui.details.sportEventDetails.SportEventDetailsViewModel";
}
