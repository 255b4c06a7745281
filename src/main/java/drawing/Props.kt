package drawing

import model.ViewModelKey

/**
 * Data class equality and hashing compare both size and variant.
 */
data class Props(val size: Size, val variant: ViewModelKey)
