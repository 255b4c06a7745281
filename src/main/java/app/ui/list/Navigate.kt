package app.ui.list

import navigation.ViewModelHelper

/**
 * Navigation event carrying the destination for the navigator.
 */
internal data class Navigate(val destination: ViewModelHelper) : NavEvent()
