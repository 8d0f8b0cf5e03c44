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

	private static final kotlin.enums.EnumEntries<ImageTranslationPosition> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
