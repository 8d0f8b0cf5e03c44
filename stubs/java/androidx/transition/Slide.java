// Stand-in for AndroidX Transition (androidx.transition.Slide): slides views in or out from an edge.
package androidx.transition;

public class Slide extends Transition {
    public Slide(int slideEdge) {
        super(new android.transition.Slide(slideEdge));
    }
}
