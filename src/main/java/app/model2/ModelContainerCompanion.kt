/*
 * Builds the ModelSerializer for ModelContainer by passing seedType 0 along with the element
 * serializer.
 */
package app.model2

import kotlinx.serialization.KSerializer

class ModelContainerCompanion {

    fun <T : Any?> serializer(typeSerial0: KSerializer<Any?>): KSerializer<Any> {
        return ModelSerializer(typeSerial0, 0)
    }
}
