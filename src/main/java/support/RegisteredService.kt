package support

/**
 * The service app.registry2.ServiceRegistry holds, written from that caller: it only keeps one
 * reference of this type and calls none of its members.
 */
class RegisteredService
