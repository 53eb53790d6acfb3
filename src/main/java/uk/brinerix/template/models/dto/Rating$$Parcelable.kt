/*
 * Wraps a Rating for Android Parcel transfer, writing assetId then rating as plain ints after an
 * identity key and reading them back in the same order. The identity map writes a repeated
 * instance within one parcel as its key alone, and rejects references to an instance still being
 * built.
 */
package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Rating$$Parcelable`(private val rating: Rating?) : Parcelable, ParcelWrapper<Rating?> {
    override fun getParcel(): Rating? {
        return rating
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(rating, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<`Rating$$Parcelable`> = object : Parcelable.Creator<`Rating$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Rating$$Parcelable` {
                return `Rating$$Parcelable`(read(
                        parcel,
                        IdentityCollection()
                ))
            }

            override fun newArray(size: Int): Array<`Rating$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(rating: Rating?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // -1 means not yet written; an instance already written is encoded as its key alone.
            val key = identity.getKey(rating)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            parcel.writeInt(identity.put(rating))

            // Both fields are non-null ints, so unlike Pagination no null marker comes before
            // them.
            parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, Rating::class.java, rating, "assetId"))
            parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, Rating::class.java, rating, "rating"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Rating? {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved id belongs to an instance still being read, so returning it would
                // hand back a half-built object.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as Rating?
                }
            }

            val wrapped = identity.reserve()
            // Starts as (-1, -1) from the no-argument constructor until both fields are set.
            val rating = Rating()
            identity.put(wrapped, rating)

            InjectionUtil.setField(
                    Rating::class.java,
                    rating,
                    "assetId",
                    parcel.readInt())
            InjectionUtil.setField(
                    Rating::class.java,
                    rating,
                    "rating",
                    parcel.readInt())
            // Replaces the reserved slot with the finished instance, so later references resolve
            // to it.
            identity.put(id, rating)
            return rating
        }
    }
}
