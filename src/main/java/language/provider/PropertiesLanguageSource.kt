/*
 * Keeps the language in the shared properties model, and reads the device language whenever the
 * model holds none.
 */
package language.provider

import com.onesignal.user.internal.properties.PropertiesModelStore
import language.LanguageSource

class PropertiesLanguageSource(private val _propertiesModelStore: PropertiesModelStore) : LanguageSource {
    private var deviceLanguageProvider: DeviceLanguageProvider = DeviceLanguageProvider()
    override var language: String
        get() {
            val model = _propertiesModelStore.model
            // The device fallback is not written back, so the model stays null until something
            // assigns a language.
            return model.language ?: deviceLanguageProvider.getLanguage()
        }
        set(value) {
            val model = _propertiesModelStore.model
            model.language = value
        }
}
