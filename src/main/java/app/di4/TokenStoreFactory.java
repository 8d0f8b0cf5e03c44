/*
 * Static provider returning the TokenStore that the AppModule's provideSoundBeepPlayer builds from
 * the TokenConfig; a null result throws NullPointerException.
 */
package app.di4;

import app.sound.TokenConfig;
import app.sound.TokenStore;

public abstract class TokenStoreFactory implements dagger.internal.Factory {
  public static TokenStore provide(AppModule instance, TokenConfig tokenConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSoundBeepPlayer(tokenConfig));
  }
}
