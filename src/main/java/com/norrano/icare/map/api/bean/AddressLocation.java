/*
 * Holds a place's coordinates and text, and carries it through a Parcel for intents and bundles.
 */
package com.norrano.icare.map.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: its coordinates, its address and a short title to show.
 */
public class AddressLocation implements Parcelable {
    public double latitude;
    public double longitude;
    public String address;
    public String title;

    public AddressLocation(double latitude, double longitude, String address, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.title = title;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the values.
     */
    protected AddressLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays when a Parcel is read back.
     */
    public static final Creator<AddressLocation> CREATOR = new Creator<AddressLocation>() {
        @Override
        public AddressLocation createFromParcel(Parcel in) {
            return new AddressLocation(in);
        }

        @Override
        public AddressLocation[] newArray(int size) {
            return new AddressLocation[size];
        }
    };

    @Override
    public String toString() {
        // Title "Home" at 22.3, 114.1 with address "Main St" gives "Home (22.3,114.1) Main St"; a
        // null title or address prints as "null".
        return title + " (" + latitude + "," + longitude + ") " + address;
    }
}
