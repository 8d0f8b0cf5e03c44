package app.di3;

import android.content.SharedPreferences;
import com.brimetec.data.content.local.ContentAreaDB;
import data.ContentAreaRepository;

public abstract class ContentAreaFactory implements Pf.d_2 {
  public static ContentAreaRepository createContentArea(MenuComponent instance, ContentAreaDB db,
      SharedPreferences prefs) {
    // The database and the preferences are passed as given; this factory opens neither.
    return Pf.c_2.c(instance.provideContentAreaRepository(db, prefs));
  }
}
