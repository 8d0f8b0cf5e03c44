/*
 * Returns the PinnedMenuListener from UiModule.providePinnedMenuListener, which takes no inputs; a
 * null result becomes an exception.
 */
package app.di3;

import com.ixdezo.tv.ui.main.home.PinnedMenuListener;

public abstract class PinnedMenuListenerFactory implements dagger.internal.Factory {
  public static PinnedMenuListener createPinnedMenuListener(UiModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePinnedMenuListener());
  }
}
