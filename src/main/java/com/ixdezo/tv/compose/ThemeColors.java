/*
 * Singleton exposing seven fixed long values through plain getters; each value is computed once,
 * when the class loads, by passing a 32-bit hex literal to p0_2.c.
 */
package com.ixdezo.tv.compose;

import androidx.compose.ui.graphics.p0_2;

public final class ThemeColors {

    public static final ThemeColors INSTANCE = new ThemeColors();

    private static final long DEEP_BLUE = p0_2.c(0xFF090A0CL);
    /**
     * ACCENT_PINK, HIGHLIGHT_PINK and FOCUS_PINK are all built from the same literal.
     */
    private static final long ACCENT_PINK = p0_2.c(0xFFFEFEFEL);

    private static final long HIGHLIGHT_PINK = p0_2.c(0xFFFEFEFEL);
    private static final long SLATE_GRAY = p0_2.c(0xFF0F1117L);
    private static final long CORAL = p0_2.c(0xFFCF2C4CL);

    private static final long FOCUS_PINK = p0_2.c(0xFFFEFEFEL);
    private static final long NEAR_BLACK = p0_2.c(0xFF010101L);

    /**
     * Private so INSTANCE stays the only object.
     */
    private ThemeColors() {

    }

    public long getDeepBlue() {
        return DEEP_BLUE;
    }

    public long getAccentPink() {
        return ACCENT_PINK;
    }

    public long getHighlightPink() {
        return HIGHLIGHT_PINK;
    }

    public long getSlateGray() {
        return SLATE_GRAY;
    }

    public long getCoral() {
        return CORAL;
    }

    public long getFocusPink() {
        return FOCUS_PINK;
    }

    public long getNearBlack() {
        return NEAR_BLACK;
    }
}
