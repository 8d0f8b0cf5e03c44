/*
 * Supplies DataModule's ImagePoolMapper, created without inputs; checkNotNull turns a null mapper
 * into a NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper;

public abstract class ImagePoolMapperProvider implements Provider {
       public static ImagePoolMapper provideImagePoolMapper(DataModule instance) {
              return Preconditions.checkNotNull(instance.provideImagePoolMapper());
           }

}
