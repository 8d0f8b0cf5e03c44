package app.di3;

import com.brimetec.data.repository.remote.CompilationRemoteRepository;
import api.CompilationApi;

public abstract class CompilationRemoteRepositoryProvider implements Pf.d_2 {
    public static CompilationRemoteRepository provide(AccountComponent instance, CompilationApi compilationApi) {
        // The remote compilation repository depends only on CompilationApi and is built by
        // AccountComponent.
        return (CompilationRemoteRepository) Pf.c_2.c(instance.provideCompilationRemoteRepository(compilationApi));
    }
}
