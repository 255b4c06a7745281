package action

import app.resources.Text

/**
 * The button of an empty state (written from its caller, PickerScreen): its label and what a tap
 * does.
 */
class EmptyStateAction(val label: Text, val onClick: () -> Unit)
