package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The app's texts in one language, by key (the keys are the app's R.string values).
 */
data class AppStringsResponse(
    @SerializedName("data")
    var data: Map<String, String>?
)
