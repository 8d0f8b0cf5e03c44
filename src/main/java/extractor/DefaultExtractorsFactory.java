package extractor;

import androidx.media3.extractor.Extractor;
import T1.w_2;
import androidx.media3.extractor.ExtractorsFactory;

import android.net.Uri;

import androidx.media3.extractor.flv.FlvExtractor;

import java.util.Map;

import androidx.media3.extractor.text.SubtitleParser;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
	/**
	 * Creates the FLV extractors.
	 */
	@Override
	public final Extractor[] e() {
		return FlvExtractor.c();
	}
	
	/**
	 * Option setters hand this factory to w_2 and return whatever w_2 produces.
	 */
	@Override
	public ExtractorsFactory c(boolean enabled) {
		return w_2.c(this, enabled);
	}
	
	@Override
	public ExtractorsFactory b(int flags) {
		return w_2.b(this, flags);
	}
	
	@Override
	public ExtractorsFactory a(final SubtitleParser.Factory subtitleParserFactory) {
		return w_2.d(this, subtitleParserFactory);
	}
	
	/**
	 * The URI-aware variant also delegates; only e() is implemented directly.
	 */
	@Override
	public Extractor[] d(final Uri uri, final Map responseHeaders) {
		return w_2.a(this, uri, responseHeaders);
	}
}
