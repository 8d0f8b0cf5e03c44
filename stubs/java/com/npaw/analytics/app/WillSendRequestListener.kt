// Stand-in for the playback analytics SDK's request hook
// (com.npaw.analytics.app.WillSendRequestListener): may change the params of a request.
package com.npaw.analytics.app

fun interface WillSendRequestListener {
    fun willSendRequest(service: String, params: MutableMap<String, String>)
}
