/*
 * Writes ListingAccessibilityIDs into an Android Parcel and rebuilds it from one, wrapping the
 * object so it can travel as a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Those exchange an integer handle,
 * followed by six strings the first time an object is seen. Fields are read and set by name
 * through InjectionUtil rather than through the constructor, so the order of strings in write and
 * read must stay identical.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the instance to send; getParcel returns that same instance to code that unwraps the
 * wrapper.
 */
class `ListingAccessibilityIDs$$Parcelable`(private val listingAccessibilityIDs: ListingAccessibilityIDs) :
    Parcelable, ParcelWrapper<ListingAccessibilityIDs> {

    override fun getParcel(): ListingAccessibilityIDs {
        return listingAccessibilityIDs
    }

    override fun describeContents(): Int {
        // Only ints and strings are written, so no special content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new identity map on each call means handles only deduplicate objects repeated within
        // this one write.
        write(listingAccessibilityIDs, dest, flags, identityMap = IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ListingAccessibilityIDs$$Parcelable`> =
            object : Parcelable.Creator<`ListingAccessibilityIDs$$Parcelable`> {
                override fun createFromParcel(`in`: Parcel): `ListingAccessibilityIDs$$Parcelable` {
                    return `ListingAccessibilityIDs$$Parcelable`(
                        read(
                            `in`,
                            identityMap = IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`ListingAccessibilityIDs$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            listingAccessibilityIDs: ListingAccessibilityIDs,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // An object already in the map is written only as its handle, so a repeated reference
            // costs one int and read can return the same instance.
            val existingHandle = identityMap.getKey(listingAccessibilityIDs)
            if (existingHandle != -1) {
                parcel.writeInt(existingHandle)
            } else {
                // A new object gets a handle, written first so read can tell it apart. The six
                // field values follow in this fixed order: regularPlaylistTitle,
                // regularPlaylistAssetTitle, regularPlaylistViewAll, featuredPlaylistTitle,
                // titlePage, featuredPlaylistAssetTitle.
                val handle = identityMap.put(listingAccessibilityIDs)
                parcel.writeInt(handle)
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        ListingAccessibilityIDs::class.java,
                        listingAccessibilityIDs,
                        "regularPlaylistTitle"
                    )
                )

                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        ListingAccessibilityIDs::class.java,
                        listingAccessibilityIDs,
                        "regularPlaylistAssetTitle"
                    )
                )

                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        ListingAccessibilityIDs::class.java,
                        listingAccessibilityIDs,
                        "regularPlaylistViewAll"
                    )
                )

                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        ListingAccessibilityIDs::class.java,
                        listingAccessibilityIDs,
                        "featuredPlaylistTitle"
                    )
                )

                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        ListingAccessibilityIDs::class.java,
                        listingAccessibilityIDs,
                        "titlePage"
                    )
                )

                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        ListingAccessibilityIDs::class.java,
                        listingAccessibilityIDs,
                        "featuredPlaylistAssetTitle"
                    )
                )


            }
        }


        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): ListingAccessibilityIDs {
            // Every record starts with the handle written by write.
            val parcelableHandle = parcel.readInt()
            // A known handle means the object was already read and is returned as is. A handle
            // that is still reserved belongs to an object whose read has not finished, so reading
            // stops with a ParcelerRuntimeException instead of handing back a half-filled
            // instance.
            if (identityMap.containsKey(parcelableHandle)) {
                if (identityMap.isReserved(parcelableHandle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityMap.get<Any>(parcelableHandle) as ListingAccessibilityIDs
            }

            // A handle is reserved and the empty instance is stored under it before any field is
            // read, so the object is registered while it is still being filled.
            val reservedHandle = identityMap.reserve()
            // Starts from the constructor defaults, all empty strings; each field is then
            // overwritten by name from the stream.
            val ids = ListingAccessibilityIDs()
            identityMap.put(reservedHandle, ids)


            // Strings are read in exactly the order write wrote them. Swapping any two steps on
            // only one side would, for example, put the view-all text into
            // regularPlaylistAssetTitle.
            InjectionUtil.setField(
                ListingAccessibilityIDs::class.java,
                ids,
                "regularPlaylistTitle",
                parcel.readString()
            )

            InjectionUtil.setField(
                ListingAccessibilityIDs::class.java,
                ids,
                "regularPlaylistAssetTitle",
                parcel.readString()
            )

            InjectionUtil.setField(
                ListingAccessibilityIDs::class.java,
                ids,
                "regularPlaylistViewAll",
                parcel.readString()
            )

            InjectionUtil.setField(
                ListingAccessibilityIDs::class.java,
                ids,
                "featuredPlaylistTitle",
                parcel.readString()
            )

            InjectionUtil.setField(
                ListingAccessibilityIDs::class.java,
                ids,
                "titlePage",
                parcel.readString()
            )

            InjectionUtil.setField(
                ListingAccessibilityIDs::class.java,
                ids,
                "featuredPlaylistAssetTitle",
                parcel.readString()
            )

            // Storing the instance under the handle from the stream lets a later record carrying
            // the same handle resolve to this instance.
            identityMap.put(parcelableHandle, ids)
            return ids
        }
    }
}
