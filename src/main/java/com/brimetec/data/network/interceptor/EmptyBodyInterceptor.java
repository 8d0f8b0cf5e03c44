/*
 * Rewrites successful 204 and 205 responses into 200 so that later code sees an ordinary response;
 * every other response, including errors, passes through untouched.
 */
package com.brimetec.data.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class EmptyBodyInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            int code = response.code();
            // 204/205 responses are turned into 200, with an empty JSON object when there is no body
            if (code == 204 || code == 205) {
                ResponseBody body = response.body();
                // A missing body counts as -1, and so does a body of unknown length, so both fall
                // into the branch that swaps in "{}".
                long contentLength = body != null ? body.contentLength() : -1L;

                Response.Builder responseBuilder;
                // Only a body with a known positive length is kept. For example, a 204 with
                // Content-Length 12 keeps its 12 bytes and only changes its code, while
                // Content-Length 0 gets the empty object.
                if (contentLength > 0) {
                    responseBuilder = response.newBuilder().code(200);
                } else {
                    ResponseBody emptyBody = ResponseBody.Companion.create("{}", MediaType.Companion.get("application/json"));
                    responseBuilder = response.newBuilder().code(200).body(emptyBody);
                }

                return responseBuilder.build();
            }
        }

        return response;
    }
}
