/*
 * Builds text styles for Compose code. Each base getter reads the current LocalTextStyle from the
 * composer and passes it into D0_2.c together with a size from SharedTextSizes, a
 * FontWeight.Companion value and the AppFonts family. The bold variants instead start from another
 * getter's result and pass only a weight argument, leaving the remaining slots at 0L, 0 or null.
 * Every getter wraps its work in an optional trace section guarded by
 * ComposerKt.isTraceInProgress. Each result takes the ambient style at the call site as its first
 * input.
 */
package compose.theme;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import e0.D0_2;

public final class SharedTextStyle {
    /**
     * Single shared object created in the static initializer; the getters are instance methods, so
     * call them on this.
     */
    public static final SharedTextStyle instance;

    /**
     * Private, so the static initializer's object is the only one.
     */
    private SharedTextStyle() {
    }

    /**
     * Must run inside composition with the active composer, because composer.consume reads a
     * composition local; $changed is only forwarded to the trace call.
     */
    public final D0_2 getH1(Composer composer, int $changed
    ) {
        // Tracing is opt-in: when no trace is running, both the start and end calls are skipped,
        // and the end is guarded by its own check rather than a saved flag.
        if (ComposerKt.isTraceInProgress()) {
            // Each of the twelve getters passes a different int key and a label naming that
            // getter; -1 is passed as the second change-flag argument.
            ComposerKt.traceEventStart(1602048572, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-h1> (SharedTextStyle.kt:12)");
        }
        // Takes the ambient style at this call site, cast to D0_2; a LocalTextStyle value of
        // another type would throw ClassCastException here.
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        // Arguments by position: 1 the ambient style, 3 the H1 size, 4 the weight, 7 the app font
        // family, 19 the H1 line height, 26 the constant 16646105. Every other slot is 0L, 0 or
        // null.
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getH1Size(),
                FontWeight.Companion.i(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getH1LineHeight(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        // Closes the section opened above; the return value is computed before this, so tracing
        // never changes the result.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Nothing is cached in this class, so each call runs D0_2.c again against the current
        // ambient style.
        return textStyle$iv;
    }

    /**
     * Same construction as getH1, with the H2 size and H2 line height in slots 3 and 19; both
     * reads go through the same SharedTextSizes instance.
     */
    public final D0_2 getH2(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-408447140, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-h2> (SharedTextStyle.kt:22)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        // The argument list is identical to getH1's except for slots 3 and 19; keep all 27
        // positions aligned when editing any of these calls.
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getH2Size(),
                FontWeight.Companion.i(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getH2LineHeight(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Same pattern with the H3 size in slot 3; getH3Bold builds on this result, so edits here
     * carry into it.
     */
    public final D0_2 getH3(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1876024444, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-h3> (SharedTextStyle.kt:32)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getH3Size(),
                FontWeight.Companion.i(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getH1Size(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Derives from getH3 instead of reading LocalTextStyle itself; the nested getter does the
     * consume and opens its own trace section inside this one.
     */
    public final D0_2 getH3Bold(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1533114268, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-h3Bold> (SharedTextStyle.kt:42)");
        }
        // Only slot 4 carries a value besides the base style; the sizes, font family and slot 19
        // are 0L or null, and the constant is 16777211 rather than the 16646105 used by the base
        // styles.
        D0_2 textStyle$iv = D0_2.c(
                getH3(composer, $changed & 14),
                0L,
                0L,
                FontWeight.Companion.i(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777211,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Puts the regular size in slot 3 and getH2Size() in slot 19, so changing the H2 size in
     * SharedTextSizes also changes this style and getRegularBold.
     */
    public final D0_2 getRegular(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1699542738, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-regular> (SharedTextStyle.kt:47)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getRegularSize(),
                FontWeight.Companion.i(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getH2Size(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Same derivation as getH3Bold, applied to getRegular: the flags are masked with 14 and only
     * the weight slot is filled.
     */
    public final D0_2 getRegularBold(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1236774364, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-regularBold> (SharedTextStyle.kt:57)");
        }
        D0_2 textStyle$iv = D0_2.c(
                getRegular(composer, $changed & 14),
                0L,
                0L,
                FontWeight.Companion.i(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777211,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Puts the body size in slot 3 and getH3Size() in slot 19, so this style follows the H3 size
     * as well as its own.
     */
    public final D0_2 getBody(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(288074908, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-body> (SharedTextStyle.kt:62)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getBodySize(),
                FontWeight.Companion.i(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getH3Size(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Uses FontWeight.Companion.h() where the H, regular and body styles use i(); slot 19 takes
     * getSubtitleSize(), tying it to the subtitle size.
     */
    public final D0_2 getCaption(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(735835930, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-caption> (SharedTextStyle.kt:102)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getCaptionSize(),
                FontWeight.Companion.h(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getSubtitleSize(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Uses the subtitle size with FontWeight.Companion.h() and getRegularSize() in slot 19;
     * getSubtitleBold builds on it, and getCaption also reads the subtitle size.
     */
    public final D0_2 getSubtitle(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1804922204, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-subtitle> (SharedTextStyle.kt:72)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getSubtitleSize(),
                FontWeight.Companion.h(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getRegularSize(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Derives from getSubtitle and passes FontWeight.Companion.i() in slot 4, whereas getSubtitle
     * itself passes h().
     */
    public final D0_2 getSubtitleBold(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1695020484, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-subtitleBold> (SharedTextStyle.kt:82)");
        }
        D0_2 textStyle$iv = D0_2.c(
                getSubtitle(composer, $changed & 14),
                0L,
                0L,
                FontWeight.Companion.i(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777211,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Uses the subline size with weight h() and getBodySize() in slot 19.
     */
    public final D0_2 getSubline(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-428535298, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-subline> (SharedTextStyle.kt:87)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getSublineSize(),
                FontWeight.Companion.h(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getBodySize(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    /**
     * Like getH1 but with the QR-code size and QR-code line height from SharedTextSizes; no other
     * getter reads these two values.
     */
    public final D0_2 getQrCodeTextStyle(Composer composer, int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(113792250, $changed, -1, "com.example.tv.compose.resources.SharedTextStyle.<get-qrCodeTextStyle> (SharedTextStyle.kt:112)");
        }
        D0_2 baseStyle = (D0_2) composer.consume(TextKt.getLocalTextStyle());
        SharedTextSizes shared2 = SharedTextSizes.instance;
        D0_2 textStyle$iv = D0_2.c(
                baseStyle,
                0L,
                shared2.getQrCodeSize(),
                FontWeight.Companion.i(),
                null,
                null,
                AppFonts.instance.fontFamily(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                shared2.getQrCodeLineHeight(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646105,
                null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textStyle$iv;
    }

    static {
        // Runs once when the class loads and the getters do no lazy setup, so instance is ready
        // before any of them can run.
        final SharedTextStyle sharedTextStyle = new SharedTextStyle();
        instance = sharedTextStyle;
    }
}
