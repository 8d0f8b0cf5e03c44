package com.ixdezo.tv.ui.crew;

/**
 * The object returned by generatedComponent() is cast to this type to fill the fragment's fields.
 */
public abstract interface CastAndCrewGridFragmentInjector {
   void inject(CastAndCrewGridFragment fragment);
}
