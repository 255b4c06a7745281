/*
 * Represents a user account as the server's JSON describes it, with profile data, counters,
 * premium flags and sets of bought wallpaper and effect ids. Gson fills the public fields by name,
 * with two renamed through @SerializedName, and the class travels between Android components as a
 * Parcel. Two users are equal when their user ids match, and ordering is by name. Many fields have
 * two accessor pairs, one underscore-style and one bean-style, that read and write the same field.
 */
package com.w3d.core.models;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * User Model
 */

public class UserModel extends BaseModel {
  /**
   * Recreates instances through the Parcel constructor.
   */
  public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
    @Override public UserModel createFromParcel(Parcel in) {
      return new UserModel(in);
    }

    @Override public UserModel[] newArray(int size) {
      return new UserModel[size];
    }
  };
  public String name;
  public String login_token;
  public String login_id;
  public String user_id;
  public String profile_pic;
  public String email;
  public String one_signal_id;
  public int login_type;
  public int post_count;
  public int like_count;
  public int followers_count;
  public int followings_count;
  public String id;
  public boolean is_pro_from_ads;
  public boolean is_super_user;
  /**
   * Filled from the JSON key is_followed.
   */
  @SerializedName("is_followed") public boolean isFollowed;
  public boolean is_pro;

  /**
   * Filled from the JSON key is_pro_from_nbo. writeToParcel does not include it, so a parceled
   * copy reads false.
   */
  @SerializedName("is_pro_from_nbo")
  public boolean isPremiumByGoogleNBO;

  /**
   * Ids of bought items; the no-argument and sign-in constructors leave these sets null.
   */
  public HashSet<String> bought_wallpapers;
  public HashSet<String> bought_effects;

  public UserModel() {
  }

  /**
   * Must read in the same order writeToParcel writes: seven strings, five ints, id, three flag
   * bytes, two serialized sets, then is_pro. Changing one side alone misaligns every later field.
   * The sets come back through readSerializable and are cast unchecked to HashSet<String>.
   */
  public UserModel(Parcel in) {
    name = in.readString();
    login_token = in.readString();
    login_id = in.readString();
    user_id = in.readString();
    profile_pic = in.readString();
    email = in.readString();
    one_signal_id = in.readString();
    login_type = in.readInt();
    post_count = in.readInt();
    like_count = in.readInt();
    followers_count = in.readInt();
    followings_count = in.readInt();
    id = in.readString();
    is_pro_from_ads = in.readByte() != 0;
    is_super_user = in.readByte() != 0;
    isFollowed = in.readByte() != 0;
    bought_wallpapers = (HashSet<String>) in.readSerializable();
    bought_effects = (HashSet<String>) in.readSerializable();
    is_pro = in.readByte() != 0;
  }

  /**
   * A user as a sign-in SDK reports it (app.login's providers); the server gives the id on register.
   */
  public UserModel(String name, String profile_pic, String user_id) {
    this.name = name;
    this.profile_pic = profile_pic;
    this.user_id = user_id;
  }

  /**
   * Copies the profile and login data, the counters, id, and the super-user, follow and NBO flags.
   * is_pro, is_pro_from_ads and the bought sets keep their defaults (false, false, null).
   */
  public UserModel(UserModel user) {
    this.name = user.name;
    this.login_token = user.login_token;
    this.login_id = user.login_id;
    this.user_id = user.user_id;
    this.profile_pic = user.profile_pic;
    this.email = user.email;
    this.one_signal_id = user.one_signal_id;
    this.login_type = user.login_type;
    this.post_count = user.post_count;
    this.like_count = user.like_count;
    this.followers_count = user.followers_count;
    this.followings_count = user.followings_count;
    this.id = user.id;
    this.is_super_user = user.is_super_user;
    this.isFollowed = user.isFollowed;
    this.isPremiumByGoogleNBO = user.isPremiumByGoogleNBO;
  }

  /**
   * Orders users by name; any other BaseModel type makes this user sort as smaller (-1).
   */
  @Override public int compareTo(BaseModel baseModel) {
    if (baseModel instanceof UserModel) {
      return name.compareTo(((UserModel) baseModel).name);
    }
    return -1;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(login_token);
    dest.writeString(login_id);
    dest.writeString(user_id);
    dest.writeString(profile_pic);
    dest.writeString(email);
    dest.writeString(one_signal_id);
    dest.writeInt(login_type);
    dest.writeInt(post_count);
    dest.writeInt(like_count);
    dest.writeInt(followers_count);
    dest.writeInt(followings_count);
    dest.writeString(id);
    dest.writeByte((byte) (is_pro_from_ads ? 1 : 0));
    dest.writeByte((byte) (is_super_user ? 1 : 0));
    dest.writeByte((byte) (isFollowed ? 1 : 0));
    dest.writeSerializable(bought_wallpapers);
    dest.writeSerializable(bought_effects);
    dest.writeByte((byte) (is_pro ? 1 : 0));
  }

  /**
   * Equality rests on user_id alone, compared through TextUtils.equals, so two users with null ids
   * are equal.
   */
  @Override public boolean equals(Object obj) {
    if (obj instanceof UserModel) {
      UserModel userModel = (UserModel) obj;
      return TextUtils.equals(userModel.getUser_id(), getUser_id());
    }
    return false;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setLogin_token(String login_token) {
    this.login_token = login_token;
  }

  public void setLogin_id(String login_id) {
    this.login_id = login_id;
  }

  public void setLogin_type(int login_type) {
    this.login_type = login_type;
  }

  public String getName() {
    return name;
  }

  public void setName(String userName) {
    this.name = userName;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String userId) {
    this.user_id = userId;
  }

  /**
   * Alias of getUser_id that reads the same field.
   */
  public String getUserId() {
    return user_id;
  }

  public String getProfile_pic() {
    return profile_pic;
  }

  public void setProfile_pic(String profile_pic) {
    this.profile_pic = profile_pic;
  }

  public String getOne_signal_id() {
    return one_signal_id;
  }

  public void setOne_signal_id(String one_signal_id) {
    this.one_signal_id = one_signal_id;
  }

  /**
   * Reads the same field as getOne_signal_id, and setOneSignalId writes the same field as
   * setOne_signal_id.
   */
  public String getOneSignalId() {
    return one_signal_id;
  }

  public void setOneSignalId(String oneSignalId) {
    this.one_signal_id = oneSignalId;
  }

  public boolean isSuperUser() {
    return is_super_user;
  }

  public void setSuperUser(boolean superUser) {
    this.is_super_user = superUser;
  }

  public boolean isPremiumByGoogleNBO() {
    return isPremiumByGoogleNBO;
  }

  public int getPost_count() {
    return post_count;
  }

  public void setPost_count(int total_post) {
    this.post_count = total_post;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getLike_count() {
    return like_count;
  }

  public void setLike_count(int like_count) {
    this.like_count = like_count;
  }

  public boolean isProByAds() {
    return is_pro_from_ads;
  }

  public void setIs_pro_from_ads(boolean is_pro_from_ads) {
    this.is_pro_from_ads = is_pro_from_ads;
  }

  public boolean isPro() {
    return is_pro;
  }

  public void setIs_pro(boolean is_pro) {
    this.is_pro = is_pro;
  }

  public HashSet<String> getBoughtWallpapers() {
    return bought_wallpapers;
  }

  public void setBoughtWallpapers(HashSet<String> bought_wallpapers) {
    this.bought_wallpapers = bought_wallpapers;
  }

  public HashSet<String> getBoughtEffects() {
    return bought_effects;
  }

  public void setBoughtEffects(HashSet<String> bought_effects) {
    this.bought_effects = bought_effects;
  }

  // Bean names of the fields, as the old login providers and follow button use them.
  public String getProfilePic() { return profile_pic; }
  /**
   * Each of these shares its field with an underscore-style accessor above, so a value set through
   * one spelling is seen through the other.
   */
  public String getLoginId() { return login_id; }
  public void setLoginId(String loginId) { login_id = loginId; }
  public String getLoginToken() { return login_token; }
  public void setLoginToken(String loginToken) { login_token = loginToken; }
  public int getLoginType() { return login_type; }
  public void setLoginType(int loginType) { login_type = loginType; }
  /**
   * getPro and isPro both read is_pro.
   */
  public boolean getPro() { return is_pro; }
  public void setPro(boolean pro) { is_pro = pro; }
  public boolean getProByAds() { return is_pro_from_ads; }
  public void setProByAds(boolean proByAds) { is_pro_from_ads = proByAds; }
  /**
   * Apart from Gson and the copy constructor, this setter is the only way to assign
   * isPremiumByGoogleNBO.
   */
  public boolean getPremiumByGoogleNBO() { return isPremiumByGoogleNBO; }
  public void setPremiumByGoogleNBO(boolean premium) { isPremiumByGoogleNBO = premium; }
  public int getFollowersCount() { return followers_count; }
  public void setFollowersCount(int count) { followers_count = count; }
  public int getFollowingsCount() { return followings_count; }
  public void setFollowingsCount(int count) { followings_count = count; }
  public int getPostCount() { return post_count; }
  public void setPostCount(int count) { post_count = count; }
  public int getLikeCount() { return like_count; }
  public void setLikeCount(int count) { like_count = count; }
  public boolean isFollowed() { return isFollowed; }
  public void setFollowed(boolean followed) { isFollowed = followed; }
}
