// Stand-in for the charts library's value formatter (called under the mangled name r4.e_2; the
// files never name it otherwise): b formats a value as text.
package r4;

public abstract class e_2 {
    public String b(float value) {
        return String.valueOf(value);
    }
}
