/*
 * Supplies the ContentGroupPreviewMapper binding by passing the ContentPreviewMapper into the data
 * module's provideVodMetadataMapper, then null-checking the result with Dagger's preconditions
 * helper.
 */
package app.di3;

import app.content.preview.ContentGroupPreviewMapper;

import asset.mapper.ContentPreviewMapper;

public abstract class ContentGroupPreviewMapperFactory implements dagger.internal.Factory {
    public static ContentGroupPreviewMapper provideContentGroupPreviewMapper(DataModule dataModule, ContentPreviewMapper contentPreviewMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideVodMetadataMapper(contentPreviewMapper)
        );
    }
}
