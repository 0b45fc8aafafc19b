// Stand-in for CityPicker's BaseCity (com.desmond.citypicker.bean): the city the picker hands
// back as the Parcelable extra "SELECTED_RESULT".
package com.desmond.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCity implements Parcelable {
    private final String name;

    public BaseCity(String name) {
        this.name = name;
    }

    public String getCityName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<BaseCity> CREATOR = new Creator<BaseCity>() {
        @Override
        public BaseCity createFromParcel(Parcel source) {
            return new BaseCity(source.readString());
        }

        @Override
        public BaseCity[] newArray(int size) {
            return new BaseCity[size];
        }
    };
}
