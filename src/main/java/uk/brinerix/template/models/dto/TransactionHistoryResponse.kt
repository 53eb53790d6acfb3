/*
 * One page of transaction history entries, read from "data", with its pagination.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class TransactionHistoryResponse(
    @SerializedName("data")
    var data: List<TransactionHistory>?,
    @SerializedName("pagination")
    var pagination: Pagination?
)
