// Stand-in for Material Components' attribute ids (R.attr), under the mangled name its caller uses:
// r is the theme a style names, G the theme overlay a view sets (ThemeOverlayUtils reads both).
package J4;

public final class a_2 {
    public static final int r = com.ixdezo.tv.R.attr.theme;
    public static final int G = com.ixdezo.tv.R.attr.materialThemeOverlay;

    private a_2() {}
}
