package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper;

public abstract class ImagePoolMapperProvider implements Provider {
       public static ImagePoolMapper provideImagePoolMapper(DataModule instance) {
              // DataModule builds the ImagePoolMapper with no arguments; this method only returns
              // it.
              return NullChecks.checkNotNull(instance.provideImagePoolMapper());
           }

}
