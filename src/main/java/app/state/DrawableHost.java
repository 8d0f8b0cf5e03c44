package app.state;

import android.graphics.drawable.Drawable;

import app.target.DrawableTarget;

public interface DrawableHost extends DrawableTarget {

    /**
     * Gets the {@link Drawable} for this host.
     *
     * @return the {@link Drawable}
     */
    Drawable getDrawable();
}
