// Stand-in for the playback analytics SDK's app analytics (com.npaw.analytics.app.AppAnalytics):
// holds the app params object it reports (an AppParams).
package com.npaw.analytics.app

class AppAnalytics(val appParams: Any)
