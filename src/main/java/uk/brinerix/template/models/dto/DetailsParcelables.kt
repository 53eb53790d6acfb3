package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

import org.parceler.ParcelWrapper

/*
 * The Parcelable wrappers that Parcels.wrap finds for the objects the details screen hands to its
 * template fragment (written by hand: no Parceler processor runs). Each writes its object as the
 * JSON the backend sent, so what the account info and the screen set (@Transient) is not kept.
 */

abstract class JsonParcelWrapper<T>(private val value: T?) : Parcelable, ParcelWrapper<T?> {
    override fun getParcel(): T? = value

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(if (value == null) null else Gson().toJson(value))
    }

    /** The Creator of a wrapper class: the object read back from its JSON. */
    class Creator<T, W : JsonParcelWrapper<T>>(
        private val type: Class<T>,
        private val wrap: (T?) -> W,
        private val newArray: (Int) -> Array<W?>
    ) : Parcelable.Creator<W> {
        override fun createFromParcel(parcel: Parcel): W = wrap(parcel.readString()?.let { Gson().fromJson(it, type) })

        override fun newArray(size: Int): Array<W?> = newArray.invoke(size)
    }
}

class `AssetResponse$$Parcelable`(value: AssetResponse?) : JsonParcelWrapper<AssetResponse>(value) {
    companion object {
        @JvmField
        val CREATOR = Creator(AssetResponse::class.java, { `AssetResponse$$Parcelable`(it) }, { arrayOfNulls<`AssetResponse$$Parcelable`>(it) })
    }
}

class `Contents$$Parcelable`(value: Contents?) : JsonParcelWrapper<Contents>(value) {
    companion object {
        @JvmField
        val CREATOR = Creator(Contents::class.java, { `Contents$$Parcelable`(it) }, { arrayOfNulls<`Contents$$Parcelable`>(it) })
    }
}

class `AccountAssetInfoResponse$$Parcelable`(value: AccountAssetInfoResponse?) : JsonParcelWrapper<AccountAssetInfoResponse>(value) {
    companion object {
        @JvmField
        val CREATOR = Creator(AccountAssetInfoResponse::class.java, { `AccountAssetInfoResponse$$Parcelable`(it) },
            { arrayOfNulls<`AccountAssetInfoResponse$$Parcelable`>(it) })
    }
}

class `AssetEntitlementResponse$$Parcelable`(value: AssetEntitlementResponse?) : JsonParcelWrapper<AssetEntitlementResponse>(value) {
    companion object {
        @JvmField
        val CREATOR = Creator(AssetEntitlementResponse::class.java, { `AssetEntitlementResponse$$Parcelable`(it) },
            { arrayOfNulls<`AssetEntitlementResponse$$Parcelable`>(it) })
    }
}
