/*
 * Exposes the single ServerType that login code should use.
 */
package com.brimetec.domain.network.model.wildfire.serverinfo;

import servertype.ServerType;

public interface LoginServerTypeProvider {
    ServerType provideServerType();
}
