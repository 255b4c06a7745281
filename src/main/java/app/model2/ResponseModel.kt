package app.model2

import Td.h0_2

@Pd.g
data class ResponseModel<T : Any?>(
    val response: List<T>,
    val nextIndex: Int,
    val offset: Int = 0,
    val sortBy: Int = 0
) {
    companion object Fields {
        @JvmField
        val Companion = ResponseModelCompanion2()

        /**
         * offset and sort_by are marked optional to match their default of 0; keep in step with
         * ModelSerializer.
         */
        @JvmField
        val descriptor = h0_2("com.parallax.data.model.ResponseModel", null, 4).apply {
            k("response", false)
            k("next_index", false)
            k("offset", true)
            k("sort_by", true)
        }
    }
}
