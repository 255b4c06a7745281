package resources

import app.resources.Quantity
import com.`in`.w3d.R

/**
 * The plural labels the cards show (written from their caller, ComposeContentLambda2 kinds 0, 1,
 * 2 and 4).
 */
object Strings {
    val countLabel: Quantity = Quantity(R.plurals.count_label)
}
