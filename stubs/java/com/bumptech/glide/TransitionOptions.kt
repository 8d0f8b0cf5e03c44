// Stand-in for Glide's TransitionOptions: how a loaded resource is shown (kept, not animated).
package com.bumptech.glide

abstract class TransitionOptions
