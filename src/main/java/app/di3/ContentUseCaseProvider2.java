/*
 * Builds the ProductRepository through AccountComponent from a remote product source and the
 * ProductApi; BalanceUseCaseProvider and UnsubscribeUseCaseProvider both take a ProductRepository
 * as input.
 */
package app.di3;

import app.api.ProductApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.product.ProductRemoteSource;
import com.brimetec.domain.subscription.ProductRepository;

public abstract class ContentUseCaseProvider2 implements Provider {
       public static ProductRepository provideContentUseCase(AccountComponent instance, ProductRemoteSource productRemoteSource, ProductApi productApi) {
              // A null repository throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideProductRepository(productRemoteSource, productApi));
           }

}
