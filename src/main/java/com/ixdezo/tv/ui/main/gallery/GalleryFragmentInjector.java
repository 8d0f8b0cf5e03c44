package com.ixdezo.tv.ui.main.gallery;

/**
 * The object from the component manager's generatedComponent() must implement this interface, or the cast in
 * injectFragment fails.
 */
public interface GalleryFragmentInjector {
  void injectGalleryFragment(GalleryFragment galleryFragment);
}
