package app.search.ui

import app.model.ResponseModel
import com.google.gson.reflect.TypeToken
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.UserModel

/**
 * The users tab of the old search ("user/search").
 */
class UserSearchViewModel : SearchListViewModel<UserModel>(
    "user/search",
    object : TypeToken<ResponseModel<ModelContainer<UserModel>>>() {}.type
)
