/*
 * Describes one banner that Gson parses from JSON using the serialized names shown, and lets it be
 * passed as a Parcelable. writeToParcel and the protected constructor handle the same five fields
 * in the same order, and CREATOR is the entry point for rebuilding.
 */
package com.it.swip.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannersResponse implements Parcelable {

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("imageId")
    private String imageId;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();

    public BannersResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and the constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageId);
        dest.writeString(this.link);
        dest.writeString(this.name);
        dest.writeStringList(this.tags);
    }

    protected BannersResponse(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.imageId = in.readString();
        this.link = in.readString();
        this.name = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt object does not share its
        // tags list with the original.
        this.tags = in.createStringArrayList();
    }

    public static final Creator<BannersResponse> CREATOR = new Creator<BannersResponse>() {
        @Override
        public BannersResponse createFromParcel(Parcel source) {
            return new BannersResponse(source);
        }

        @Override
        public BannersResponse[] newArray(int size) {
            return new BannersResponse[size];
        }
    };
}
