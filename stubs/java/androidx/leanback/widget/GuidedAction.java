// Stand-in for AndroidX Leanback (androidx.leanback.widget.GuidedAction): an action of a guided
// step, with its id and title, made by its Builder. Written from the callers.
package androidx.leanback.widget;

import android.content.Context;

public class GuidedAction {
    private final long id;
    private final CharSequence title;

    GuidedAction(long id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {
        private final Context context;
        private long id;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public GuidedAction build() {
            return new GuidedAction(id, title);
        }
    }
}
