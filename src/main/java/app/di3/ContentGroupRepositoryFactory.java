/*
 * Supplies the ContentGroupRepository binding by handing the ContentGroupApi to the account
 * component's provideContentGroupRepository and rejecting a null result with NullPointerException.
 */
package app.di3;

import app.data.contentgroup.ContentGroupRepository;

import api.ContentGroupApi;

public abstract class ContentGroupRepositoryFactory implements dagger.internal.Factory {
    public static ContentGroupRepository provideContentGroupRepository(AccountComponent accountComponent, ContentGroupApi contentGroupApi) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideContentGroupRepository(contentGroupApi)
        );
    }
}
