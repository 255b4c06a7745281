/*
 * Navigation effect that carries the destination the screen should open.
 */
package app.ui.list

import app.navigation2.ViewModelHelper

internal data class Navigate(val destination: ViewModelHelper) : NavEvent()
