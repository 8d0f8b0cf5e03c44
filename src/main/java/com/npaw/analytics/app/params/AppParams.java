/*
 * Exposes two @Param-annotated values, both built from the AnalyticsOptions and Android Context
 * given at construction: a JSON description of the device, and the application name. Neither value
 * is cached, so each call reads the options as they stand at that moment.
 */
package com.npaw.analytics.app.params;

import android.content.Context;

import com.npaw.core.data.DeviceInfo;
import com.npaw.core.options.AnalyticsOptions;
import com.npaw.core.util.Utils;
import com.npaw.shared.core.params.Param;

import org.json.JSONException;

public final class AppParams {

    private final AnalyticsOptions analyticsOptions;
    private final Context context;

    public AppParams(AnalyticsOptions analyticsOptions, Context context) {
        this.analyticsOptions = analyticsOptions;
        this.context = context;
    }

    /**
     * Builds a device description from the options' brand, model, type, code, OS name and OS
     * version, then serializes it to a JSON string. Only the device type also receives the
     * Context.
     */
    @Param(key = "deviceInfo", priority = 9)
    public final String getDeviceInfoString() throws JSONException {
        return new DeviceInfo.Builder()
                .setDeviceBrand(analyticsOptions.getDeviceBrand())
                .setDeviceModel(analyticsOptions.getDeviceModel())
                .setDeviceType(analyticsOptions.getDeviceType(), context)
                .setDeviceCode(analyticsOptions.getDeviceCode())
                .setDeviceOsName(analyticsOptions.getDeviceOsName())
                .setDeviceOsVersion(analyticsOptions.getDeviceOsVersion())
                .build()
                .mapToJSONString();
    }

    /**
     * Resolves the application name from the stored Context on every call.
     */
    @Param(key = "navContext", priority = 10)
    public final String getNavContext() {
        return Utils.Companion.getApplicationName(context);
    }
}
