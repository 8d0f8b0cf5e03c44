package playaction

/** The play action's duration helper (app.di3.DataModule.provideDurationHelper). */
class PlayActionHelper
