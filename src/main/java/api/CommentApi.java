package api;

import Le.a_2;
import Le.b_2;
import Le.f_2;
import Le.i_2;
import Le.n_2;
import Le.o_2;
import Le.t_2;

import app.comment.network.CommentDeleteRequestModel;
import app.comment.network.CommentLikeRequestModel;
import app.comment.network.CommentPatchRequestModel;
import app.comment.network.CommentPostRequestModel;
import app.comment.network.CommentReportRequestModel;
import app.comment.network.CommentsNetworkModel;

import app.model2.ModelContainer;
import app.model2.PostResponseModel;
import app.model2.ResponseModel;

import kd.e_2;

/**
 * Endpoints for reading and changing comments. Every call passes the user id under the name
 * USER-ID, takes a continuation last and returns an Object.
 */
public interface CommentApi {

    /**
     * Pages through the comments of the image given as key, using offset and limit.
     */
    @f_2("wallpaper/comment")
    Object getComments(
            @i_2("USER-ID") String userId,
            @t_2("key") String imageId,
            @t_2("offset") int offset,
            @t_2("limit") int limit,
            e_2<? super ResponseModel<ModelContainer<CommentsNetworkModel>>> continuation
    );

    /**
     * Get, add, delete and edit share the path wallpaper/comment. Only the method annotation tells
     * them apart.
     */
    @n_2("wallpaper/comment")
    Object addComment(
            @i_2("USER-ID") String userId,
            @a_2 CommentPatchRequestModel commentModel,
            e_2<? super PostResponseModel> continuation
    );

    @b_2("wallpaper/comment")
    Object deleteComment(
            @i_2("USER-ID") String userId,
            @a_2 CommentDeleteRequestModel commentModelParams,
            e_2<? super PostResponseModel> continuation
    );

    @o_2("wallpaper/comment")
    Object editComment(
            @i_2("USER-ID") String userId,
            @a_2 CommentPostRequestModel commentModelParams,
            e_2<? super PostResponseModel> continuation
    );

    @o_2("comment/report")
    Object reportComment(
            @i_2("USER-ID") String userId,
            @a_2 CommentReportRequestModel reportRequestModel,
            e_2<? super PostResponseModel> continuation
    );

    @o_2("comment/like")
    Object likeComment(
            @i_2("USER-ID") String userId,
            @a_2 CommentLikeRequestModel commentModelParams,
            e_2<? super PostResponseModel> continuation
    );
}
