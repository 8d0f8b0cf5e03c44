// Stand-in for Hilt (dagger.hilt.internal.GeneratedComponentManager): something that hands out a
// component (the application, and the activity/fragment/view component managers).
package dagger.hilt.internal;

public interface GeneratedComponentManager<T> {
    T generatedComponent();
}
