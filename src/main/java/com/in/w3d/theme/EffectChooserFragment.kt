package com.`in`.w3d.theme

import app.dialog.BaseAdFragment

/**
 * The effect page of the editor's layer chooser (app/norrovik/ThemeTabsFragment). Written from its
 * caller, which only creates it and hands it its arguments; no file holds its list.
 */
class EffectChooserFragment : BaseAdFragment()
