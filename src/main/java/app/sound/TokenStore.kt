package app.sound

/** The sound beep's player over its TokenConfig (app.di4.AppModule.provideSoundBeepPlayer). */
class TokenStore(val tokenConfig: TokenConfig)
