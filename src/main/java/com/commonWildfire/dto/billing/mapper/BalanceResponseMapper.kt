package com.commonWildfire.dto.billing.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.billing.BalanceEntity
import com.ixdezo.android.domain.model.billing.Balance
import java.util.Locale

/** The account balance as shown: the amount with two decimals, then the currency ("150.00 UAH"). */
class BalanceResponseMapper : SingleMapper<BalanceEntity, Balance> {
    override fun mapSingle(source: BalanceEntity): Balance =
        Balance(listOfNotNull(String.format(Locale.US, "%.2f", source.amount), source.currency?.takeIf { it.isNotBlank() }).joinToString(" "))
}
