package app.glyphs

import app.resources.ButtonShape
import app.resources.Icon
import com.`in`.w3d.R

/** The icon of the navigation bar's centre action. */
val ActionIcon: Icon = ButtonShape(R.drawable.ic_action)
