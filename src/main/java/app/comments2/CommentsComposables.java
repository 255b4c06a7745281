package app.comments2;

public abstract class CommentsComposables {

    /**
     * Built once when the class loads and shared. Each wraps a singleton content object with a
     * fixed key.
     */
    public static final e0.a_2 headerComposable = new e0.a_2(1208878850, CommentsListItemContent.INSTANCE, false);
    public static final e0.a_2 bodyComposable = new e0.a_2(206820442, CommentRowContent.INSTANCE, false);
}
