package com.ixdezo.tv.ui.vod.subtitle;

import Lg.a_2;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes the ordinals and the values() order, so reordering changes both.
 */
public enum SubtitleViewPosition {
  TOP,
  BOTTOM;

  private static final a_2 ENTRIES = EnumEntriesKt.enumEntries(values());
}
