package com.ixdezo.tv.analytics

/** The kinds of screen and dialog analytics reports, as the screens name them. */
object AnalyticsScreen {
    enum class ScreenType {
        AUTH_INACTIVE_FTTB_USER, Anonymous, DEFAULT, DIALOG, Dialog, ERROR, EVENTS, Kind, LANDING_SCREEN, MAIN, MATCH_CENTER, Options, Payment, PaymentWeb, Profile, PromoThankYouPage, INFO, SIDE_DIALOG, SUCCESS_PAYMENT, Settings, Subscription, SuperPowerState2, UNKNOWN
    }
}
