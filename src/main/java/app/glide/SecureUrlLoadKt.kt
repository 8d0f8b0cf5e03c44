package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

fun RequestManager.requestSecure(urlString: String?): RequestBuilder<Drawable> {
	// replace rewrites every occurrence in the string, not only the leading one.
	return if (urlString?.startsWith("http://") == true) load(urlString.replace("http://", "https://"))
	else load(urlString)
}
