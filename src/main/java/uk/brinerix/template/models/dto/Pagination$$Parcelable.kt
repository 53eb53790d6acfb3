/*
 * Wraps a Pagination so Android can pass it through a Parcel, reading and writing its fields by
 * name through Parceler's reflection helper. write and read must handle the same fields in the
 * same order: identity key, totalSize, limit, page, then the nested Url through its own wrapper. A
 * shared IdentityCollection lets an instance already seen be written as just its key and read back
 * as the same object.
 */
package uk.brinerix.template.models.dto

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Pagination$$Parcelable`(private val pagination: Pagination?) : Parcelable, ParcelWrapper<Pagination?> {
    override fun getParcel(): Pagination? {
        return pagination
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a new identity map, so shared instances are detected only
        // within one parcel.
        write(pagination, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<`Pagination$$Parcelable`> = object : Parcelable.Creator<`Pagination$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `Pagination$$Parcelable` {
                return `Pagination$$Parcelable`(read(
                        parcel,
                        IdentityCollection()
                ))
            }

            override fun newArray(size: Int): Array<`Pagination$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(pagination: Pagination?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey returns -1 for an instance not yet written; otherwise only the earlier key is
            // written, and the reader resolves it to the object it already built.
            val key = identity.getKey(pagination)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            // The key written here is what read takes as its id.
            parcel.writeInt(identity.put(pagination))
            // Nullable values are prefixed with -1 (null) or 1 (value follows)
            if (InjectionUtil.getField<Int>(Int::class.javaObjectType, Pagination::class.java, pagination, "totalSize") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.javaObjectType, Pagination::class.java, pagination, "totalSize"))
            }

            if (InjectionUtil.getField<Int>(Int::class.javaObjectType, Pagination::class.java, pagination, "limit") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.javaObjectType, Pagination::class.java, pagination, "limit"))
            }
            if (InjectionUtil.getField<Int>(Int::class.javaObjectType, Pagination::class.java, pagination, "page") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.javaObjectType, Pagination::class.java, pagination, "page"))
            }
            // Url goes last and uses the same identity map, so a Url referenced elsewhere in this
            // parcel is written once.
            `Url$$Parcelable`.write(InjectionUtil.getField<Url>(Url::class.java, Pagination::class.java, pagination, "url"), parcel, flags, identity)
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Pagination? {
            val id = parcel.readInt()
            // A known id means the object was met earlier in this parcel; if its slot is still
            // reserved, that object is still being built, which signals a loop.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as Pagination?
                }
            }

            // Reserving the slot before the fields are filled lets a nested read detect a
            // reference back to this instance.
            val wrapped = identity.reserve()
            // Uses the no-argument constructor, so fields start null until they are set below.
            val pagination = Pagination()
            identity.put(wrapped, pagination)

            // Reads the marker first: -1 means null and no value follows, otherwise a second
            // readInt takes the value, e.g. 1 then 20 gives totalSize 20.
            InjectionUtil.setField(
                    Pagination::class.java,
                    pagination,
                    "totalSize",
                    if (parcel.readInt() < 0) null else parcel.readInt())

            InjectionUtil.setField(
                    Pagination::class.java,
                    pagination,
                    "limit",
                    if (parcel.readInt() < 0) null else parcel.readInt())
            InjectionUtil.setField(
                    Pagination::class.java,
                    pagination,
                    "page",
                    if (parcel.readInt() < 0) null else parcel.readInt())
            InjectionUtil.setField(
                    Pagination::class.java,
                    pagination,
                    "url",
                    `Url$$Parcelable`.read(parcel, identity)
            )
            // Registers the finished object under the id from the parcel, so later references to
            // that id return it.
            identity.put(id, pagination)
            return pagination
        }
    }
}
