package lib.nativeads.binder

import app.ads.recycler.ViewBinder

/** Collects the ids of a native ad layout's views into a ViewBinder. */
class AdViewBinderBuilder(val layoutId: Int) {
    var titleId = 0
    var textId = 0
    var callToActionId = 0
    var mediaViewId = 0
    var iconImageId = 0
    var adChoicesId = 0
    var ratingId = 0
    var advertiserId = 0

    fun build(): ViewBinder = ViewBinder(titleId, textId, callToActionId, mediaViewId, iconImageId, adChoicesId, ratingId, advertiserId, 0)
}
