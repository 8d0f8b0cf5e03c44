package app.di3;

import api.OrderRemoteApi;

import orders.OrderCache;

public abstract class OrderCacheFactory implements Pf.d_2 {
    /**
     * The remote API is passed straight to the account component.
     */
    public static OrderCache provideOrderCache(AccountComponent accountComponent, OrderRemoteApi orderRemoteApi) {
        // The cast pins the result to OrderCache.
        return (OrderCache) Pf.c_2.c(
                accountComponent.provideOrderCache(orderRemoteApi)
        );
    }
}
