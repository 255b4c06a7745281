/*
 * Singleton holder whose static service field is shared, mutable and starts as null.
 */
package app.registry2;

import support.RegisteredService;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public static RegisteredService service;
}
