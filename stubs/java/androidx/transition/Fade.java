// Stand-in for AndroidX Transition (androidx.transition.Fade): fades views in or out.
package androidx.transition;

public class Fade extends Transition {
    public static final int IN = android.transition.Fade.IN;
    public static final int OUT = android.transition.Fade.OUT;

    public Fade(int fadingMode) {
        super(new android.transition.Fade(fadingMode));
    }

    public Fade() {
        super(new android.transition.Fade());
    }
}
