/*
 * Describes a page to open by url together with a map of string, int and bool parameters, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads the url and
 * then the map, in the same order that writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor. toMap turns the page into a plain HashMap and leaves out the
 * parameters key when the map is empty.
 */
package com.norrano.icare.flutter_api

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

class FlutterPage(val url: String) : Parcelable {
    var parameters = mutableMapOf<String, Any>()

    /** For Gson, which otherwise skips the initialisers and leaves parameters null for a page without them. */
    private constructor() : this("")
    /**
     * A null url read from the parcel becomes an empty string, so url is never null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        parcel.readMap(parameters, HashMap::class.java.classLoader)
    }

    fun putString(key: String, value: String) {
        parameters[key] = value
    }

    fun putInt(key: String, value: Int) {
        parameters[key] = value
    }

    fun putBool(key: String, value: Boolean) {
        parameters[key] = value
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(url)
        parcel?.writeMap(parameters)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["url"] = url
        if (parameters.isNotEmpty()) {
            map["parameters"] = parameters
        }
        return map
    }

    companion object CREATOR : Parcelable.Creator<FlutterPage> {
        override fun createFromParcel(parcel: Parcel): FlutterPage {
            return FlutterPage(parcel)
        }

        override fun newArray(size: Int): Array<FlutterPage?> {
            return arrayOfNulls(size)
        }
    }
}
