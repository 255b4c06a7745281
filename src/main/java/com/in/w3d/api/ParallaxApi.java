/*
 * Declares the HTTP endpoints the app calls, one interface method per endpoint. Each method's
 * annotation gives the verb and relative path, and its parameters become query values, path
 * segments or request bodies. Every method except getNotifications takes a Continuation as its
 * last parameter and returns Object, so its typed Response comes back through that continuation.
 * Wallpaper lists arrive as a ResponseModel of ModelContainer of LWPModel, the same shape
 * ModelContainer carries through a Parcel.
 */
package com.in.w3d.api;

import com.in.w3d.model.ModelContainer;
import com.w3d.core.models.LWPModel;
import com.w3d.core.models.UserModel;

import app.model.ActionModel;
import app.model.NotificationModel;
import app.model2.ResponseModel;
import app.model.UserActionRequestModel;

import app.network.FileRequestBody;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ParallaxApi {

    /**
     * offset, limit and query go out unchanged as the offset, limit and q query values, and the
     * profile and favorites calls page with the same two ints.
     */
    @GET("search/feed")
    @Nullable
    Object searchFeedWallpapers(@Query(value = "offset") int offset, @Query(value = "limit") int limit, @Query(value = "q") @NotNull String query, @NotNull Continuation<? super Response<ResponseModel<ModelContainer<LWPModel>>>> continuation);

    /**
     * key fills the {key} segment of the path.
     */
    @GET("wallpaper/{key}")
    @Nullable
    Object getWallpaper(@Path(value = "key") @NotNull String key, @NotNull Continuation<? super Response<LWPModel>> continuation);

    @POST("register")
    @Nullable
    Object registerUser(@Body @NotNull UserModel userModel, @NotNull Continuation<? super Response<UserModel>> continuation);

    /**
     * Unlike the other list calls it takes no offset or limit, so every call requests the same
     * path.
     */
    @GET("trending/v2")
    @Nullable
    Object getOfficialWallpapers(@NotNull Continuation<? super Response<ResponseModel<ModelContainer<LWPModel>>>> continuation);

    /**
     * sort_by and filter_by are passed through as plain ints, and no range is checked here.
     */
    @GET("feed")
    @Nullable
    Object getFeedWallpapers(@Query(value = "offset") int offset, @Query(value = "limit") int limit, @Query(value = "sort_by") int sort_by, @Query(value = "filter_by") int filter_by, @NotNull Continuation<? super Response<ResponseModel<ModelContainer<LWPModel>>>> continuation);

    @GET("profile")
    @Nullable
    Object getProfileWallpapers(@Query(value = "offset") int offset, @Query(value = "limit") int limit, @Query(value = "user_id") @NotNull String userId, @NotNull Continuation<? super Response<ResponseModel<ModelContainer<LWPModel>>>> continuation);

    @GET("favorites")
    @Nullable
    Object getFavoriteWallpapers(@Query(value = "offset") int offset, @Query(value = "limit") int limit, @Query(value = "user_id") @NotNull String userId, @NotNull Continuation<? super Response<ResponseModel<ModelContainer<LWPModel>>>> continuation);

    @POST(value = "upload")
    @Nullable
    Object uploadWallpaper(@Body @NotNull LWPModel wallpaper, @NotNull Continuation<? super Response<?>> continuation);

    /**
     * The annotation carries no path, so url names the whole target. The file goes as the body,
     * and params is attached through the HeaderMap annotation.
     */
    @POST
    @Nullable
    Object uploadFile(@Url @NotNull String url, @Body @NotNull FileRequestBody fileRequestBody, @HeaderMap @NotNull HashMap<String, String> params, @NotNull Continuation<? super Response<?>> continuation);

    @POST(value = "update/user")
    @Nullable
    Object updateUser(@Body @NotNull UserModel userModel, @NotNull Continuation<? super Response<?>> continuation);

    /**
     * Delete, report and postAction all send an ActionModel body and return Response<?>, so
     * callers get no typed body back.
     */
    @POST(value = "wallpaper/delete")
    @Nullable
    Object deleteWallpaper(@Body @NotNull ActionModel actionModel, @NotNull Continuation<? super Response<?>> continuation);

    @POST(value = "wallpaper/report")
    @Nullable
    Object reportWallpaper(@Body @NotNull ActionModel actionModel, @NotNull Continuation<? super Response<?>> continuation);

    @POST(value = "user/block")
    @Nullable
    Object blockUser(@Body @NotNull UserActionRequestModel userActionRequestModel, @NotNull Continuation<? super Response<?>> continuation);

    @POST(value = "action")
    @Nullable
    Object postAction(@Body @NotNull ActionModel actionModel, @NotNull Continuation<? super Response<?>> continuation);

    /**
     * This is the only method that returns a Call and takes no Continuation, so the caller must
     * run the Call itself to get the page.
     */
    @GET("user/notifications")
    @NotNull
    Call<ResponseModel<NotificationModel>> getNotifications(@Query(value = "offset") int offset, @Query(value = "limit") int limit);
}
