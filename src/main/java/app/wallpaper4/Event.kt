package app.wallpaper4

import mvi.MviEffect

/**
 * The in-app preview's effects, as its screen's collector (EventCollector kind 3) handles them:
 * close, go to a route, show a toast.
 */
sealed class Event : MviEffect

object Done : Event()
