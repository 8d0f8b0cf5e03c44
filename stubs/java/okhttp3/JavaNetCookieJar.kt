// Stand-in for OkHttp's URLConnection bridge (okhttp3.JavaNetCookieJar): a cookie jar that keeps
// cookies in a java.net.CookieHandler (such as a CookieManager), storing the Set-Cookie headers of
// responses and sending the handler's cookies for a URL with each request.
package okhttp3

import java.net.CookieHandler

class JavaNetCookieJar(private val cookieHandler: CookieHandler) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val headers = cookies.map { it.toString() }
        cookieHandler.put(url.toUri(), mapOf("Set-Cookie" to headers))
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val headers = cookieHandler.get(url.toUri(), emptyMap())
        return headers.filterKeys { it.equals("Cookie", true) || it.equals("Cookie2", true) }
            .values.flatten()
            .flatMap { it.split(';', ',') }
            .mapNotNull { pair ->
                val eq = pair.indexOf('=')
                if (eq <= 0) return@mapNotNull null
                Cookie.Builder()
                    .name(pair.substring(0, eq).trim())
                    .value(pair.substring(eq + 1).trim().removeSurrounding("\""))
                    .domain(url.host)
                    .build()
            }
    }
}
