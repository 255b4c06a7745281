package com.`in`.w3d.util

/**
 * The old feed's tabs; code is the server's sort_by (0 newest, 1 most liked, 2 most downloaded).
 */
enum class FeedTab(val code: Int) {
    TRENDING(1),
    NEW(0),
    TOP(2)
}
