// Stand-in for Glide's Transition: how a result is shown; results are shown at once here.
package com.bumptech.glide.request.transition;

public interface Transition<R> {}
