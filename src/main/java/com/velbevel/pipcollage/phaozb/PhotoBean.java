/*
 * Holds one media-store image's metadata and carries it between screens as a Parcelable. Its
 * identity is its path alone, so equals and hashCode look at nothing else.
 */
package com.velbevel.pipcollage.phaozb;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PhotoBeanCreator;

/**
 * One photo of the media store. Two beans are equal when their paths are, so a photo found again
 * (after a reload or a camera shot) matches its entry in PhotoSelection.
 */
public class PhotoBean implements Parcelable {
    /**
     * Android rebuilds parcelled objects through the static CREATOR field, so the field must keep
     * this name and stay public and static.
     */
    public static final Parcelable.Creator CREATOR = new PhotoBeanCreator();

    public String name, path, mimeType;
    public long date, size, duration;
    public int width, height;
    public boolean selected;

    public PhotoBean(String name, String path, long date, int width, int height, long size,
                     long duration, String mimeType) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field into the wrong member.
     */
    public PhotoBean(Parcel in) {
        name = in.readString();
        path = in.readString();
        date = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        mimeType = in.readString();
        // The boolean travels as one byte, and any non-zero value reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(date);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(mimeType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Name, size, date and selected play no part, so two beans with different selection state
        // are still equal. A null path here throws NullPointerException.
        return o instanceof PhotoBean && path.equals(((PhotoBean) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal beans land in the same hash bucket.
        return path.hashCode();
    }
}
