package app.result

/**
 * Content of a list screen: loading, [Success], error or empty.
 */
abstract class FeedStateBase

/**
 * The first page is loading.
 */
object RemoteStateLoading : FeedStateBase()

/**
 * The first page failed to load.
 */
object RemoteStateError : FeedStateBase()

/**
 * The list loaded with no items.
 */
object RemoteStateEmpty : FeedStateBase()
