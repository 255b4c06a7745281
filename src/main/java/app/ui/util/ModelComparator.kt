/*
 * Orders wallpaper containers by upload date or download count, largest first, reading each
 * container's data, which must be non-null.
 */
package app.ui.util

import app.model2.ModelContainer
import com.w3d.core.models.LWPModel

class ModelComparator(private val type: Int) : Comparator<ModelContainer<LWPModel>> {

    override fun compare(o1: ModelContainer<LWPModel>, o2: ModelContainer<LWPModel>): Int {
        var value1: Long = 0
        var value2: Long = 0
        when (type) {
            TYPE_UPLOAD -> {
                value1 = o1.data!!.uploadDate
                value2 = o2.data!!.uploadDate
            }
            TYPE_DOWNLOAD -> {
                value1 = o1.data!!.downloaded.toLong()
                value2 = o2.data!!.downloaded.toLong()
            }
        }
        // Descending: upload dates 200 and 100 give -1, so the newer comes first; any other type
        // makes every pair equal.
        return if (value2 < value1) -1 else if (value2 == value1) 0 else 1
    }

    companion object {

        private const val TYPE_UPLOAD = 1
        private const val TYPE_DOWNLOAD = 0
        val DOWNLOAD_ORDER = ModelComparator(TYPE_DOWNLOAD)
        val UPLOAD_ORDER = ModelComparator(TYPE_UPLOAD)
    }
}
