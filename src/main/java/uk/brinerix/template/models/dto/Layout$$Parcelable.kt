/*
 * Carries a Layout through a Parcel in the shape of Parceler's generated wrappers: an identity
 * key, then -1 for null or 1, then the whole layout as one Gson JSON string. read must take the
 * values in the order write puts them, and each writeToParcel and createFromParcel pass starts its
 * own IdentityCollection, so keys only mean something within one pass.
 */
package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Written by hand in the form of Parceler's generated wrappers (the player's layout travels to
 * the player screen). The layout's parts, DTOs that are not @Parcel types, travel as its JSON.
 */
class `Layout$$Parcelable`(private val layout: Layout?) : Parcelable, ParcelWrapper<Layout?> {
    override fun getParcel(): Layout? {
        return layout
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(layout, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<`Layout$$Parcelable`> = object : Parcelable.Creator<`Layout$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Layout$$Parcelable` {
                return `Layout$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Layout$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(layout: Layout?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for a layout not yet written in this pass; for any other key, only
            // that key is written.
            val key = identity.getKey(layout)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            // A null layout still gets a key, followed by -1, so read returns null for it.
            parcel.writeInt(identity.put(layout))
            if (layout == null) {
                parcel.writeInt(-1)
                return
            }
            parcel.writeInt(1)
            // The nested player layout and the other parts travel inside this one string, and Gson
            // rebuilds them on read.
            parcel.writeString(Gson().toJson(layout))
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Layout? {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved id is a layout still being built, so meeting it again means a loop,
                // and read throws.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as Layout?
                }
            }

            val wrapped = identity.reserve()
            if (parcel.readInt() == -1) {
                identity.put(id, null)
                return null
            }
            val layout = Gson().fromJson(parcel.readString(), Layout::class.java)
            identity.put(wrapped, layout)
            // Binding the layout under the written id lets later uses of that key return this same
            // layout.
            identity.put(id, layout)
            return layout
        }
    }
}
