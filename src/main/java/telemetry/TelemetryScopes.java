/*
 * Defines one client-telemetry Feature at version 1 and lists it as the only entry in scopes.
 */
package telemetry;

import com.google.android.gms.common.Feature;

public abstract class TelemetryScopes {

    public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] scopes = {clientTelemetry};
}
