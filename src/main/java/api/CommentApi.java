/*
 * Retrofit service for the comment endpoints. Each method is a Kotlin suspend function, shown by
 * its trailing Continuation, and sends the user id in the USER-ID header. Reads are paged by
 * offset and limit. Writes send a request model as the body and get back a PostResponseModel.
 * Several operations share the wallpaper/comment path and differ only by HTTP verb.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.comment.network.CommentDeleteRequestModel;
import app.comment.network.CommentLikeRequestModel;
import app.comment.network.CommentPatchRequestModel;
import app.comment.network.CommentPostRequestModel;
import app.comment.network.CommentReportRequestModel;
import app.comment.network.CommentsNetworkModel;

import app.model2.ModelContainer;
import app.model2.PostResponseModel;
import app.model2.ResponseModel;

import kotlin.coroutines.Continuation;

public interface CommentApi {

    /**
     * The image key, offset and limit go into the query string exactly as given, with no checks on
     * this side.
     */
    @GET("wallpaper/comment")
    Object getComments(
            @Header("USER-ID") String userId,
            @Query("key") String imageId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            Continuation<? super ResponseModel<ModelContainer<CommentsNetworkModel>>> continuation
    );

    /**
     * Adding uses PATCH and editing uses POST on the same path, so the verb alone tells the two
     * calls apart.
     */
    @PATCH("wallpaper/comment")
    Object addComment(
            @Header("USER-ID") String userId,
            @Body CommentPatchRequestModel commentModel,
            Continuation<? super PostResponseModel> continuation
    );

    @HTTP(method = "DELETE", path = "wallpaper/comment", hasBody = true)
    Object deleteComment(
            @Header("USER-ID") String userId,
            @Body CommentDeleteRequestModel commentModelParams,
            Continuation<? super PostResponseModel> continuation
    );

    @POST("wallpaper/comment")
    Object editComment(
            @Header("USER-ID") String userId,
            @Body CommentPostRequestModel commentModelParams,
            Continuation<? super PostResponseModel> continuation
    );

    /**
     * Report and like go to their own comment/... paths, not wallpaper/comment.
     */
    @POST("comment/report")
    Object reportComment(
            @Header("USER-ID") String userId,
            @Body CommentReportRequestModel reportRequestModel,
            Continuation<? super PostResponseModel> continuation
    );

    @POST("comment/like")
    Object likeComment(
            @Header("USER-ID") String userId,
            @Body CommentLikeRequestModel commentModelParams,
            Continuation<? super PostResponseModel> continuation
    );
}
