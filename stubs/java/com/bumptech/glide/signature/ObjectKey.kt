// Stand-in for Glide's ObjectKey: a cache signature made from an object.
package com.bumptech.glide.signature

data class ObjectKey(val key: Any)
