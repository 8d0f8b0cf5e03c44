/*
 * Static setters that write a ToastErrorHandler and a HomeDependencies straight into a
 * CastAndCrewGridFragment's fields; each call overwrites the previous value and stores null as
 * given.
 */
package com.ixdezo.tv.ui.crew;

import app.di.HomeDependencies;

import app.error.ToastErrorHandler;

public abstract class CastAndCrewGridFragmentInjections {
   public static void injectErrorHandler(CastAndCrewGridFragment instance, ToastErrorHandler errorHandler) {
      instance.errorHandler = errorHandler;
   }

   public static void injectProviderGridFragmentInjection(
      CastAndCrewGridFragment instance, HomeDependencies providerGridFragmentInjection) {
      instance.providerGridFragmentInjection = providerGridFragmentInjection;
   }
}
