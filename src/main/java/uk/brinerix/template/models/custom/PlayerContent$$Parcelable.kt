/*
 * Moves a PlayerContent through a Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and delegate to the companion's write and read. Those two must list the
 * fields in the same order: six strings, three flags, the content and video JSON, two strings, the
 * favourite flag and the scheduling JSON. An instance met twice in one parcel is written once and
 * read back as the same object.
 */
package uk.brinerix.template.models.custom

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Scheduling
import uk.brinerix.template.models.dto.VideoInfo

/**
 * Written by hand in the form of Parceler's generated wrappers. The DTOs the item holds (the
 * asset, its stream and schedule) are not @Parcel types: they travel as their JSON.
 */
class `PlayerContent$$Parcelable`(private val playerContent: PlayerContent?) : Parcelable, ParcelWrapper<PlayerContent?> {
    override fun getParcel(): PlayerContent? {
        return playerContent
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so there are no content flags.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(playerContent, parcel, flags, IdentityCollection())
    }

    companion object {
        /**
         * A single Gson instance serves both directions; Gson holds no per-call state.
         */
        private val gson = Gson()

        @JvmField val CREATOR : Parcelable.Creator<`PlayerContent$$Parcelable`> = object : Parcelable.Creator<`PlayerContent$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `PlayerContent$$Parcelable` {
                // A new IdentityCollection is used per parcel, so shared references resolve only
                // within that parcel.
                return `PlayerContent$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PlayerContent$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(playerContent: PlayerContent?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey returns -1 for an instance not yet written. For one already written, only its
            // key goes out, and read returns the object it built earlier.
            val key = identity.getKey(playerContent)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            // A new instance's key comes first, then a marker: -1 for null, or 1 followed by the
            // fields.
            parcel.writeInt(identity.put(playerContent))
            if (playerContent == null) {
                parcel.writeInt(-1)
                return
            }
            parcel.writeInt(1)
            parcel.writeString(playerContent.assetId)
            parcel.writeString(playerContent.imageUrl)
            parcel.writeString(playerContent.name)
            parcel.writeString(playerContent.infoFields)
            parcel.writeString(playerContent.playlistId)
            parcel.writeString(playerContent.time)
            // Booleans are written as 1 or 0, and read compares them with 1.
            parcel.writeInt(if (playerContent.isLive) 1 else 0)
            parcel.writeInt(if (playerContent.isSelected) 1 else 0)
            parcel.writeInt(if (playerContent.isOfflineMode) 1 else 0)
            // A null DTO is written as a null string, which readString returns as null, so it
            // stays null.
            parcel.writeString(playerContent.content?.let { gson.toJson(it) })
            parcel.writeString(playerContent.video?.let { gson.toJson(it) })
            parcel.writeString(playerContent.description)
            parcel.writeString(playerContent.thumbnail)
            parcel.writeInt(if (playerContent.isFavourite) 1 else 0)
            parcel.writeString(playerContent.scheduling?.let { gson.toJson(it) })
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): PlayerContent? {
            val identityKey = parcel.readInt()
            // A key that is known but only reserved belongs to an object whose reading has not
            // finished, so a reference back into it cannot be resolved and reading stops.
            if (identity.containsKey(identityKey)) {
                if (identity.isReserved(identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(identityKey) as PlayerContent?
            }
            // The -1 marker records null under the key, so later references to that key also give
            // null.
            if (parcel.readInt() == -1) {
                identity.put(identityKey, null)
                return null
            }
            // The new object is registered under a reservation before its fields are read.
            val reservation = identity.reserve()
            val playerContent = PlayerContent()
            identity.put(reservation, playerContent)
            // A null string becomes "" because assetId is non-null.
            playerContent.assetId = parcel.readString() ?: ""
            playerContent.imageUrl = parcel.readString()
            playerContent.name = parcel.readString()
            playerContent.infoFields = parcel.readString()
            playerContent.playlistId = parcel.readString()
            playerContent.time = parcel.readString()
            playerContent.isLive = parcel.readInt() == 1
            playerContent.isSelected = parcel.readInt() == 1
            playerContent.isOfflineMode = parcel.readInt() == 1
            playerContent.content = parcel.readString()?.let { gson.fromJson(it, Contents::class.java) }
            playerContent.video = parcel.readString()?.let { gson.fromJson(it, VideoInfo::class.java) }
            playerContent.description = parcel.readString()
            playerContent.thumbnail = parcel.readString()
            playerContent.isFavourite = parcel.readInt() == 1
            // The TypeToken keeps List's element type, so Gson builds Scheduling objects rather
            // than maps.
            playerContent.scheduling = parcel.readString()?.let { gson.fromJson<List<Scheduling>>(it, object : TypeToken<List<Scheduling>>() {}.type) }
            // Storing the object under the writer's key lets later back-references in this parcel
            // return it.
            identity.put(identityKey, playerContent)
            return playerContent
        }
    }
}
