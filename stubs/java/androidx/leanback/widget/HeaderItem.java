// Stand-in for AndroidX Leanback (androidx.leanback.widget.HeaderItem): the id, name and
// description shown in a row's header. Written from the callers (b/e: get/set description).
package androidx.leanback.widget;

public class HeaderItem {
    private final long id;
    private final String name;
    private CharSequence description;

    public HeaderItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public HeaderItem(String name) {
        this(-1, name);
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public final void e(CharSequence description) {
        setDescription(description);
    }

    public CharSequence getDescription() {
        return description;
    }

    public final CharSequence b() {
        return getDescription();
    }
}
