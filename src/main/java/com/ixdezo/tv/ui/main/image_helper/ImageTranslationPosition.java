/*
 * Five placement values, the four corners plus the center, with an entries list built once from
 * values().
 */
package com.ixdezo.tv.ui.main.image_helper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum ImageTranslationPosition {
	TOP_LEFT,
	TOP_RIGHT,
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
	CENTER;

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
