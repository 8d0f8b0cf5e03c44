/*
 * Gives a ParamsProviders consumer a fixed list of objects: the analytics options, the app
 * analytics object with its AppParams, and the core analytics object with its core params. Each
 * call builds a new list.
 */
package com.npaw.analytics.app.params;

import com.npaw.analytics.app.AppAnalytics;
import com.npaw.core.CoreAnalytics;
import com.npaw.core.options.AnalyticsOptions;
import com.npaw.shared.core.params.repository.ParamsProviders;

import java.util.ArrayList;
import java.util.List;

public final class AppParamsProvider implements ParamsProviders {

    private final AnalyticsOptions analyticsOptions;
    private final CoreAnalytics core;
    private final AppAnalytics appAnalytic;

    public AppParamsProvider(AnalyticsOptions analyticsOptions, CoreAnalytics core, AppAnalytics appAnalytic) {
        this.analyticsOptions = analyticsOptions;
        this.core = core;
        this.appAnalytic = appAnalytic;
    }

    /**
     * The order is options, appAnalytic, its params, core, then its params. The initial capacity
     * of 5 matches these five entries.
     */
    @Override
    public List<Object> getProviders() {
        List<Object> list = new ArrayList<>(5);

        list.add(analyticsOptions);
        list.add(appAnalytic);
        list.add(appAnalytic.getAppParams());
        list.add(core);
        list.add(core.getCoreParams());
        return list;
    }
}
