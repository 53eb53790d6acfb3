/*
 * Collects ad targeting details for the device: the advertising ID, its limit-tracking flag and
 * the app locale, plus OS, maker and model read from Build on each access. createAdTargetingData
 * launches a coroutine and fetches the ID by reflection when the build has ads. When ads are off
 * or the lookup fails, it hands defaultInstance to onResult instead.
 */
package uk.brinerix.template.models.custom

import android.content.Context
import android.os.Build
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.brinerix.template.App
import uk.brinerix.template.BuildConfig
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.utils.AppUtils

/**
 * sessionId defaults to an MD5 of deviceId joined with the current millisecond time, so each
 * construction gets a fresh one; a null deviceId contributes the text null.
 */
data class AdTargetingData(
    val id: Long? = null,
    val deviceId: String? = null,
    val sessionId: String = AppUtils.md5(deviceId + System.currentTimeMillis().toString()),
    val deviceIdType: String? = null,
    val isLimitedAdTargeting: Boolean? = null,
    val locale: String? = null
) {
    val os: String
        get() = "Android ${Build.VERSION.RELEASE}"
    val manufacturer: String
        get() = Build.MANUFACTURER
    val model: String
        get() = Build.MODEL
    val appId: String
        get() = "com.example.app"
    val plataform: String
        get() = "Android"

    companion object {

        /**
         * Fallback built once on first access, so its locale is the app language at that moment.
         */
        val defaultInstance: AdTargetingData by lazy {
            AdTargetingData(
                deviceId = "00000000-0000-0000-0000-000000000000",
                deviceIdType = "adid",
                isLimitedAdTargeting = true,
                locale = BasePresenter.getInstance().appLanguage
            )
        }

        fun createAdTargetingData(onResult: (AdTargetingData) -> Unit) {
            // No dispatcher is given, so this runs on Dispatchers.Default and onResult is called
            // off the main thread.
            GlobalScope.launch {

                val adTargetingData: AdTargetingData = if (BuildConfig.HAS_ADS) {
                    try {
                        // Looked up by reflection so the app still runs without the ads library
                        val advertisingIdClientClass: Class<*> =
                            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                        // getAdvertisingIdInfo is static, so it is invoked with a null receiver
                        // and the app context.
                        val advertisingIdClientInfo = advertisingIdClientClass
                            .getMethod("getAdvertisingIdInfo", Context::class.java)
                            .invoke(null, App.instance.context)

                        // A null ID falls back to the default instance's device ID before
                        // toString.
                        val deviceId: String = (advertisingIdClientInfo.javaClass.getMethod("getId")
                            .invoke(advertisingIdClientInfo)
                            ?: defaultInstance.deviceId).toString()

                        // The result is read back via toString then toBoolean; a null result takes
                        // the default flag, true.
                        val isAdTrackingLimited: Boolean =
                            (advertisingIdClientInfo.javaClass.getMethod("isLimitAdTrackingEnabled")
                                .invoke(advertisingIdClientInfo)
                                ?: defaultInstance.isLimitedAdTargeting).toString().toBoolean()

                        if (advertisingIdClientInfo != null) {
                            AdTargetingData(
                                deviceId = deviceId,
                                deviceIdType = if (isAdTrackingLimited) "adid" else "adid",
                                isLimitedAdTargeting = isAdTrackingLimited,
                                locale = BasePresenter.getInstance().appLanguage
                            )
                        } else defaultInstance
                    } catch (e: java.lang.Exception) {
                        // Covers a missing class, a missing method or a failure inside the invoked
                        // call.
                        defaultInstance
                    } catch (e: NoClassDefFoundError) {
                        // NoClassDefFoundError is an Error, not an Exception, so it needs its own
                        // catch.
                        defaultInstance
                    }
                } else defaultInstance

                onResult(adTargetingData)
            }
        }
    }
}
