/*
 * Supplies media extractors through the media3 ExtractorsFactory contract. The no-argument
 * createExtractors returns the result of a static FlvExtractor call. Every other override, the
 * setters included, passes this factory and its own arguments to a static helper and returns
 * whatever that helper gives back.
 */
package extractor;

import androidx.media3.extractor.Extractor;
import T1.w_2;
import androidx.media3.extractor.ExtractorsFactory;

import android.net.Uri;

import androidx.media3.extractor.flv.FlvExtractor;

import java.util.Map;

import androidx.media3.extractor.text.SubtitleParser;

/**
 * This class holds no fields, so the setters cannot record their settings on this instance;
 * callers must use the factory each setter returns.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
	/**
	 * Creates the FLV extractors.
	 */
	@Override
	public final Extractor[] createExtractors() {
		return FlvExtractor.c();
	}
	
	@Override
	public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
		return w_2.c(this, enabled);
	}
	
	@Override
	public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int flags) {
		return w_2.b(this, flags);
	}
	
	@Override
	public ExtractorsFactory setSubtitleParserFactory(final SubtitleParser.Factory subtitleParserFactory) {
		return w_2.d(this, subtitleParserFactory);
	}
	
	/**
	 * The URI-aware variant also delegates; only createExtractors() is implemented directly.
	 */
	@Override
	public Extractor[] createExtractors(final Uri uri, final Map responseHeaders) {
		return w_2.a(this, uri, responseHeaders);
	}
}
