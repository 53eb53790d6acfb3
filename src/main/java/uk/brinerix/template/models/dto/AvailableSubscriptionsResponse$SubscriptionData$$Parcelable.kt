/*
 * Lets a SubscriptionData travel in an Android Parcel through the Parceler runtime. Write and read
 * follow one fixed order: an identity int, planId, name, the gateway count, each gateway name,
 * then price, currency and period. Read must consume exactly what write produced. The
 * IdentityCollection makes an instance met twice in one pass get written once and read back as the
 * same object. Fields are reached by name through InjectionUtil reflection, so renaming a
 * SubscriptionData property breaks both directions.
 */
package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the wrapped plan, which may be null; getParcel returns it as given.
 */
class `AvailableSubscriptionsResponse$SubscriptionData$$Parcelable`(private val subscriptionData: AvailableSubscriptionsResponse.SubscriptionData?) :
    Parcelable, ParcelWrapper<AvailableSubscriptionsResponse.SubscriptionData?> {
    override fun getParcel(): AvailableSubscriptionsResponse.SubscriptionData? {
        return subscriptionData
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special contents flags are set.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection per write, so identity keys dedupe only within this one
        // parcel.
        write(subscriptionData, parcel, flags, IdentityCollection())
    }

    companion object {
        /**
         * Android looks this static field up by name to rebuild the wrapper; JvmField exposes it
         * as one.
         */
        @JvmField val CREATOR : Parcelable.Creator<`AvailableSubscriptionsResponse$SubscriptionData$$Parcelable`> =
            object : Parcelable.Creator<`AvailableSubscriptionsResponse$SubscriptionData$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `AvailableSubscriptionsResponse$SubscriptionData$$Parcelable` {
                // A fresh IdentityCollection per read, matching the one the write used.
                return `AvailableSubscriptionsResponse$SubscriptionData$$Parcelable`(read(
                        parcel,
                        IdentityCollection()
                ))
            }

            override fun newArray(size: Int): Array<`AvailableSubscriptionsResponse$SubscriptionData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The class on which InjectionUtil looks up each field by name.
         */
        private val TYPE = AvailableSubscriptionsResponse.SubscriptionData::class.java

        @JvmStatic
        fun write(subscriptionData: AvailableSubscriptionsResponse.SubscriptionData?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // A missing plan is written as -1; an instance already written in this pass as its
            // identity key.
            if (subscriptionData == null) {
                parcel.writeInt(-1)
                return
            }
            val key = identity.getKey(subscriptionData)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // put registers the instance and returns its new key. Read takes that key as its cue
            // to build a new object and read the fields.
            parcel.writeInt(identity.put(subscriptionData))

            parcel.writeString(InjectionUtil.getField<String>(String::class.java, TYPE, subscriptionData, "planId"))
            parcel.writeString(InjectionUtil.getField<String>(String::class.java, TYPE, subscriptionData, "name"))
            // The gateways go as their count and then each gateway's name.
            val gateways = subscriptionData.paymentGateways
            parcel.writeInt(gateways.size)
            for (gateway in gateways) {
                parcel.writeString(gateway.gateway)
            }
            parcel.writeString(InjectionUtil.getField<String>(String::class.java, TYPE, subscriptionData, "price"))
            parcel.writeString(InjectionUtil.getField<String>(String::class.java, TYPE, subscriptionData, "currency"))
            parcel.writeString(InjectionUtil.getField<String>(String::class.java, TYPE, subscriptionData, "period"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): AvailableSubscriptionsResponse.SubscriptionData? {
            // First int: -1 means null, a key seen before means an already-read instance, and any
            // other value means a new object whose fields follow.
            val id = parcel.readInt()
            if (id == -1) {
                return null
            }
            if (identity.containsKey(id)) {
                // A reserved key whose object is still being built means the data refers back to
                // an unfinished instance, so reading cannot continue.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as AvailableSubscriptionsResponse.SubscriptionData?
                }
            }

            // The empty object is placed in a reserved slot before its fields are read.
            val wrapped = identity.reserve()
            // Built with the no-argument constructor, then filled by reflection.
            val subscriptionData = AvailableSubscriptionsResponse.SubscriptionData()
            identity.put(wrapped, subscriptionData)

            InjectionUtil.setField(TYPE, subscriptionData, "planId", parcel.readString())
            InjectionUtil.setField(TYPE, subscriptionData, "name", parcel.readString())
            val gatewayCount = parcel.readInt()
            // Names are read back in write order, each wrapped in a PaymentGateways; a count of 0
            // gives an empty list.
            val gateways = ArrayList<AvailableSubscriptionsResponse.PaymentGateways>(gatewayCount)
            for (i in 0 until gatewayCount) {
                gateways.add(AvailableSubscriptionsResponse.PaymentGateways(parcel.readString()))
            }
            InjectionUtil.setField(TYPE, subscriptionData, "paymentGateways", gateways)
            InjectionUtil.setField(TYPE, subscriptionData, "price", parcel.readString())
            InjectionUtil.setField(TYPE, subscriptionData, "currency", parcel.readString())
            InjectionUtil.setField(TYPE, subscriptionData, "period", parcel.readString())
            // Stores the object under the key the writer sent, so a later occurrence of that key
            // returns this same object.
            identity.put(id, subscriptionData)
            return subscriptionData
        }
    }
}
