package com.brimetec.domain.network.model.wildfire.serverinfo;

import annotations.FieldName;

import collections.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

/**
 * Immutable holder; each FieldName gives the serialized key of the field under it.
 */
public final class ServerInfo {
    
    @FieldName("environment")
    private final Environment environment;
    @FieldName("server")
    private final String server;
    @FieldName("server_with_suffix")
    private final String serverWithSuffix;
    @FieldName("service_provider_id")
    private final String serviceProviderId;
    
    public enum Environment {
        DEV,
        PROD,
        PRE_PROD;
        
        /**
         * Built once from values(), so getEntries() returns the same list on every call, in
         * declaration order.
         */
        private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());
        
        public static EnumEntryList getEntries() {
            return $ENTRIES;
        }
    }

    public ServerInfo(Environment environment, String server, String serverWithSuffix, String serviceProviderId) {
        this.environment = environment;
        this.server = server;
        this.serverWithSuffix = serverWithSuffix;
        this.serviceProviderId = serviceProviderId;
    }

    public final Environment getEnvironment() {
        return this.environment;
    }

    public final String getServer() {
        return this.server;
    }

    public final String getServerWithSuffix() {
        return this.serverWithSuffix;
    }

    public final String getServiceProviderId() {
        return this.serviceProviderId;
    }
}
