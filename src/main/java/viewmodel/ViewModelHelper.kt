package viewmodel

/**
 * Base of a screen's content held in its state: premium.Loading until loaded, then
 * premium.Success.
 */
abstract class ViewModelHelper
