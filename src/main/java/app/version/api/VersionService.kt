package app.version.api

/** The server's version endpoint as app/di's VersionProvider takes it; no call of it is in the source. */
interface VersionService
