package app.model2

import Pd.a_2

class ResponseModelCompanion2 {

    /**
     * seedType 1 selects ResponseModel handling in ModelSerializer.
     */
    fun <T : Any?> serializer(typeSerial0: a_2<Any?>): a_2<Any> {
        return ModelSerializer(typeSerial0, 1)
    }
}
