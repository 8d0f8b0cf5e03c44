package app.sound

import android.content.Context

/** The sound beep's source, over the app's context (app.di4.AppModule.provideSoundBeep). */
class TokenConfig(val context: Context)
