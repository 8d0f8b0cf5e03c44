/*
 * Builds the CompilationRemoteRepository in AccountComponent from a ContentApi, here named
 * compilationApi, and returns it only if it is non-null.
 */
package app.di3;

import com.brimetec.data.repository.remote.CompilationRemoteRepository;
import api.ContentApi;

public abstract class CompilationRemoteRepositoryProvider implements dagger.internal.Factory {
    public static CompilationRemoteRepository provide(AccountComponent instance, ContentApi compilationApi) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCompilationRemoteRepository(compilationApi));
    }
}
