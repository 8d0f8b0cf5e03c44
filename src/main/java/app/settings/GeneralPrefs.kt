package app.settings

/** The app's general settings store (app.di4.AppModule.provideGeneralPrefs). */
interface GeneralPrefs
