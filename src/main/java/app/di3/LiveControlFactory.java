package app.di3;

import com.ixdezo.tv.ui.live.control.LiveStateHolder;

public abstract class LiveControlFactory implements Pf.d_2 {
  public static LiveStateHolder createLiveControl(PlayerModule instance) {
    // Takes no dependencies beyond the PlayerModule instance.
    return Pf.c_2.c(instance.provideLiveControl());
  }
}
