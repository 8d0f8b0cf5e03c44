/*
 * Supplies the CompilationQuickFilterMapper binding from the account component, with no
 * dependencies of its own, and throws NullPointerException if that component returns null.
 */
package app.di3;

import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper;

public abstract class CompilationQuickFilterFactory implements dagger.internal.Factory {
    public static CompilationQuickFilterMapper provideCompilationQuickFilterMapper(AccountComponent accountComponent) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideCompilationQuickFilterMapper()
        );
    }
}
