/*
 * Carries a Url through a Parcel the way Parceler's generated wrappers do: write sends an identity
 * key and then the next and previous strings, and read takes them back in that order into a fresh
 * Url. The fields are read and set by name through InjectionUtil, so renaming next or previous in
 * Url must be matched in the strings here. Each writeToParcel and createFromParcel pass makes a
 * new IdentityCollection, so keys hold only within that pass.
 */
package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the Url to write, or the one CREATOR read back, and getParcel returns it to whoever
 * unwraps the wrapper.
 */
class `Url$$Parcelable`(private val url: Url?) : Parcelable, ParcelWrapper<Url?> {
    override fun getParcel(): Url? {
        return url
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(url, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<`Url$$Parcelable`> = object : Parcelable.Creator<`Url$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Url$$Parcelable` {
                return `Url$$Parcelable`(read(
                        parcel,
                        IdentityCollection()
                ))
            }

            override fun newArray(size: Int): Array<`Url$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(url: Url?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // An instance already written in this pass is sent only as its identity key.
            val key = identity.getKey(url)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            // put registers the Url and returns its new key, which is written first so that read
            // can look the Url up.
            parcel.writeInt(identity.put(url))

            // Strings carry their own null marker; read takes them in this order.
            parcel.writeString(InjectionUtil.getField<String>(String::class.java, Url::class.java, url, "next"))
            parcel.writeString(InjectionUtil.getField<String>(String::class.java, Url::class.java, url, "previous"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Url? {
            val id = parcel.readInt()
            // A known id is either a finished instance to reuse or a reserved one still being
            // built. A reserved one means a cycle and throws.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as Url?
                }
            }

            // A key is reserved and bound to the new Url before its fields are read, in the order
            // Parceler's reader keeps.
            val wrapped = identity.reserve()
            // The no-argument constructor gives two nulls that the setField calls below then
            // replace.
            val url = Url()
            identity.put(wrapped, url)

            InjectionUtil.setField(
                    Url::class.java,
                    url,
                    "next",
                    parcel.readString())
            InjectionUtil.setField(
                    Url::class.java,
                    url,
                    "previous",
                    parcel.readString())
            // Binding the Url under the written id lets later references with the same key return
            // this instance.
            identity.put(id, url)
            return url
        }
    }
}
