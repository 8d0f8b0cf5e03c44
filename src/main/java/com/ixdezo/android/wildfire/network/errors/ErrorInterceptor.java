/*
 * Rewrites every response passing through an OkHttp chain so that failures arrive with one status
 * scheme and a readable message. intercept parses the body once with parseJson, then takes one of
 * three paths: a body with an "error" member, a successful response, or any other failure. Both
 * failure paths build their message with parseError, which asks ErrorByCodeProvider first, and
 * post an ApiError log through ElasticSearchHelper.
 */
package com.ixdezo.android.wildfire.network.errors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper;
import com.ixdezo.android.data.network.elasticsearch.LogEvent;
import com.brimetec.util.serialization.PackUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ErrorInterceptor implements Interceptor {
    private final ElasticSearchHelper elasticSearchHelper;
    private final ErrorByCodeProvider errorByCodeProvider;

    public ErrorInterceptor(ElasticSearchHelper elasticSearchHelper, ErrorByCodeProvider errorByCodeProvider) {
        this.elasticSearchHelper = elasticSearchHelper;
        this.errorByCodeProvider = errorByCodeProvider;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response.Builder configuredResponseBuilder;
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        int httpErrorCode = originalResponse.code();
        // parseJson reads the whole body stream, so the original body cannot be read again, and
        // every branch below attaches a new one from toBody.
        JsonNode jsonNode = parseJson(originalResponse.body());
        // An "error" member wins over the HTTP status: even a 200 response carrying it is
        // rewritten to WrappedError (499).
        if (jsonNode.M("error") != null) {
            String errorText = jsonNode.V("error").A("Unknown error");
            int errorCode = jsonNode.V("code").u(RemoteServerErrorCode.Unknown);
            // Example: error text "Blocked", code 376, HTTP 200 and no provider entry give
            // "200/376 Blocked".
            String errorMessage = parseError(errorCode, httpErrorCode, errorText);
            ElasticSearchHelper elasticSearchHelper = this.elasticSearchHelper;
            String valueOf = String.valueOf(errorCode);
            HttpUrl url = originalRequest.url();
            // The log gets the remote code as text, the message and the request URL; the remaining
            // constructor arguments are fixed values.
            elasticSearchHelper.postLog(new LogEvent.ApiError(valueOf, errorMessage, url.toString(), "", null, null, 48, null));
            configuredResponseBuilder = originalResponse.newBuilder().code(RemoteServerErrorCode.WrappedError).body(toBody(jsonNode)).message(errorMessage);
        } else if (originalResponse.isSuccessful()) {
            // Status and message stay as received; only the body is replaced by its re-serialized
            // JSON, whose bytes may differ from what the server sent.
            configuredResponseBuilder = originalResponse.newBuilder().body(toBody(jsonNode));
        } else {
            int httpErrorCode2 = originalResponse.code();
            // The HTTP status stands in for both codes here, so a 503 with no provider entry
            // becomes "503/503 Unknown error".
            String errorMessage2 = parseError(httpErrorCode2, httpErrorCode2, "Unknown error");
            ElasticSearchHelper elasticSearchHelper2 = this.elasticSearchHelper;
            String valueOf2 = String.valueOf(httpErrorCode2);
            HttpUrl url2 = originalRequest.url();
            elasticSearchHelper2.postLog(new LogEvent.ApiError(valueOf2, errorMessage2, url2.toString(), "", null, null, 48, null));
            configuredResponseBuilder = originalResponse.newBuilder().code(originalResponse.code()).body(toBody(jsonNode)).message(errorMessage2);
        }
        Response build = configuredResponseBuilder.build();
        return build;
    }

    private final String parseError(int remoteCode, int httpCode, String genericFallbackError) {
        String errorMessage = this.errorByCodeProvider.provide(remoteCode);
        if (errorMessage == null) {
            // A positive remote code is shown after the HTTP code; zero or negative ones are left
            // out, so parseError(0, 200, "x") gives "200 x".
            if (remoteCode > 0) {
                errorMessage = httpCode + "/" + remoteCode + " " + genericFallbackError;
            } else {
                errorMessage = httpCode + " " + genericFallbackError;
            }
        }
        return errorMessage;
    }

    private final JsonNode parseJson(ResponseBody responseBody) {
        // A null body, a parse failure or a null parse result leaves this null node, so non-JSON
        // content is not carried into the replacement body.
        JsonNode jsonResponseNode = NullNode.c;
        if (responseBody != null) {
            try {
                JsonNode jsonNode = PackUtils.mapper.I(responseBody.byteStream());
                if (jsonNode != null) {
                    jsonResponseNode = jsonNode;
                }
            } catch (Exception e) {
                // An unparseable body is treated as a null node
            }
        }
        return jsonResponseNode;
    }

    private final ResponseBody toBody(JsonNode node) {
        ResponseBody.Companion companion = ResponseBody.Companion;
        String serializedNode = PackUtils.mapper.U(node);
        MediaType.Companion companion2 = MediaType.Companion;
        // The media type is always application/json, whatever content type the server sent.
        ResponseBody create = companion.create(serializedNode, companion2.parse("application/json"));
        return create;
    }
}
