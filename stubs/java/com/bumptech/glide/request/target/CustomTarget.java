// Stand-in for Glide's CustomTarget: a target not tied to a view; subclasses take the result and
// the clearing, and may take the start and the failure.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget<T> implements Target<T> {
    @Override
    public void onLoadStarted(Drawable placeholder) {}

    @Override
    public void onLoadFailed(Drawable errorDrawable) {}
}
