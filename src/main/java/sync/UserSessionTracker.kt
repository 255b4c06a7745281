package sync

/**
 * The session tracker app/di registers with no arguments (ModuleDefinitions 20) and hands to
 * BrowseViewModel (ModuleDefinitions 25). No file declares it and none of its callers reads a member
 * of it; written from app/di's definitions.
 */
class UserSessionTracker
