/*
 * Carries an Options through a Parcel in Parceler's generated form: an identity key, a null marker
 * (-1 for null, else 1), then id, name, original name, type, order, slug and the three auto-play
 * flags. read takes the values back in exactly that order, so a field added to write must be added
 * to read at the same place, or every later value shifts. The screen is never written, so a read
 * option keeps the null screen its constructor sets.
 */
package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Written by hand in the form of Parceler's generated wrappers. The option's screen is not
 * written: the screens that open an option reload it by its id.
 */
class `Options$$Parcelable`(private val options: Options?) : Parcelable, ParcelWrapper<Options?> {
    override fun getParcel(): Options? {
        return options
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(options, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<`Options$$Parcelable`> = object : Parcelable.Creator<`Options$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Options$$Parcelable` {
                return `Options$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Options$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(options: Options?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey is -1 for an option not yet written in this pass; otherwise only its key goes
            // out, and read returns the instance it already built.
            val key = identity.getKey(options)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            // put registers the option, null included, and its key is written first so that read
            // can look it up.
            parcel.writeInt(identity.put(options))
            if (options == null) {
                parcel.writeInt(-1)
                return
            }
            parcel.writeInt(1)
            parcel.writeInt(options.id)
            parcel.writeString(options.name)
            parcel.writeString(options.originalName)
            parcel.writeString(options.type)
            parcel.writeInt(options.order)
            parcel.writeString(options.slug)
            // Each flag goes out as 1 or 0, and read turns only 1 into true.
            parcel.writeInt(if (options.isAutoPlayOption) 1 else 0)
            parcel.writeInt(if (options.isAutoPlayVideoOption) 1 else 0)
            parcel.writeInt(if (options.isAutoPlayImageOption) 1 else 0)
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Options? {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved id is an option still being filled, so meeting it again means a loop,
                // and read throws.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as Options?
                }
            }

            val wrapped = identity.reserve()
            if (parcel.readInt() == -1) {
                identity.put(id, null)
                return null
            }
            // The option is bound to the reserved key before its fields are read, and it starts
            // with id -1 and a null screen.
            val options = Options()
            identity.put(wrapped, options)
            options.id = parcel.readInt()
            options.name = parcel.readString()
            options.originalName = parcel.readString()
            options.type = parcel.readString()
            options.order = parcel.readInt()
            options.slug = parcel.readString()
            options.isAutoPlayOption = parcel.readInt() == 1
            options.isAutoPlayVideoOption = parcel.readInt() == 1
            options.isAutoPlayImageOption = parcel.readInt() == 1
            // Binding the option under the written id lets a later occurrence of that key return
            // this same option.
            identity.put(id, options)
            return options
        }
    }
}
