// Stand-in for AndroidX Lifecycle (androidx.lifecycle.Transformations): live data derived from
// other live data (mapped values, repeats dropped).
@file:JvmName("Transformations")

package androidx.lifecycle

@JvmName("map")
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { result.value = transform(it) }
    return result
}

@JvmName("distinctUntilChanged")
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    val result = MediatorLiveData<X>()
    var first = true
    result.addSource(this) {
        if (first || result.value != it) {
            first = false
            result.value = it
        }
    }
    return result
}
