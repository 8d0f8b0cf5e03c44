/*
 * Converts promocode response DTOs into Promocode values, passing the code through and replacing a
 * missing product name or product id with an empty string and a missing end date with 0. The
 * untyped mapSingle casts and delegates, and mapList feeds lists through EntityMapper's shared
 * list handling with this mapper.
 */
package com.ixdezo.android.wildfire.network.model.promocode.mapper;

import com.commonWildfire.dto.promocode.PromocodeResponse;

import java.util.List;

import me.Promocode;
import rc.EntityMapper;

public final class PromocodeResponseMapper implements EntityMapper {

    /**
     * Bridge for the untyped interface; anything other than a PromocodeResponse throws
     * ClassCastException.
     */
    @Override
    public Object mapSingle(Object entity) {
        return mapSingle((PromocodeResponse) entity);
    }

    public Promocode mapSingle(PromocodeResponse entity) {
        // The code is not defaulted, so a null code reaches Promocode unchanged.
        String promocodeValue = entity.getCode();
        String productName = entity.getProductName();
        String productNameOrEmpty;
        if (productName != null) {
            productNameOrEmpty = productName;
        } else {
            productNameOrEmpty = "";
        }

        String productId = entity.getProductId();
        String productIdOrEmpty;
        if (productId != null) {
            productIdOrEmpty = productId;
        } else {
            productIdOrEmpty = "";
        }

        Long endDate = entity.getEndDate();
        long endDateValue;
        if (endDate != null) {
            endDateValue = endDate;
        } else {
            // A null end date becomes 0L, so callers cannot tell a missing date from an explicit
            // 0.
            endDateValue = 0L;
        }

        return new Promocode(promocodeValue, productNameOrEmpty, productIdOrEmpty, endDateValue);
    }

    public List<Promocode> mapList(List<PromocodeResponse> list) {
        return EntityMapper.DefaultImpls.mapList(this, list);
    }
}
