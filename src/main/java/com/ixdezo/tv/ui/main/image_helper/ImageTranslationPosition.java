package com.ixdezo.tv.ui.main.image_helper;

/**
 * Five constants; their declaration order fixes each ordinal and the order of values().
 */
public enum ImageTranslationPosition {
	TOP_LEFT,
	TOP_RIGHT,
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
	CENTER;

	private static final Lg.a_2 entries = kotlin.enums.a_2.a(values());
}
