/*
 * Hilt_SportEventDetailsGridFragment casts its component to this type and calls inject once.
 */
package com.ixdezo.tv.ui.details.sportEventDetails;

public abstract interface SportEventDetailsGridFragmentInjector {
   void inject(SportEventDetailsGridFragment fragment);
}
