package com.brimetec.data.local

import app.storage.UserPrefsImpl

/** The user's preferences ("user_prefs") as the data layer reads them. */
class UserPrefsDecorator(val userPrefs: UserPrefsImpl)
