// Stand-in for AndroidX Leanback's adapter through which a browse screen drives its main rows
// fragment (androidx.leanback.app), under the name its callers use.
package androidx.leanback.app;

public class e_2 {
    final RowsSupportFragment fragment;

    public e_2(RowsSupportFragment fragment) {
        this.fragment = fragment;
    }
}
