// Stand-in for Hilt (dagger.hilt.internal.GeneratedComponentManagerHolder): a Hilt activity,
// fragment or view that gives out the component of its component manager.
package dagger.hilt.internal;

public interface GeneratedComponentManagerHolder extends GeneratedComponentManager<Object> {
}
