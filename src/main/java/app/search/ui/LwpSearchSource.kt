package app.search.ui

import app.model.ResponseModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * The feeds tab of the old search: the users' posts ("search/feed").
 */
class LwpSearchSource : SearchListViewModel<LWPModel>("search/feed", ResponseModel.LWP_MODEL_CONTAINER_TYPE)
