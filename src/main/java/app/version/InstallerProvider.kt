package app.version

import android.content.Context

/** Built by app/di (ServiceFactory 25) for the update check; nothing calls a member of it. */
class InstallerProvider(val context: Context)
