/*
 * Holds a fixed set of size values, each computed once at class load by passing the number in the
 * field's name to p0.i_2.j, and exposes them through one shared instance. Callers read a cached
 * float; nothing is recomputed per call.
 */
package compose.theme;

public final class Dimens {
    /**
     * Assigned first in the static initializer; the constructor is private, so this is the only
     * Dimens object.
     */
    public static final Dimens instance;
    private static final float Dp2;
    private static final float Dp4;
    private static final float Dp8;
    private static final float Dp10;
    private static final float Dp12;
    private static final float Dp14;
    private static final float Dp16;
    private static final float Dp20;
    private static final float Dp24;
    private static final float Dp26;
    private static final float Dp32;
    private static final float Dp36;
    private static final float Dp34;
    private static final float Dp40;
    private static final float Dp46;
    private static final float Dp358;
    private static final float Dp300;
    private static final float Dp60;
    private static final float Dp48;
    private static final float Dp102;
    private static final float Dp80;

    private Dimens() {
    }

    /**
     * Getters only return the stored field, and they are not static, so callers must reach them
     * through instance.
     */
    public final float getDp48() {
        return Dimens.Dp48;
    }

    public final float getDp40() {
        return Dimens.Dp40;
    }

    public final float getDp20() {
        return Dimens.Dp20;
    }

    public final float getDp4() {
        return Dimens.Dp4;
    }

    public final float getDp46() {
        return Dimens.Dp46;
    }

    public final float getDp24() {
        return Dimens.Dp24;
    }

    public final float getDp36() {
        return Dimens.Dp36;
    }

    public final float getDp34() {
        return Dimens.Dp34;
    }

    public final float getDp16() {
        return Dimens.Dp16;
    }

    public final float getDp12() {
        return Dimens.Dp12;
    }

    public final float getDp14() {
        return Dimens.Dp14;
    }

    public final float getDp102() {
        return Dimens.Dp102;
    }

    public final float getDp26() {
        return Dimens.Dp26;
    }

    public final float getDp32() {
        return Dimens.Dp32;
    }

    public final float getDp8() {
        return Dimens.Dp8;
    }

    public final float getDp2() {
        return Dimens.Dp2;
    }

    public final float getDp358() {
        return Dimens.Dp358;
    }

    public final float getDp300() {
        return Dimens.Dp300;
    }

    static {
        // Runs once at class load. Every field is final and set only here, so the values computed
        // below are exactly what the getters return.
        final Dimens dimens = new Dimens();
        instance = dimens;
        // Example: getDp48() returns whatever p0.i_2.j(48) produced here. Changing a literal
        // changes that field without renaming it, so keep each name and number in step.
        Dp2 = p0.i_2.j((float) 2);
        Dp4 = p0.i_2.j((float) 4);
        Dp8 = p0.i_2.j(8);
        Dp10 = p0.i_2.j(10);
        Dp12 = p0.i_2.j(12);
        Dp14 = p0.i_2.j(14);
        Dp16 = p0.i_2.j(16);
        Dp20 = p0.i_2.j(20);
        Dp24 = p0.i_2.j(24);
        Dp26 = p0.i_2.j(26);
        Dp32 = p0.i_2.j(32);
        Dp36 = p0.i_2.j(36);
        Dp34 = p0.i_2.j(34);
        Dp40 = p0.i_2.j(40);
        Dp46 = p0.i_2.j(46);
        Dp358 = p0.i_2.j(358);
        Dp300 = p0.i_2.j(300);
        Dp60 = p0.i_2.j(60);
        Dp48 = p0.i_2.j(48);
        Dp102 = p0.i_2.j(102);
        Dp80 = p0.i_2.j(80);
    }
}
