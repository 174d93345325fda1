// Stand-in for ZoomPreviewPicture's ThumbViewInfo (com.previewlibrary.enitity): one picture of a
// preview list, its url, thumbnail url, gif flag, the on-screen bounds of its thumbnail and the
// id and type of what it belongs to. Short names as the app calls them: a() url, b() thumbnail url,
// c() is gif, a(Rect) set bounds, c(String) set target id, a(int) set type, e() target id, f() type.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ThumbViewInfo implements Parcelable {
    private String url;
    private String thumbnailUrl;
    private boolean gif;
    private Rect bounds;
    private String targetId;
    private int type;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public ThumbViewInfo(String url, String thumbnailUrl, boolean isGif) {
        this(url);
        this.thumbnailUrl = thumbnailUrl;
        this.gif = isGif;
    }

    public ThumbViewInfo(String url, String thumbnailUrl, boolean isGif, String targetId, int type) {
        this(url, thumbnailUrl, isGif);
        this.targetId = targetId;
        this.type = type;
    }

    public String a() {
        return url;
    }

    public String b() {
        return thumbnailUrl;
    }

    public boolean c() {
        return gif;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void a(Rect bounds) {
        setBounds(bounds);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void c(String targetId) {
        setTargetId(targetId);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void a(int type) {
        setType(type);
    }

    public String e() {
        return targetId;
    }

    public int f() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeByte((byte) (gif ? 1 : 0));
        dest.writeParcelable(bounds, flags);
        dest.writeString(targetId);
        dest.writeInt(type);
    }

    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        thumbnailUrl = in.readString();
        gif = in.readByte() != 0;
        bounds = in.readParcelable(Rect.class.getClassLoader());
        targetId = in.readString();
        type = in.readInt();
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
