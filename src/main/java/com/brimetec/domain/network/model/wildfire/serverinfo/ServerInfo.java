/*
 * Carries the server details used for login: the environment, the server name with and without its
 * suffix, and the service provider id. Fields are set by the constructor and read through getters.
 */
package com.brimetec.domain.network.model.wildfire.serverinfo;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Immutable holder; each SerializedName gives the serialized key of the field under it.
 */
public final class ServerInfo {
    
    @SerializedName("environment")
    private final Environment environment;
    @SerializedName("server")
    private final String server;
    @SerializedName("server_with_suffix")
    private final String serverWithSuffix;
    @SerializedName("service_provider_id")
    private final String serviceProviderId;
    
    /**
     * Selects the ServerType in LoginServerTypeProviderImpl. Adding a constant needs a matching
     * case there, or that constructor throws.
     */
    public enum Environment {
        DEV,
        PROD,
        PRE_PROD;
        
        /**
         * Built once from values(), so getEntries returns the same list object on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        
        public static EnumEntries getEntries() {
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
