package app.model2

import Pd.a_2

class ModelContainerCompanion {

    /**
     * Always returns a container-mode serializer (seedType 0) around the element serializer.
     */
    fun <T : Any?> serializer(typeSerial0: a_2<Any?>): a_2<Any> {
        return ModelSerializer(typeSerial0, 0)
    }
}
