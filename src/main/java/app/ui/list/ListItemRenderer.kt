/*
 * Renders one row of a lazy list, or one page of a pager, in Jetpack Compose, choosing the layout
 * and the callbacks by an integer kind. ListItemRenderer is a four-argument function. Its invoke
 * takes an index, a Composer and a changed mask, reads the item at that index from data, and
 * builds an image request and count parameters for it. It then hands everything to a shared
 * composable from Cards, MessageItems, UserItems, HomeItems or ImageErrorView. Click and like
 * callbacks are built from holder and the item, stored with rememberedValue inside constant-keyed
 * replace groups, and rebuilt only when their inputs change. Kind 4 instead emits a Box layout
 * node directly and composes a page from a PageList inside it. The file-level suppressions give it
 * access to internal Compose members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.list

import app.user.model.UserModel
import actions.BoundAction
import browse.BrowseComposables
import app.wallpaper.browse.BrowseViewModel
import browse.BrowseWallpaperAction
import cards.Cards
import cards.Creator
import comments.CommentAction
import app.comments2.CommentsViewModel
import app.comments.model.CommentModel
import follows.FollowsUserAction
import app.follows.FollowsViewModel
import format.Counts
import home.HomeViewModel
import home.WallpaperTileAction
import images.ImageRequests
import app.feed.DeferredAction
import app.feed.FeedContent
import app.feed.WallpaperViewModel as InterestViewModel
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import app.likes.ActionLauncher
import app.likes.LikesViewModel
import messages.MessageItems
import mywallpapers.MyWallpapersAction
import wallpaper3.WallpaperViewModel
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.pager.PagerState
import pages.PageList
import params.ImageLoadParams
import people.UserItems
import app.profile.ProfileViewModel
import profile.ProfileWallpaperAction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import app.result.Success
import theme.Dimens
import theme.DimensLocals
import tiles.HomeItems
import transforms.PageTransform
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import userlist.ListUserAction
import app.feature.list.ListViewModel
import app.wallpaper.model.PaidWallpaperType
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import widgets.ImageErrorView

/**
 * Implements Function4 so it can be passed where Compose expects item or page content taking a
 * scope, an index, a Composer and a changed mask. data holds the rows: a Success, a plain List or
 * a PagerState, depending on kind. kind picks one of eleven branches (0 to 9, plus the default),
 * and holder is cast in each branch to the view model or PageList that the callbacks report to.
 * Pairing a kind with the wrong data or holder type throws ClassCastException at the first cast.
 */
class ListItemRenderer(
    val data: Any?,
    val kind: Int,
    val holder: Any?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Draws the row at index p2; p1 is never read. Each remembered action is later cast to () ->
     * Unit or to a graphics-layer block, and that cast succeeds only if the stored object
     * implements the function type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // p2 and p4 arrive boxed as Any?, so they go through Number. A null or non-numeric value
        // throws here, before any group is opened.
        val index    = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed  = (p4 as Number).toInt()

        // Every branch except 4 begins with the same skip test. An item whose index is unchanged
        // can therefore be skipped before data or holder is cast.
        when (kind) {

            0 -> {
                // Bits 0x30 of the changed mask describe the index argument.
                var ch = changed
                // If the caller left the index bits at 0, the composer is asked directly and 32
                // (different) or 16 (same) is merged in. The checks below then always see one of
                // the two index states.
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                // Skips only when (ch and 0x91) equals 0x90 and composer.skipping is true. For
                // example, ch = 0x90 skips; ch = 0xA0 masks to 0x80 and composes; ch = 0x91 masks
                // to 0x91 and composes too. skipToGroupEnd moves past the slots this item wrote
                // last time, so nothing is emitted and its remembered callbacks survive.
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                val success = data as Success
                // The row is looked up by position, so an index at or past the list size throws
                // IndexOutOfBoundsException.
                val wallpaper = (success.data as List<*>)[index] as WallpaperModel
                val uri = ImageRequests.fromContent(wallpaper.thumbContent)
                val shapes = ComponentDetailsCards.cardShapes
                // Cycles over the first size - 1 shapes. With 5 shapes, index 7 gives 7 % 4 = 3
                // and index 8 gives 0, so the chosen slot stays within 0..size-2.
                val shapeInfo = shapes[index % (shapes.size - 1)]
                // The download count is passed both as text from Counts.compact and as the raw
                // number, together with the constant 3.
                val painterParams = ImageLoadParams(Counts.compact(wallpaper.downloads), wallpaper.downloads, 3)
                // rememberedValue reads the next slot of the group that is currently open. Each
                // read therefore has to stay between its own start and end calls, and every start
                // needs its matching end.
                composer.startReplaceGroup(-1847295353)
                val adapter = holder as app.ui.list.WallpaperViewModel
                // Only the exact value 32 counts as a changed index. For example, 0x20 gives true,
                // while 0x10, 0x30 or 0x60 give false.
                val indexChanged = (ch and 0x70) == 32
                // Non-short-circuit or makes every changedInstance call run, and each call also
                // records the value it compared. Skipping one would leave its slot stale for the
                // next pass. The action captures adapter, the Success and the index, so it is
                // rebuilt when any of them differ.
                val invalidLike = composer.changedInstance(adapter) or composer.changedInstance(success) or indexChanged
                var onLike = composer.rememberedValue()
                // Composer.Empty marks a slot that was never written, so the first
                // composition always creates the callback.
                if (invalidLike || onLike === Composer.Empty) {
                    // The final 0 and the 1 used for the second action tell apart two instances of
                    // the same class. Their order in the card call below decides which one the
                    // card receives as which handler.
                    onLike = ComponentDetailsAction(adapter, success, index, 0)
                    composer.updateRememberedValue(onLike)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1847291028)
                val invalidClick = composer.changedInstance(adapter) or composer.changedInstance(success) or indexChanged
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = ComponentDetailsAction(adapter, success, index, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // The trailing 0 passes no change information, so WallpaperCard compares its
                // arguments itself. The remembered callbacks keep their identity between passes,
                // so they do not count as new arguments.
                Cards.WallpaperCard(
                    uri,
                    wallpaper.name,
                    shapeInfo,
                    null,
                    painterParams,
                    wallpaper.isLiked,
                    wallpaper.isPrivate,
                    onLike as () -> Unit,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            1 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // Unlike the wallpaper branches, the comment actions capture the CommentModel
                // itself and not the index. The index is therefore not part of their invalidation.
                val item = ((data as Success).data as List<*>)[index]
                val comment = item as CommentModel
                val user = comment.user
                val profileUri = Cards.userIcon(user)
                val userName = user.name
                // Leading and trailing whitespace is removed before the text is displayed.
                val message = comment.comment.trim()
                val likesCount = ImageLoadParams(Counts.compact(comment.likeCount), comment.likeCount, 3)

                // Relative age of the comment: seconds, minutes, hours, days or years.
                val differenceTime = java.time.Duration.between(comment.postedAt, java.time.LocalDateTime.now())
                // Each step uses integer division, so 119 seconds shows "1m", 5000 seconds shows
                // "1h" and 200000 seconds shows "2d". A postedAt later than now gives a negative
                // duration, which lands in the first branch and prints negative seconds. now() is
                // read during composition, so the label only moves when this item recomposes.
                val timeAgo = when {
                    differenceTime.seconds < 60 -> "${differenceTime.seconds}s"
                    differenceTime.seconds < 3600 -> "${differenceTime.seconds / 60}m"
                    differenceTime.seconds < 86400 -> "${differenceTime.seconds / 3600}h"
                    differenceTime.seconds < 31536000 -> "${differenceTime.seconds / 86400}d"
                    else -> "${differenceTime.seconds / 31536000}y"
                }

                // Three callbacks share the class CommentAction and differ only by the final 0, 1
                // or 2. Each has its own group key, so they never share a slot.
                composer.startReplaceGroup(640252635)
                val viewModel = holder as CommentsViewModel
                // Depends on the view model and the comment instance. A new CommentModel object
                // for the same comment still rebuilds the action.
                val invalidLike = composer.changedInstance(viewModel) or composer.changedInstance(comment)
                var onLike = composer.rememberedValue()
                if (invalidLike || onLike === Composer.Empty) {
                    onLike = CommentAction(viewModel, comment, 0)
                    composer.updateRememberedValue(onLike)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(640249814)
                val invalidReply = composer.changedInstance(viewModel) or composer.changedInstance(comment)
                var onReply = composer.rememberedValue()
                if (invalidReply || onReply === Composer.Empty) {
                    onReply = CommentAction(viewModel, comment, 1)
                    composer.updateRememberedValue(onReply)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(640246998)
                val invalidReport = composer.changedInstance(viewModel) or composer.changedInstance(comment)
                var onReport = composer.rememberedValue()
                if (invalidReport || onReport === Composer.Empty) {
                    onReport = CommentAction(viewModel, comment, 2)
                    composer.updateRememberedValue(onReport)
                }
                composer.endReplaceGroup()

                // The three callbacks are passed in the same 0, 1, 2 order in which they were
                // built. Swapping them here would wire the wrong action to each control.
                MessageItems.MessageItem(
                    profileUri,
                    userName,
                    message,
                    timeAgo,
                    likesCount,
                    null,
                    comment.isLiked,
                    false,
                    onLike as () -> Unit,
                    onReply as () -> Unit,
                    onReport as () -> Unit,
                    composer,
                    0, 0,
                )
            }

            2 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // Rows here are UserModel values. The casts throw if the Success payload is not a
                // List or an element has another type.
                val user = ((data as Success).data as List<*>)[index] as UserModel
                val profileUri = Cards.userIcon(user)
                // Followers and posts use the same pairing of compact text and raw count as the
                // wallpaper download figure.
                val followersCount = ImageLoadParams(Counts.compact(user.followersCount), user.followersCount, 3)
                val postsCount = ImageLoadParams(Counts.compact(user.postCount), user.postCount, 3)
                composer.startReplaceGroup(-1303576070)
                // Both actions capture the user rather than the index, so only a new view model or
                // a new user instance rebuilds them.
                val viewModel = holder as LikesViewModel
                val invalidFollow = composer.changedInstance(viewModel) or composer.changedInstance(user)
                var onFollow = composer.rememberedValue()
                if (invalidFollow || onFollow === Composer.Empty) {
                    onFollow = ActionLauncher(viewModel, user, 0)
                    composer.updateRememberedValue(onFollow)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1303572360)
                val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(user)
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = ActionLauncher(viewModel, user, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // UserItem receives user.isFollowed directly, so the follow state shown comes from
                // the model and not from any remembered value.
                UserItems.UserItem(
                    profileUri,
                    user.name,
                    followersCount,
                    postsCount,
                    user.isFollowed,
                    null,
                    onFollow as () -> Unit,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            3 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // Same wallpaper card as kind 0, with ProfileViewModel as holder and
                // ProfileWallpaperAction as the callback class. The group keys differ so that
                // slots from the two kinds are never mistaken for each other.
                val success = data as Success
                val wallpaper = (success.data as List<*>)[index] as WallpaperModel
                val uri = ImageRequests.fromContent(wallpaper.thumbContent)
                val shapes = ComponentDetailsCards.cardShapes
                val shapeInfo = shapes[index % (shapes.size - 1)]
                val painterParams = ImageLoadParams(Counts.compact(wallpaper.downloads), wallpaper.downloads, 3)
                composer.startReplaceGroup(1838735260)
                val viewModel = holder as ProfileViewModel
                // As in kind 0, the index takes part in invalidation because
                // ProfileWallpaperAction captures the Success and the index instead of the
                // wallpaper.
                val indexChanged = (ch and 0x70) == 32
                val invalidLike = composer.changedInstance(viewModel) or composer.changedInstance(success) or indexChanged
                var onLike = composer.rememberedValue()
                if (invalidLike || onLike === Composer.Empty) {
                    onLike = ProfileWallpaperAction(viewModel, success, index, 0)
                    composer.updateRememberedValue(onLike)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1838740033)
                val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(success) or indexChanged
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = ProfileWallpaperAction(viewModel, success, index, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                Cards.WallpaperCard(
                    uri,
                    wallpaper.name,
                    shapeInfo,
                    null,
                    painterParams,
                    wallpaper.isLiked,
                    wallpaper.isPrivate,
                    onLike as () -> Unit,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            4 -> {
                // No skip test here, so the page Box is emitted on every call. data must be the
                // PagerState, and holder the PageList.
                val modifier = Modifier
                composer.startReplaceGroup(1027525470)
                val pageState = data as PagerState
                // Called outside the condition below, so the state is always compared and
                // recorded, even when the index test already decides the result.
                val stateChanged = composer.changed(pageState)
                // Reads the raw changed mask. With index bits 0x00, the xor gives 0x30 = 48 > 32,
                // so composer.changed(index) is asked. With 0x10 it gives 32 and the composer is
                // not asked. With 0x20 the second test, (changed and 0x30) == 32, forces a
                // rebuild. With 0x30 neither test fires.
                val invalidTransform = (((changed and 0x70) xor 0x30) > 32 && composer.changed(index) || (changed and 0x30) == 32) or stateChanged
                var transform = composer.rememberedValue()
                if (invalidTransform || transform === Composer.Empty) {
                    transform = PageTransform(pageState, index)
                    composer.updateRememberedValue(transform)
                }
                composer.endReplaceGroup()
                // graphicsLayer is applied before padding, so the padded area is drawn inside the
                // transformed layer. The transform is whatever the remembered PageTransform does
                // with pageState and index.
                val contentWithLayer = modifier.graphicsLayer(transform as GraphicsLayerScope.() -> Unit)
                composer.startReplaceGroup(1366214972)
                // Reads Dimens from the composition local inside its own group. horizontalSpacing
                // is then turned into dp for left and right padding.
                val dimens = composer.consume(DimensLocals.localDimens) as Dimens
                composer.endReplaceGroup()
                val contentWithPadding = contentWithLayer.padding(horizontal = dimens.horizontalSpacing.dp)

                // Box node holding the page content.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // The key hash and the local map are read before the node starts, so they describe
                // this call site and the locals that are in effect around it.
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                // materialize resolves composed modifier elements against this composer into a
                // plain Modifier before it is set on the node.
                val materialized = composer.materialize(contentWithPadding)
                val factory = ComposeUiNode.Constructor
                // When the composer is inserting, a new node is created from
                // ComposeUiNode.Constructor; otherwise useNode takes over the node already at this
                // position. Each Updater.set below writes only when inserting or when the stored
                // value differs.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is compared against its remembered value by hand and applied to the
                // node only on insert or on change, just as the Updater calls do.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                }
                // The modifier is set last, after the measure policy, the locals and the key hash.
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                (holder as PageList).pages[index].invoke(composer, 0)
                // The Box is closed only after pages[index] has run, so everything the page emits
                // becomes a child of this node. Because the page is looked up by position,
                // PageList.pages must contain every index the pager requests.
                composer.endNode()
            }

            5 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // Same user row as kind 2, but wired to ListViewModel through ListUserAction.
                val user = ((data as Success).data as List<*>)[index] as UserModel
                val profileUri = Cards.userIcon(user)
                val followersCount = ImageLoadParams(Counts.compact(user.followersCount), user.followersCount, 3)
                val postsCount = ImageLoadParams(Counts.compact(user.postCount), user.postCount, 3)
                composer.startReplaceGroup(519864811)
                val viewModel = holder as ListViewModel
                // Invalidation again uses only the view model and the user instance, since
                // ListUserAction captures the user.
                val invalidFollow = composer.changedInstance(viewModel) or composer.changedInstance(user)
                var onFollow = composer.rememberedValue()
                if (invalidFollow || onFollow === Composer.Empty) {
                    onFollow = ListUserAction(viewModel, user, 0)
                    composer.updateRememberedValue(onFollow)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(519868681)
                val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(user)
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = ListUserAction(viewModel, user, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                UserItems.UserItem(
                    profileUri,
                    user.name,
                    followersCount,
                    postsCount,
                    user.isFollowed,
                    null,
                    onFollow as () -> Unit,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            6 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                val success = data as Success
                val wallpaper = (success.data as List<*>)[index] as WallpaperModel
                val uri = ImageRequests.fromContent(wallpaper.thumbContent)
                val shapes = ComponentDetailsCards.cardShapes
                val shapeInfo = shapes[index % (shapes.size - 1)]
                val painterParams = ImageLoadParams(Counts.compact(wallpaper.downloads), wallpaper.downloads, 3)
                composer.startReplaceGroup(2072691618)
                // This WallpaperViewModel is the one imported from wallpaper3, not the class of
                // the same simple name cast in kind 0.
                val viewModel = holder as WallpaperViewModel
                // MyWallpapersAction captures the Success and the index, so a changed index
                // rebuilds both callbacks.
                val indexChanged = (ch and 0x70) == 32
                val invalidLike = composer.changedInstance(viewModel) or composer.changedInstance(success) or indexChanged
                var onLike = composer.rememberedValue()
                if (invalidLike || onLike === Composer.Empty) {
                    onLike = MyWallpapersAction(viewModel, success, index, 0)
                    composer.updateRememberedValue(onLike)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(2072696103)
                val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(success) or indexChanged
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = MyWallpapersAction(viewModel, success, index, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                Cards.WallpaperCard(
                    uri,
                    wallpaper.name,
                    shapeInfo,
                    null,
                    painterParams,
                    wallpaper.isLiked,
                    wallpaper.isPrivate,
                    onLike as () -> Unit,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            7 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // Same user row again, here reporting to FollowsViewModel through
                // FollowsUserAction with 0 and 1.
                val user = ((data as Success).data as List<*>)[index] as UserModel
                val profileUri = Cards.userIcon(user)
                val followersCount = ImageLoadParams(Counts.compact(user.followersCount), user.followersCount, 3)
                val postsCount = ImageLoadParams(Counts.compact(user.postCount), user.postCount, 3)
                composer.startReplaceGroup(2062071703)
                val viewModel = holder as FollowsViewModel
                val invalidFollow = composer.changedInstance(viewModel) or composer.changedInstance(user)
                var onFollow = composer.rememberedValue()
                if (invalidFollow || onFollow === Composer.Empty) {
                    onFollow = FollowsUserAction(viewModel, user, 0)
                    composer.updateRememberedValue(onFollow)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(2062075477)
                val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(user)
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = FollowsUserAction(viewModel, user, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                UserItems.UserItem(
                    profileUri,
                    user.name,
                    followersCount,
                    postsCount,
                    user.isFollowed,
                    null,
                    onFollow as () -> Unit,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            8 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // The payload here is FeedContent, not a list. Rows come from its wallpapers, and
                // the index is checked against that list's size.
                val wallpaper = ((data as Success).data as FeedContent).wallpapers[index] as WallpaperModel
                val uri = ImageRequests.fromContent(wallpaper.thumbContent)
                val user = wallpaper.user
                // The subtitle is a Creator built from the uploader's icon and name, so the feed
                // card shows who posted the wallpaper.
                val subtitle = Creator(Cards.userIcon(user), user.name)
                val painterParams = ImageLoadParams(Counts.compact(wallpaper.downloads), wallpaper.downloads, 3)
                composer.startReplaceGroup(964684599)
                val viewModel = holder as InterestViewModel
                // The three DeferredAction callbacks capture the wallpaper itself. The index is
                // therefore not part of their invalidation.
                val invalidLike = composer.changedInstance(viewModel) or composer.changedInstance(wallpaper)
                var onLike = composer.rememberedValue()
                if (invalidLike || onLike === Composer.Empty) {
                    onLike = DeferredAction(viewModel, wallpaper, 0)
                    composer.updateRememberedValue(onLike)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(964688572)
                val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(wallpaper)
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = DeferredAction(viewModel, wallpaper, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(964692700)
                val invalidInfo = composer.changedInstance(viewModel) or composer.changedInstance(wallpaper)
                var onInfo = composer.rememberedValue()
                if (invalidInfo || onInfo === Composer.Empty) {
                    onInfo = DeferredAction(viewModel, wallpaper, 2)
                    composer.updateRememberedValue(onInfo)
                }
                composer.endReplaceGroup()
                // FeedWallpaperCard takes the subtitle and a third callback, and receives no
                // privacy flag, unlike WallpaperCard.
                Cards.FeedWallpaperCard(
                    uri,
                    wallpaper.name,
                    subtitle,
                    null,
                    painterParams,
                    wallpaper.isLiked,
                    onLike as () -> Unit,
                    onClick as () -> Unit,
                    onInfo as () -> Unit,
                    composer,
                    0,
                )
            }

            9 -> {
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                // data is the list itself here, without a Success wrapper, and it is the list that
                // is passed to the action.
                val list = data as List<*>
                val wallpaper = list[index] as WallpaperModelHome
                val uri = ImageRequests.fromContent(wallpaper.thumbContent)
                // The tile shows as premium only when wallpaperType is an instance of
                // PaidWallpaperType. Any other type, including null, gives false.
                val isPremium = wallpaper.wallpaperType is PaidWallpaperType
                val painterParams = ImageLoadParams(Counts.compact(wallpaper.downloads), wallpaper.downloads, 3)
                composer.startReplaceGroup(696275697)
                val viewModel = holder as HomeViewModel
                // The single click action captures the list and the index, so a changed index,
                // view model or list rebuilds it.
                val invalidClick = ((ch and 0x70) == 32) or (composer.changedInstance(viewModel) or composer.changedInstance(list))
                var onClick = composer.rememberedValue()
                if (invalidClick || onClick === Composer.Empty) {
                    onClick = WallpaperTileAction(viewModel, list, index, 0)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                HomeItems.HomeWallpaperItem(
                    uri,
                    wallpaper.name,
                    null,
                    painterParams,
                    isPremium,
                    onClick as () -> Unit,
                    composer,
                    0,
                )
            }

            else -> {
                // Handles every kind outside 0 to 9. The row may be one of three KeyedItem
                // subtypes, each drawn differently.
                var ch = changed
                if ((ch and 0x30) == 0) ch = ch or if (composer.changed(index)) 32 else 16
                if ((ch and 0x91) == 0x90 && composer.skipping) { composer.skipToGroupEnd(); return }
                val success = data as Success
                val item = (success.data as List<*>)[index] as KeyedItem
                val viewModel = holder as BrowseViewModel
                // Each subtype opens an outer replace group with its own key. When the item at a
                // position changes type, the old subtype's slots are replaced instead of being
                // read as remembered values of the new one.
                if (item is WallpaperModelHome) {
                    composer.startReplaceGroup(-165965366)
                    val uri = ImageRequests.fromContent(item.thumbContent)
                    val isPremium = item.wallpaperType is PaidWallpaperType
                    val painterParams = ImageLoadParams(Counts.compact(item.downloads), item.downloads, 3)
                    composer.startReplaceGroup(1657229126)
                    // Same invalidation as kind 9, but WallpaperTileAction receives the Success
                    // and uses 1 instead of 0.
                    val invalidClick = ((ch and 0x70) == 32) or (composer.changedInstance(viewModel) or composer.changedInstance(success))
                    var onClick = composer.rememberedValue()
                    if (invalidClick || onClick === Composer.Empty) {
                        onClick = WallpaperTileAction(viewModel, success, index, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    HomeItems.HomeWallpaperItem(
                        uri,
                        item.name,
                        null,
                        painterParams,
                        isPremium,
                        onClick as () -> Unit,
                        composer,
                        0,
                    )
                    // Closes the outer group for the home-style tile only after the item has been
                    // emitted.
                    composer.endReplaceGroup()
                } else if (item is WallpaperModel) {
                    // A full WallpaperModel is shown as a feed card with a creator subtitle and
                    // three BrowseWallpaperAction callbacks.
                    composer.startReplaceGroup(-165307453)
                    val uri = ImageRequests.fromContent(item.thumbContent)
                    val user = item.user
                    val subtitle = Creator(Cards.userIcon(user), user.name)
                    val painterParams = ImageLoadParams(Counts.compact(item.downloads), item.downloads, 3)
                    composer.startReplaceGroup(1657251042)
                    // These actions capture the item itself, so the index is left out of their
                    // invalidation.
                    val invalidLike = composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var onLike = composer.rememberedValue()
                    if (invalidLike || onLike === Composer.Empty) {
                        onLike = BrowseWallpaperAction(viewModel, item, 0)
                        composer.updateRememberedValue(onLike)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1657255815)
                    val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var onClick = composer.rememberedValue()
                    if (invalidClick || onClick === Composer.Empty) {
                        onClick = BrowseWallpaperAction(viewModel, item, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1657260743)
                    val invalidInfo = composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var onInfo = composer.rememberedValue()
                    if (invalidInfo || onInfo === Composer.Empty) {
                        onInfo = BrowseWallpaperAction(viewModel, item, 2)
                        composer.updateRememberedValue(onInfo)
                    }
                    composer.endReplaceGroup()
                    val isLiked = item.isLiked
                    Cards.FeedWallpaperCard(
                        uri,
                        item.name,
                        subtitle,
                        null,
                        painterParams,
                        isLiked,
                        onLike as () -> Unit,
                        onClick as () -> Unit,
                        onInfo as () -> Unit,
                        composer,
                        0,
                    )
                    // Closes the outer group opened for the WallpaperModel case.
                    composer.endReplaceGroup()
                } else {
                    // Any other subtype opens and closes an empty group with its own key before
                    // throwing NoWhenBranchMatchedException. The group structure therefore stays
                    // balanced when the exception leaves.
                    if (item !is WallpaperLocal) {
                        composer.startReplaceGroup(1657213145); composer.endReplaceGroup(); throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(-164319700)
                    val k0 = item.thumbContent
                    val uri = ImageRequests.fromContent(k0)
                    composer.startReplaceGroup(1657275335)
                    val invalidClick = composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var onClick = composer.rememberedValue()
                    if (invalidClick || onClick === Composer.Empty) {
                        // BoundAction captures the view model, the constant 12 and the local item,
                        // so only a new view model or a new item instance rebuilds it.
                        onClick = BoundAction(viewModel, 12, item)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // The content slot comes from BrowseComposables.localItemContent, and
                    // isPrivate is passed as the mask flag.
                    val content = BrowseComposables.localItemContent
                    val hasMask = item.isPrivate
                    ImageErrorView.Render(
                        uri,
                        item.name,
                        null,
                        hasMask,
                        onClick as () -> Unit,
                        content,
                        composer,
                        196608,
                        4,
                    )
                    // Closes the outer group for the local wallpaper after ImageErrorView has
                    // rendered.
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
