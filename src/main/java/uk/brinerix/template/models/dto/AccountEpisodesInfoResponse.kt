package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AccountEpisodesInfoResponse(
    @SerializedName("data")
    var data: List<AccountAssetInfoResponse.Data>?
)
