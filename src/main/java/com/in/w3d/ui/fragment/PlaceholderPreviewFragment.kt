package com.`in`.w3d.ui.fragment

/**
 * The old preview pager's page for placeholder items (list type 7). Written from its caller,
 * com.in.w3d.ui.activity.PreviewActivity, which calls no member of its own.
 */
class PlaceholderPreviewFragment : BasePreviewFragment()
