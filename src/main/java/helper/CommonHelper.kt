package helper

/** The services' common helper (app.di4.TvServicesModule.provideCommonHelper). */
class CommonHelper
