package app.di3;

import com.brimetec.data.network.wildfire.WFSession;
import data.SessionTokenProvider;
import resources.ResourceProvider;

public abstract class SessionTokenFactory implements Pf.d_2 {
  public static SessionTokenProvider createSessionToken(MenuComponent instance, ResourceProvider resourceProvider,
      WFSession session) {
    // The WFSession here is the one provided by SessionFactory. It is forwarded after
    // resourceProvider.
    return Pf.c_2.c(instance.provideSessionTokenProvider(resourceProvider, session));
  }
}
