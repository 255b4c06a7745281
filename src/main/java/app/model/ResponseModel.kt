package app.model

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.`in`.w3d.model.CommentModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import java.lang.reflect.Type

/**
 * A page of a list from the app's server as the old screens read it with Gson: the items, the
 * index of the next page (-1 after the last), and the offset, sort order and search query it was
 * asked with. Written from its callers (comments, wallpaper lists and their caches).
 */
class ResponseModel<T>(
    @SerializedName("response") var response: ArrayList<T>,
    @SerializedName("next_index") var nextIndex: Int,
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("sort_by") val sortBy: Int = 0,
    @SerializedName("q") val q: String? = null
) {
    /**
     * A copy of page with a list of its own.
     */
    constructor(page: ResponseModel<T>) : this(ArrayList(page.response), page.nextIndex, page.offset, page.sortBy, page.q)

    companion object {
        @JvmField
        val LWP_MODEL_CONTAINER_TYPE: Type = object : TypeToken<ResponseModel<ModelContainer<LWPModel>>>() {}.type

        @JvmField
        val COMMENT_MODEL_CONTAINER_TYPE: Type = object : TypeToken<ResponseModel<ModelContainer<CommentModel>>>() {}.type
    }
}
