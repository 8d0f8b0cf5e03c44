/*
 * Holds the menu's content areas, read from the JSON key "local.menuList", and exposes a shared
 * static instance.
 */
package com.brimetec.domain.network.model.wildfire;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brimetec.util.serialization.JsonParcelable;

import java.util.Collections;
import java.util.List;

public class MenuModel extends JsonParcelable {

    @JsonProperty("local.menuList")
    protected List<ContentAreaResponse> mContentAreas;

    public static MenuModel self = new MenuModel();

    public List<ContentAreaResponse> getContentAreas() {
        // A missing or null list reads as an empty list, so callers can iterate without a null
        // check.
        return mContentAreas != null ? mContentAreas : Collections.emptyList();
    }

    public void setContentAreas(List<ContentAreaResponse> contentAreas) {
        mContentAreas = contentAreas;
    }
}
