package app.norrovik

import com.google.gson.reflect.TypeToken
import com.`in`.w3d.model.ChooserModel

/**
 * Gson type token for a list of [ChooserModel].
 */
internal class ChooserModelListType : TypeToken<ArrayList<ChooserModel>>()
