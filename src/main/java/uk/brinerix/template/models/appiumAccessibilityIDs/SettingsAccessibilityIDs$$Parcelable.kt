/*
 * Flattens a SettingsAccessibilityIDs into an Android Parcel and rebuilds it from one. It uses
 * Parceler's IdentityCollection so that an instance already seen in the same pass is written or
 * read as a number instead of in full. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the companion write and read. Those two move the ten string
 * properties by field name through InjectionUtil. The wrapper only holds the instance, and
 * getParcel hands it back after a round trip.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Implements Parcelable, so it can be written to and rebuilt from a Parcel, and ParcelWrapper, so
 * Parceler callers can unwrap the model with getParcel.
 */
class `SettingsAccessibilityIDs$$Parcelable` : Parcelable, ParcelWrapper<SettingsAccessibilityIDs> {
    /**
     * Set only by the constructor, including when CREATOR rebuilds from a parcel, and never
     * reassigned afterwards.
     */
    private var settingsAccessibilityIDs: SettingsAccessibilityIDs? = null

    constructor(settingsAccessibilityIDs: SettingsAccessibilityIDs?) {
        this.settingsAccessibilityIDs = settingsAccessibilityIDs
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means identity numbers are shared only within this one
        // write, matching the fresh collection that createFromParcel gives to read.
        write(settingsAccessibilityIDs, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): SettingsAccessibilityIDs? {
        return settingsAccessibilityIDs
    }

    /**
     * Zero, because the parcel holds only an int and strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SettingsAccessibilityIDs$$Parcelable`> =
            object : Parcelable.Creator<`SettingsAccessibilityIDs$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `SettingsAccessibilityIDs$$Parcelable` {
                    return `SettingsAccessibilityIDs$$Parcelable`(read(parcel, IdentityCollection()))
                }

                // Returns an array of nulls of the requested size, as Parcelable.Creator requires
                // for typed arrays.
                override fun newArray(size: Int): Array<`SettingsAccessibilityIDs$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        // Field order must match read()
        @JvmStatic
        fun write(
            settingsAccessibilityIDs: SettingsAccessibilityIDs?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey returns -1 for an instance not yet written in this pass; any other value is
            // the number it was given earlier.
            val key: Int = identityMap.getKey(settingsAccessibilityIDs)
            if (key != -1) {
                // On a repeat occurrence only the number is written, with no fields, and read
                // returns the already built instance when it meets that number again.
                parcel.writeInt(key)
            } else {
                // put assigns a number to the new instance. That number precedes the fields so
                // that read can tell a first occurrence from a back-reference.
                val identity: Int = identityMap.put(settingsAccessibilityIDs)
                parcel.writeInt(identity)
                // Fields are fetched by their declared names on SettingsAccessibilityIDs at run
                // time, so renaming a property without changing these strings breaks both
                // directions. The sequence help, termsConditions, changeLanguage, pageTitle,
                // about, privacy, buttonContainer, login, myAccount, register differs from the
                // constructor's parameter order; only its match with read matters.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "help"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "termsConditions"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "changeLanguage"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "pageTitle"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "about"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "privacy"
                    )
                )
                // buttonContainer is the only value that varies by layout in
                // createAccessibilityIDs, but it travels exactly like the rest.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "buttonContainer"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "login"
                    )
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "myAccount"
                    )
                )
                // register is last. read takes exactly ten strings after a first-seen number, so
                // adding a property needs a new write here and a matching setField at the same
                // position.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        SettingsAccessibilityIDs::class.java,
                        settingsAccessibilityIDs,
                        "register"
                    )
                )
            }
        }

        /**
         * Mirrors write: it reads the leading number, then either returns the instance already
         * built for it or builds a new one from the next ten strings.
         */
        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): SettingsAccessibilityIDs {
            val identity = parcel.readInt()
            val result: SettingsAccessibilityIDs
            // Example: a parcel holds number n followed by ten strings, and later n alone. The
            // second read finds n in the map and returns the same object rather than a copy.
            result = if (identityMap.containsKey(identity)) {
                // A reserved but unfilled identity means the object graph refers back to itself
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Returns early on this path without reaching result. The cast assumes the object
                // stored under this number is a SettingsAccessibilityIDs.
                return identityMap.get<Any>(identity) as SettingsAccessibilityIDs
            } else {
                // A slot is reserved before any field is read. If that slot is asked for before it
                // is filled, the isReserved check above throws rather than handing back a
                // half-built object.
                val reservation = identityMap.reserve()
                // Needs a no-argument constructor, which exists because every property of the data
                // class has a default; each value is then overwritten from the parcel.
                val settingsAccessibilityIDs = SettingsAccessibilityIDs()
                // The instance is stored under the reservation first, so it is registered while
                // its fields are still being set.
                identityMap.put(reservation, settingsAccessibilityIDs)
                // Each setField consumes the next string from the parcel, so a skipped or
                // reordered call shifts every later value into the wrong property.
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "help",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "termsConditions",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "changeLanguage",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "pageTitle",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "about",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "privacy",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "buttonContainer",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "login",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "myAccount",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    SettingsAccessibilityIDs::class.java,
                    settingsAccessibilityIDs,
                    "register",
                    parcel.readString()
                )
                // Registered again under the number read from the parcel, so a later
                // back-reference with that number in the same read returns this instance.
                identityMap.put(identity, settingsAccessibilityIDs)
                settingsAccessibilityIDs
            }
            return result
        }
    }
}
