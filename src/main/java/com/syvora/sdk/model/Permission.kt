/*
 * Lists the permissions the SDK can request and makes each one Parcelable through its constant
 * name.
 */
package com.syvora.sdk.model

import android.os.Parcel
import android.os.Parcelable

enum class Permission : Parcelable {
    FOREGROUND_LOCATION,
    CAMERA,
    WRITE_EXTERNAL_STORAGE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, so reading it back relies on names staying unchanged.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<Permission> {
        override fun createFromParcel(source: Parcel): Permission {
            // Throws if the parcel holds null or a name matching no constant.
            return valueOf(source.readString()!!)
        }
        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks for it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Permission> = Creator()
    }
}
