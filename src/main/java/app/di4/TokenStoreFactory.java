package app.di4;

import token.TokenConfig;
import token.TokenStore;

public abstract class TokenStoreFactory implements Pf.d_2 {
  public static TokenStore provide(AppModule instance, TokenConfig tokenConfig) {
    // The TokenStore is produced by provideSoundBeepPlayer from the TokenConfig.
    return (TokenStore) Pf.c_2.c(instance.provideSoundBeepPlayer(tokenConfig));
  }
}
