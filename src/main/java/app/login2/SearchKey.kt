package app.login2

/**
 * Key of a user search list UserSearchPager pages; written from its subclass UserSearchKey.
 */
sealed class SearchKey
