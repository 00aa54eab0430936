/*
 * A word record that moves between screens in two ways. Parcelable writes and reads the nine
 * fields by hand in a fixed order, and Serializable lets whole lists go into intent extras, which
 * is how carriedFavorites reads them. As a data class, it compares and copies by all fields.
 */
package com.velraRel.lithuanian

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One word of the Lithuanian table: name is the Lithuanian word, email its translation, decen the
 * description, img the picture, auto/auto2/auto3 the US/AUS/BR recordings, fav "1" for a
 * favourite. Parcelable and Serializable, as the games hand word lists on in intents.
 */
data class Contacts(
    var id: Int = 0,
    var name: String = "",
    var email: String? = "",
    var decen: String = "",
    var img: String = "",
    var auto: String = "",
    var auto2: String = "",
    var auto3: String = "",
    var fav: String = "",
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The order here must match the reads in createFromParcel: id first, then the eight
        // strings as listed.
        listOf(name, email, decen, img, auto, auto2, auto3, fav).forEach { dest.writeString(it) }
    }

    companion object CREATOR : Parcelable.Creator<Contacts> {
        /**
         * Reads in the same order as writeToParcel; only email may come back null.
         */
        override fun createFromParcel(source: Parcel) = Contacts(
            source.readInt(), source.readString()!!, source.readString(), source.readString()!!,
            source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
            source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<Contacts>(size)
    }
}
