/*
 * Declares a mapper from HttpException to Failure on top of EntityMapper; DefaultImpls supplies
 * mapList by handing the mapper and the list to EntityMapper.MapperDefaults.mapList.
 */
package com.ixdezo.android.wildfire.network.errors;

import com.ixdezo.android.domain.exception.Failure;

import java.util.List;

import mapper.EntityMapper;

import retrofit2.HttpException;

public interface FailureMapper extends EntityMapper {
    List mapList(List list);

    @Override
    Object mapSingle(Object httpException);

    final class DefaultImpls {
        public static List<Failure> mapList(FailureMapper mapper, List<? extends HttpException> entities) {
            return EntityMapper.MapperDefaults.mapList(mapper, entities);
        }
    }
}
