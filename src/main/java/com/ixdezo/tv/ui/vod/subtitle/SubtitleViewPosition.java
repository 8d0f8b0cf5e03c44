/*
 * Two subtitle placements; ENTRIES lists TOP then BOTTOM as Kotlin EnumEntries.
 */
package com.ixdezo.tv.ui.vod.subtitle;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SubtitleViewPosition {
  TOP,
  BOTTOM;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
