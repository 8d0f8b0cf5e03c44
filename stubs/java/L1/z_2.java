// Stand-in for Media3's track group array (called under the mangled name L1.z_2; the files never
// name it otherwise): a is its length, b(i) and get(i) its i-th group.
package L1;

import r1.B_2;

public final class z_2 {
    public final int a;
    private final B_2[] groups;

    public z_2(B_2... groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    public B_2 b(int index) { return groups[index]; }

    public B_2 get(int index) { return groups[index]; }
}
