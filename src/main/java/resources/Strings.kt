package resources

import app.resources.Quantity
import app.resources.Resource
import com.`in`.w3d.R

/**
 * The plural labels the cards show (written from their caller, ComposeContentLambda2 kinds 0, 1,
 * 2 and 4).
 */
object Strings {
    val countLabel: Quantity = Quantity(R.plurals.count_label)

    // notifications: the headings of the recent and the earlier notifications (app/notifications3/ItemContent).
    val recentTitle: Resource = Resource(R.string.notifications_recent)
    val earlierTitle: Resource = Resource(R.string.notifications_earlier)
}
