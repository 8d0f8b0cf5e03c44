/*
 * Builds a SessionTokenProvider from a ResourceProvider and a WFSession through
 * MenuComponent.provideSessionTokenProvider; a null result throws.
 */
package app.di3;

import com.brimetec.data.network.wildfire.WFSession;
import data.SessionTokenProvider;
import resources.ResourceProvider;

public abstract class SessionTokenFactory implements dagger.internal.Factory {
  public static SessionTokenProvider createSessionToken(MenuComponent instance, ResourceProvider resourceProvider,
      WFSession session) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionTokenProvider(resourceProvider, session));
  }
}
