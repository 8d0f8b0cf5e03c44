// Stand-in for the playback analytics SDK's CDN balancer (com.npaw.balancer.NPAWBalancer): its
// balancer holds the HTTP client the app sets (no balancing here).
package com.npaw.balancer

import okhttp3.OkHttpClient

class NPAWBalancer {
    private val balancer = Balancer()

    fun getBalancer(): Balancer = balancer

    class Balancer {
        private var client: OkHttpClient? = null

        fun getClient(): OkHttpClient? = client

        fun setCustomOkHttpClient(client: OkHttpClient) {
            this.client = client
        }
    }
}
