package app.settings

import app.resources.Resource

/**
 * Represents a section of settings items.
 */
data class SettingsSection(
    val header: Resource,
    val items: List<SettingsItem>
) {
    /**
     * Overrides the generated data-class string, printing "Section" instead of "SettingsSection".
     */
    override fun toString(): String = "Section(header=$header, items=$items)"
}
