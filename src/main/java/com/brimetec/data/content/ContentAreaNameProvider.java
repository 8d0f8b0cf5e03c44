/*
 * Declares one operation that picks a display name for a content area response.
 */
package com.brimetec.data.content;

import com.commonWildfire.dto.area.ContentAreaResponse;

public interface ContentAreaNameProvider {
    String provideName(ContentAreaResponse contentAreaResponse);
}
