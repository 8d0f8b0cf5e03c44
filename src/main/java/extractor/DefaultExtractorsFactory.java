package extractor;

import T1.r_2;
import T1.w_2;
import T1.x_2;

import android.net.Uri;

import androidx.media3.extractor.flv.FlvExtractor;

import java.util.Map;

import q2.s_2;

public final class DefaultExtractorsFactory implements x_2 {
	/**
	 * Creates the FLV extractors.
	 */
	@Override
	public final r_2[] e() {
		return FlvExtractor.c();
	}
	
	/**
	 * Option setters hand this factory to w_2 and return whatever w_2 produces.
	 */
	@Override
	public x_2 c(boolean enabled) {
		return w_2.c(this, enabled);
	}
	
	@Override
	public x_2 b(int flags) {
		return w_2.b(this, flags);
	}
	
	@Override
	public x_2 a(final s_2.a_2 subtitleParserFactory) {
		return w_2.d(this, subtitleParserFactory);
	}
	
	/**
	 * The URI-aware variant also delegates; only e() is implemented directly.
	 */
	@Override
	public r_2[] d(final Uri uri, final Map responseHeaders) {
		return w_2.a(this, uri, responseHeaders);
	}
}
