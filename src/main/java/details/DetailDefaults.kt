package details

/*
 * Written from its only caller, app/create RouteDescriptorFactory 14, which reads size and yields
 * Unit.
 */
object DetailDefaults {
    val size: Int = 0
}
