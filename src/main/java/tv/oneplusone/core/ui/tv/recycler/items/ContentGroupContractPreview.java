package tv.oneplusone.core.ui.tv.recycler.items;

import java.util.List;

public interface ContentGroupContractPreview extends WidgetPreview {

    String getContentGroupId();

    String getTitle();

    /**
     * Raw List: the element type is not fixed here, so callers cast items themselves.
     */
    List getItems();

}
