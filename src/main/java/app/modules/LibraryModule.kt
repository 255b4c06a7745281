package app.modules

/**
 * The helper app.di.NativeLibraryFactory is built with, written from that caller, which only keeps
 * it (its `helper` field) and calls none of its members.
 */
class LibraryModule
