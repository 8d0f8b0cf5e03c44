// Stand-in for AndroidX Core (androidx.core.app.NotificationCompat): builds platform notifications
// (the builder and big-picture style the recommendation cards use).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Each setter forwards straight to a platform Notification.Builder. BigPictureStyle attaches a
 * platform big-picture style carrying no picture, and its build returns the builder's
 * notification.
 */
public class NotificationCompat {
    public static class Builder {
        final Notification.Builder platform;

        public Builder(Context context) {
            platform = new Notification.Builder(context);
        }

        public Builder setGroup(String groupKey) { platform.setGroup(groupKey); return this; }
        public Builder setContentTitle(CharSequence title) { platform.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { platform.setContentText(text); return this; }
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) { platform.setOnlyAlertOnce(onlyAlertOnce); return this; }
        public Builder setLocalOnly(boolean localOnly) { platform.setLocalOnly(localOnly); return this; }
        public Builder setOngoing(boolean ongoing) { platform.setOngoing(ongoing); return this; }
        public Builder setCategory(String category) { platform.setCategory(category); return this; }
        public Builder setLargeIcon(Bitmap icon) { platform.setLargeIcon(icon); return this; }
        public Builder setSmallIcon(int icon) { platform.setSmallIcon(icon); return this; }
        public Builder setContentIntent(PendingIntent intent) { platform.setContentIntent(intent); return this; }
        public Builder setProgress(int max, int progress, boolean indeterminate) { platform.setProgress(max, progress, indeterminate); return this; }

        public Notification build() {
            return platform.build();
        }
    }

    public static class BigPictureStyle {
        private final Builder builder;

        public BigPictureStyle(Builder builder) {
            this.builder = builder;
            builder.platform.setStyle(new Notification.BigPictureStyle());
        }

        public Notification build() {
            return builder.build();
        }
    }
}
