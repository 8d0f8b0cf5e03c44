/*
 * Supplies a raw Map binding from the account component; because the type is raw, it carries no
 * key or value types.
 */
package app.di3;

import java.util.Map;

public abstract class MapFactory implements dagger.internal.Factory {
    public static Map provideMap(AccountComponent accountComponent) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideMap()
        );
    }
}
