package app.model2

import Td.h0_2

@Pd.g
data class ModelContainer<T : Any?>(
    val data: T,
    val type: Int
) {
    companion object Fields {
        @JvmField
        val Companion = ModelContainerCompanion()

        /**
         * Must keep the same name and field order as ModelSerializer's copy, since missing fields
         * are reported against this one.
         */
        @JvmField
        val descriptor = h0_2("com.parallax.data.model.ModelContainer", null, 2).apply {
            k("data", false)
            k("type", false)
        }
    }
}
