package app.version

import analytics.firebase.ErrorReporter
import app.version.api.VersionService

/** Built by app/di (ServiceFactory 24) for the update check; nothing calls a member of it. */
class VersionProvider(val versionService: VersionService, val errorReporter: ErrorReporter)
