package com.`in`.w3d.ui.customviews.slidingrootnav

/** The side the menu of a SlidingRootNavLayout lies on. */
enum class Gravity {
    LEFT, RIGHT
}
