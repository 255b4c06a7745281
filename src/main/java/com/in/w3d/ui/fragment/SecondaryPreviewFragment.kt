package com.`in`.w3d.ui.fragment

/**
 * The old preview pager's page for list items of type 506. Written from its caller,
 * com.in.w3d.ui.activity.PreviewActivity, which calls no member of its own.
 */
class SecondaryPreviewFragment : BasePreviewFragment()
