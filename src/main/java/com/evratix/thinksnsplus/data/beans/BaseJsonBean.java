/*
 * Subclasses need no parcel code of their own, because writeToParcel and CREATOR round-trip every
 * field Gson can serialize.
 */
package com.evratix.thinksnsplus.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Parcels a bean as its class name and its JSON, so that one CREATOR serves every bean.
 */
public abstract class BaseJsonBean implements Parcelable {
    private static final Gson GSON = new Gson();

    public static final Creator<BaseJsonBean> CREATOR = new Creator<BaseJsonBean>() {
        @Override
        public BaseJsonBean createFromParcel(Parcel source) {
            try {
                // Arguments are evaluated left to right, so the JSON is read first and the class
                // name second, matching the order of the writes.
                return (BaseJsonBean) GSON.fromJson(source.readString(), Class.forName(source.readString()));
            } catch (ClassNotFoundException e) {
                // A class that can't be found when reading is fatal, instead of yielding null.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BaseJsonBean[] newArray(int size) {
            return new BaseJsonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON must be written before the class name, because createFromParcel reads in that
        // order.
        dest.writeString(GSON.toJson(this));
        dest.writeString(getClass().getName());
    }
}
