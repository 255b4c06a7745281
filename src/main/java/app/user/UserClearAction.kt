package app.user

import prefs.EditablePreferences

class UserClearAction {
    var value: Any? = null

    fun invokeSuspend() {
        // value must hold EditablePreferences before invokeSuspend runs, otherwise this cast
        // throws.
        val b = value as EditablePreferences
        b.ensureMutable()
        b.preferencesMap.remove(UserPreferences.userKey)
    }
}
