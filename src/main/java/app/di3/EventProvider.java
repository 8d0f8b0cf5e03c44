/*
 * Provides a ContentGroupPager that DomainModule.provideContentGroupInteractor makes from the
 * content group repository facade and a PaginationManager.
 */
package app.di3;

import app.content.group.ContentGroupRepositoryFacade;
import app.contentgroup.ContentGroupPager;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.pagination.PaginationManager;

public abstract class EventProvider implements Provider {
       public static ContentGroupPager provideEvent(DomainModule instance, ContentGroupRepositoryFacade contentGroupRepositoryFacade, PaginationManager paginationManager) {
              // Both inputs are passed on in order; a null pager raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideContentGroupInteractor(contentGroupRepositoryFacade, paginationManager));
           }

}
