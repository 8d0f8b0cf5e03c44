/*
 * Supplies the OrderCache binding by passing the OrderRemoteApi to the account component, then
 * null-checking and casting the returned value.
 */
package app.di3;

import api.OrderRemoteApi;

import orders.OrderCache;

public abstract class OrderCacheFactory implements dagger.internal.Factory {
    public static OrderCache provideOrderCache(AccountComponent accountComponent, OrderRemoteApi orderRemoteApi) {
        return (OrderCache) dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideOrderCache(orderRemoteApi)
        );
    }
}
