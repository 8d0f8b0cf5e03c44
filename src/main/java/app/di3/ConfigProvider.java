/*
 * Returns NavigationModule's ContentAreaStackHolder, which takes no inputs, after checking that it
 * is not null.
 */
package app.di3;

import contentarea.ContentAreaStackHolder;

public abstract class ConfigProvider implements dagger.internal.Factory {
    public static ContentAreaStackHolder provide(NavigationModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentAreaStackHolder());
    }
}
