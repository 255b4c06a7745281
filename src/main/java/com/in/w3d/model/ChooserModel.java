/*
 * Holds one selectable wallpaper entry and carries it between Android components as a Parcel. The
 * constructor that takes a Parcel and writeToParcel must keep the same field order, so a new field
 * has to be added at the same position in both. Identity rests on the wrapped LWPModel when one is
 * set. Otherwise it falls back to object identity, and equals and hashCode follow the same rule.
 * Getters build a download file name and full https URLs from the stored fields.
 */
package com.in.w3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

public class ChooserModel implements Parcelable {
    private String url;
    private LWPModel lwpModel;
    private LayerInfo layerInfo;
    private String thumbnail;
    private String media_fullsize;
    private String thumb_type;
    private String title;
    private String media;
    private int item_type;
    /**
     * This 2048 default applies only to the no-argument constructor, because the Parcel
     * constructor overwrites it with the value that was written.
     */
    private int width = 2048;
    private int height = 2048;
    private int size;

    public ChooserModel() {
    }

    public ChooserModel(Parcel in) {
        url = in.readString();
        lwpModel = in.readParcelable(LWPModel.class.getClassLoader());
        layerInfo = in.readParcelable(LayerInfo.class.getClassLoader());
        thumbnail = in.readString();
        media_fullsize = in.readString();
        thumb_type = in.readString();
        // Here item_type is read before title, which matches the order in writeToParcel, not the
        // order in which the fields are declared.
        item_type = in.readInt();
        title = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readInt();
        media = in.readString();
    }

    public static final Creator<ChooserModel> CREATOR = new Creator<ChooserModel>() {
        @Override
        public ChooserModel createFromParcel(Parcel in) {
            return new ChooserModel(in);
        }

        @Override
        public ChooserModel[] newArray(int size) {
            return new ChooserModel[size];
        }
    };

    /**
     * Two entries are equal when both have a non-null LWPModel and those models are equal.
     * Otherwise it uses Object identity, so two entries without models are equal only if they are
     * the same instance.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ChooserModel) {
            LWPModel instance = ((ChooserModel) obj).lwpModel;
            if (instance != null && this.lwpModel != null && this.lwpModel.equals(instance)) {
                return true;
            }

            return super.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This mirrors equals: entries that are equal through their LWPModel share its hash, and
        // the rest use the identity hash.
        return (this.lwpModel != null) ? this.lwpModel.hashCode() : super.hashCode();
    }

    public String getFileName() {
        // Spaces become underscores and then every character outside letters, digits and
        // underscore is dropped, so title "My Pic!" with thumb_type "png" gives "My_Pic.png". The
        // title must be non-null.
        return title.replaceAll(" ", "_").replaceAll("[^a-zA-Z0-9_]", "") + "." + thumb_type;
    }

    public LWPModel getLwpModel() {
        return this.lwpModel;
    }

    public String getMedia_fullsize() {
        return "https:" + media_fullsize;
    }

    public String getThumb_type() {
        return thumb_type;
    }

    public String getThumbnail() {
        return "https:" + thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLwpModel(LWPModel model) {
        this.lwpModel = model;
    }

    public LayerInfo getLayerInfo() {
        return layerInfo;
    }

    public void setLayerInfo(LayerInfo info) {
        this.layerInfo = info;
    }

    public int getItem_type() {
        return this.item_type;
    }

    public void setItem_type(int type) {
        this.item_type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(lwpModel, flags);
        dest.writeParcelable(layerInfo, flags);
        dest.writeString(thumbnail);
        dest.writeString(media_fullsize);
        dest.writeString(thumb_type);
        dest.writeInt(item_type);
        dest.writeString(title);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(size);
        dest.writeString(media);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }
}
