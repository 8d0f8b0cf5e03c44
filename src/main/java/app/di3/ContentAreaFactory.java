/*
 * Obtains a ContentAreaRepository from a MenuComponent provider by passing the ContentAreaDB and
 * SharedPreferences straight through; a null result raises an exception.
 */
package app.di3;

import android.content.SharedPreferences;
import com.brimetec.data.content.local.ContentAreaDB;
import data.ContentAreaRepository;

public abstract class ContentAreaFactory implements dagger.internal.Factory {
  public static ContentAreaRepository createContentArea(MenuComponent instance, ContentAreaDB db,
      SharedPreferences prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentAreaRepository(db, prefs));
  }
}
