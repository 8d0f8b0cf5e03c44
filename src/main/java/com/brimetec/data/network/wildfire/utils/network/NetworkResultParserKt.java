/*
 * Reads an OkHttp response body as a Jackson JSON tree using the shared PackUtils mapper, and
 * returns NullNode.instance instead of null or an exception.
 */
package com.brimetec.data.network.wildfire.utils.network;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.brimetec.util.serialization.PackUtils;

import okhttp3.ResponseBody;

public final class NetworkResultParserKt {

    public static final JsonNode parseJson(ResponseBody responseBody) {
        // NullNode is what comes back for a null body, a parse failure or a null tree, so callers
        // can test isNull().
        JsonNode result = NullNode.instance;
        if (responseBody != null) {
            try {
                JsonNode node = PackUtils.mapper.readTree(responseBody.byteStream());
                if (node != null) {
                    result = node;
                }
            }
            catch (Exception e) {
                // Unparsable body falls back to NullNode.
            }
        }
        return result;
    }
}
