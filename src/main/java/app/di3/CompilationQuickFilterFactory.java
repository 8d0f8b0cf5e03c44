package app.di3;

import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper;

public abstract class CompilationQuickFilterFactory implements dagger.internal.Factory {
    /**
     * The account component supplies this mapper with no arguments.
     */
    public static CompilationQuickFilterMapper provideCompilationQuickFilterMapper(AccountComponent accountComponent) {
        // The cast fails unless the result is a CompilationQuickFilterMapper.
        return (CompilationQuickFilterMapper) dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideCompilationQuickFilterMapper()
        );
    }
}
