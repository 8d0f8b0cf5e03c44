package tv.oneplusone.core.ui.tv.recycler.preview;

/**
 * Adds a type string to the id-bearing preview.
 */
public interface WidgetPreviewExpanded extends WidgetPreviewWithId {

  @Override
  String getId();
  String getType();

}
