/*
 * Builds the ModelSerializer for ResponseModel by passing seedType 1, which selects the four-field
 * layout.
 */
package app.model2

import kotlinx.serialization.KSerializer

class ResponseModelCompanion2 {

    fun <T : Any?> serializer(typeSerial0: KSerializer<Any?>): KSerializer<Any> {
        return ModelSerializer(typeSerial0, 1)
    }
}
