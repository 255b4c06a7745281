package app.search.ui

import app.model.ResponseModel
import com.google.gson.reflect.TypeToken
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.model.SearchAllModel

/**
 * The "All" tab of the old search: sections of wallpapers, feeds and users ("search/all").
 */
class SearchAllSource : SearchListViewModel<SearchAllModel>(
    "search/all",
    object : TypeToken<ResponseModel<ModelContainer<SearchAllModel>>>() {}.type
)
