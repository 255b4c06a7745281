package screen

/*
 * Written from its only caller, app/create RouteDescriptorFactory 15, which makes a new one on
 * every call.
 */
class ScreenState
