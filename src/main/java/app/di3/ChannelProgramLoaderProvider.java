/*
 * Turns a LiveRepository into a ChannelProgramLoader via
 * DomainModule.provideChannelProgramUseCase, and Preconditions.checkNotNull makes a null module
 * result throw NullPointerException at creation time.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import live.LiveRepository;
import tv.gallery.preview.ChannelProgramLoader;

public abstract class ChannelProgramLoaderProvider implements Provider {
    public static ChannelProgramLoader provide(DomainModule domainModule, LiveRepository liveRepository) {
        return (ChannelProgramLoader) Preconditions.checkNotNull(domainModule.provideChannelProgramUseCase(liveRepository));
    }
}
