/*
 * Chooses a ServerType once, in the constructor, from the environment in the ServerInfo that the
 * manager returns. provideServerType then hands back that same instance on every call, so later
 * changes to the server info are not seen here.
 */
package com.brimetec.domain.network.model.wildfire.serverinfo;

import kotlin.NoWhenBranchMatchedException;

import servertype.CheckMarkerResponse;
import servertype.PreProdServerType;
import servertype.ProdServerType;
import servertype.ServerType;

public final class LoginServerTypeProviderImpl implements LoginServerTypeProvider {
    
    private final ServerType serverType;

    public LoginServerTypeProviderImpl(ServerInfoManager serverInfoManager) {
        ServerInfo.Environment environment = serverInfoManager.getServerInfo().getEnvironment();
        switch (environment) {
            case DEV:
                // DEV maps to a CheckMarkerResponse value rather than a type named for
                // development. Each branch boxes a value made by createDefault into a ServerType.
                serverType = CheckMarkerResponse.box(CheckMarkerResponse.createDefault(null, 1, null));
                break;
            case PROD:
                serverType = ProdServerType.box(ProdServerType.createDefault(null, 1, null));
                break;
            case PRE_PROD:
                serverType = PreProdServerType.box(PreProdServerType.createDefault(null, 1, null));
                break;
            default:
                // Reached only if Environment gains a constant not listed above. A null
                // environment fails earlier, at the switch, with a NullPointerException.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public ServerType provideServerType() {
        return this.serverType;
    }
}
