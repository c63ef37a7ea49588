package com.taobao.zcachecorewrapper.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the ZCache package-cache SDK (served by no registry): where a cached URL's file lies, if anywhere. */
public class ResourceInfo implements Parcelable {
    public String url;
    public String filePath;
    public boolean hit;

    public ResourceInfo() {
    }

    protected ResourceInfo(Parcel in) {
        url = in.readString();
        filePath = in.readString();
        hit = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeInt(hit ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourceInfo> CREATOR = new Creator<ResourceInfo>() {
        @Override
        public ResourceInfo createFromParcel(Parcel in) {
            return new ResourceInfo(in);
        }

        @Override
        public ResourceInfo[] newArray(int size) {
            return new ResourceInfo[size];
        }
    };
}
