package telemetry;

import d6.d_2;

/**
 * The array holds the same object as clientTelemetry, so both names refer to one scope.
 */
public abstract class TelemetryScopes {

    public static final d_2 clientTelemetry = new d_2("CLIENT_TELEMETRY", 1L);
    public static final d_2[] scopes = {clientTelemetry};
}
