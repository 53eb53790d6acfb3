package uk.brinerix.multiplayerview.data.models

/**
 * The Brightcove account a video belongs to and the policy key its catalogue is read with.
 */
data class BrightcoveAccountData(
    val accountId: String,
    val policyKey: String
) {
    companion object {
        val defaultInstance = BrightcoveAccountData("", "")
    }

    fun isSameData(accountData: BrightcoveAccountData?) =
        accountData != null && accountId == accountData.accountId && policyKey == accountData.policyKey
}
