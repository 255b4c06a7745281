package store

import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * Which list of posts a store entry holds.
 */
sealed class PostsKey {
    /** The posts of one user. */
    data class User(val userId: String?) : PostsKey()
}

/**
 * The lists of posts the old screens have loaded, in the order they show them, so that a preview
 * opened from a list can page through the same posts. Written from its caller (com/3
 * ProfileActivity): the first page replaces a list, later pages are appended.
 */
class PostsStore {
    private val lists = HashMap<PostsKey, ArrayList<ModelContainer<LWPModel>>>()

    @Synchronized
    fun replace(key: PostsKey, posts: List<ModelContainer<LWPModel>>, replace: Boolean) {
        val list = lists.getOrPut(key) { ArrayList() }
        if (replace) list.clear()
        list.addAll(posts)
    }

    @Synchronized
    fun append(key: PostsKey, posts: List<ModelContainer<LWPModel>>) {
        lists.getOrPut(key) { ArrayList() }.addAll(posts)
    }
}
