package app.di3;

import com.ixdezo.tv.ui.main.home.PinnedMenuListener;

public abstract class PinnedMenuListenerFactory implements Pf.d_2 {
  public static PinnedMenuListener createPinnedMenuListener(UiModule instance) {
    // Takes no dependencies beyond the UiModule instance.
    return Pf.c_2.c(instance.providePinnedMenuListener());
  }
}
