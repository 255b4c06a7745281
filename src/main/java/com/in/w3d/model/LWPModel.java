/*
 * Holds one wallpaper's metadata and its layer list, and derives from them where each layer is
 * fetched from and stored. Remote paths start from getBaseMediaPath: wallpaper type 3 uses a
 * per-user folder under the domain, and any other type uses "/wallpapers/". The domain falls back
 * to the settings value "media_url". Layer type 1 is an effect archive and type 2 an image; other
 * types get no URL, file or local entry. Two models are equal when they share a non-null key.
 * Instances cross process boundaries as Parcels, so writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.in.w3d.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.in.w3d.e.aa;
import com.in.w3d.e.u;
import com.in.w3d.e.y;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LWPModel implements Parcelable {

    public static final Creator<LWPModel> CREATOR = new Creator<LWPModel>() {
        @Override
        public LWPModel createFromParcel(Parcel source) {
            return new LWPModel(source);
        }

        @Override
        public LWPModel[] newArray(int size) {
            return new LWPModel[size];
        }
    };
    private String auhor;
    private float price;
    private int downloaded;
    private String key;
    /**
     * Type 3 switches getBaseMediaPath to the user folder, and -5 is checked by getPreviewUrl and
     * isOwned.
     */
    private byte wallpaper_type_int;
    private String category;
    private String name;
    private long size;
    private List<String> tags;
    private List<LayerInfo> layer_info;
    private String thumb;
    private boolean is_liked;
    private int like_count;
    private long upload_date;
    private String domain;
    /**
     * The raw effect host; getEffect_domain appends "/effects/" to it, and a null value makes
     * effect URLs fall back to the domain.
     */
    private String effect_domain;
    private boolean contain_effect;
    private String sub_heading;
    private String video_ad_url;
    private byte uploadStatus;
    private UserModel user;

    /**
     * Copies the other model into this one, but effect_domain, contain_effect, sub_heading and
     * video_ad_url keep their current values. tags is shared by reference. layer_info becomes a
     * new list of the same LayerInfo objects and throws NullPointerException when other.layer_info
     * is null. A null other.user leaves this user unchanged.
     */
    public void from(LWPModel other) {
        this.auhor = other.auhor;
        this.price = other.price;
        this.downloaded = other.downloaded;
        this.key = other.key;
        this.wallpaper_type_int = other.wallpaper_type_int;
        this.category = other.category;
        this.name = other.name;
        this.size = other.size;
        this.tags = other.tags;
        this.layer_info = new ArrayList<>(other.layer_info);
        this.thumb = other.thumb;
        this.is_liked = other.is_liked;
        this.like_count = other.like_count;
        this.upload_date = other.upload_date;
        this.domain = other.domain;
        this.uploadStatus = other.uploadStatus;
        if (other.user != null)
            this.user = new UserModel(other.user);
    }

    public boolean isContain_effect() {
        return contain_effect;
    }

    public void setContain_effect(boolean contain_effect) {
        this.contain_effect = contain_effect;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public byte getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(byte uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getThumbPath() {
        return getBaseMediaPath() + "/" + getThumb();
    }

    public String getFolder() {
        return "data_" + getKey();
    }

    /**
     * Null-safe layer count: 0 when the list is null.
     */
    public int getNo_of_layers() {
        return getLayer_info() != null ? getLayer_info().size() : 0;
    }

    /**
     * Effect layers use the effect host when it is set: host "E" and layer "fire" give
     * "E/effects/fire/effect.zip". With no effect host, domain "D" gives
     * "D/effects/fire/effect.zip". Image layers append their name to the base media path. Any
     * other type returns null.
     */
    public String getDownloadUrl(int index) {
        String path = null;

        switch (getLayer_info().get(index).getType()) {
            case 1: // effect layer
                path = getEffect_domain() != null ? getEffect_domain() + getLayer_info().get(index).getName() + "/effect.zip" : getDomain() + "/effects/" + getLayer_info().get(index).getName() + "/effect.zip";
                break;
            case 2: // image layer
                path = getBaseMediaPath() + "/" + getLayer_info().get(index).getName();
                break;
        }

        return path;
    }

    /**
     * The URL is built before the switch, so the index must be valid even for types that return
     * null. Effects are filed under their layer name as "effect.zip", and images under
     * getFolder().
     */
    public File getFileForLayer(int index) {
        File file = null;
        LayerInfo layerInfo = getLayer_info().get(index);
        String url = getDownloadUrl(index);
        switch (layerInfo.getType()) {
            case 1:
                file = y.a(layerInfo.getName(), url,
                        "effect.zip", false);
                break;
            case 2:
                file = y.a(getFolder(), url, null, false);
                break;
        }
        return file;
    }

    public String getDownloadUrl(String key) {
        return getBaseMediaPath() + "/" + key;
    }

    /**
     * Like getDownloadUrl, but effects use "preview_effect.zip". Images of wallpaper type -5
     * resolve to a local path from y.b(getFolder()), and others use the remote "mini_" copy.
     */
    public String getPreviewUrl(int index) {
        String path = null;
        switch (getLayer_info().get(index).getType()) {
            case 1:
                path = getEffect_domain() != null ? getEffect_domain() + getLayer_info().get(index).getName() + "/preview_effect.zip" : getDomain() + "/effects/" + getLayer_info().get(index).getName() + "/preview_effect.zip";
                break;
            case 2:
                if (getWallpaper_type() == -5)
                    path = y.b(getFolder()) + File.separator + getLayer_info().get(index).getName();
                else
                    path = getBaseMediaPath() + "/mini_" + getLayer_info().get(index).getName();

                break;
        }

        return path;
    }

    /**
     * Lowercases, then deletes runs of characters outside a-z, 0-9, "_" and "-". Key "AB" with
     * layer "x.png" gives "ab_mini_x.png" and then "ab_mini_xpng".
     */
    public String getPreviewKey(int index) {
        return (getKey() + "_mini_" + getLayer_info().get(index).getName()).toLowerCase().replaceAll("[^a-z0-9_-]{1,64}", "");
    }

    /**
     * Type 3 needs a non-null user, or getUser().getUser_id() throws. For other types, domain "D"
     * and key "k" give "D/wallpapers/k".
     */
    private String getBaseMediaPath() {
        return (3 == wallpaper_type_int) ?
                getDomain() + "/user/" + getUser().getUser_id() + "/" + getKey() :
                getDomain() + "/wallpapers/" + getKey();
    }

    public String getAdVideoUrl() {
        return video_ad_url;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either one uses the "media_url" setting.
     */
    public String getDomain() {
        return !TextUtils.isEmpty(domain) ? this.domain : u.a().a.b("media_url");
    }

    public String getAuthor() {
        return auhor;
    }

    public void setAuthor(String auhor) {
        this.auhor = auhor;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte getWallpaper_type() {
        return wallpaper_type_int;
    }

    public void setWallpaper_type(byte wallpaper_type_int) {
        this.wallpaper_type_int = wallpaper_type_int;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    private String getEffect_domain() {
        return effect_domain == null ? null : effect_domain + "/effects/";
    }

    public void setEffect_domain(String domain) {
        this.effect_domain = domain;
    }

    public LWPModel() {
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUpload_date(long upload_date) {
        this.upload_date = upload_date;
    }

    public long getUpload_date() {
        return upload_date;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on key alone, and a null key makes a model unequal to everything, itself
        // included. hashCode hashes the same key, so equal models share a hash.
        return o instanceof LWPModel && ((LWPModel) o).getKey() != null && getKey() != null && ((LWPModel) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }


    public boolean is_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getSubHeading() {
        return sub_heading;
    }

    /**
     * Without a user, only wallpaper type -5 counts as owned. Otherwise ownership means the user
     * equals aa.a().c().
     */
    public boolean isOwned() {
        return getUser() == null ?
                getWallpaper_type() == -5 :
                getUser().equals(aa.a().c());
    }

    public List<LayerInfo> getLayer_info() {
        return layer_info;
    }

    public void setLayer_info(List<LayerInfo> layer_info) {
        this.layer_info = layer_info;
    }

    /**
     * Builds local counterparts of the layers, or returns null for a null or empty list. Effects
     * become a layer named "effect" under y.b(layer name) and keep their rotation and flips.
     * Images keep their name under y.b(getFolder()) but lose rotation and flips. Layers of other
     * types are dropped, so the result can be shorter than the input.
     */
    public ArrayList<LayerInfo> createLocalLayerInfo() {

        if (getLayer_info() == null || getLayer_info().isEmpty()) {
            return null;
        }

        ArrayList<LayerInfo> list = new ArrayList<>();
        for (LayerInfo layerInfo : getLayer_info()) {
            switch (layerInfo.getType()) {
                case 1:
                    File effectFile = new File(y.b(layerInfo.getName()), "effect");
                    LayerInfo info = new LayerInfo(effectFile.getName(), effectFile.getParent(), 1);
                    info.setRotationAngle(layerInfo.getRotationAngle());
                    info.setFlipVertically(layerInfo.isFlipVertically());
                    info.setFlipHorizontally(layerInfo.isFlipHorizontally());
                    list.add(info);
                    break;
                case 2:
                    File bgFile = new File(y.b(getFolder()), layerInfo.getName());
                    list.add(new LayerInfo(bgFile.getName(), bgFile.getParent(), 2));
                    break;
            }
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in LWPModel(Parcel). Booleans go as bytes 1 or 0,
        // and any reordering corrupts every later field.
        dest.writeString(this.auhor);
        dest.writeFloat(this.price);
        dest.writeInt(this.downloaded);
        dest.writeString(this.key);
        dest.writeByte(this.wallpaper_type_int);
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.layer_info);
        dest.writeString(this.thumb);
        dest.writeByte(this.is_liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.like_count);
        dest.writeLong(this.upload_date);
        dest.writeString(this.domain);
        dest.writeString(this.effect_domain);
        dest.writeByte(this.contain_effect ? (byte) 1 : (byte) 0);
        dest.writeString(this.sub_heading);
        dest.writeString(this.video_ad_url);
        dest.writeByte(this.uploadStatus);
        dest.writeParcelable(this.user, flags);
    }

    protected LWPModel(Parcel in) {
        this.auhor = in.readString();
        this.price = in.readFloat();
        this.downloaded = in.readInt();
        this.key = in.readString();
        this.wallpaper_type_int = in.readByte();
        this.category = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.tags = in.createStringArrayList();
        this.layer_info = in.createTypedArrayList(LayerInfo.CREATOR);
        this.thumb = in.readString();
        this.is_liked = in.readByte() != 0;
        this.like_count = in.readInt();
        this.upload_date = in.readLong();
        this.domain = in.readString();
        this.effect_domain = in.readString();
        this.contain_effect = in.readByte() != 0;
        this.sub_heading = in.readString();
        this.video_ad_url = in.readString();
        this.uploadStatus = in.readByte();
        // The user is read with UserModel's class loader so the nested Parcelable can be
        // recreated.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
    }
}
