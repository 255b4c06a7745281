/*
 * Unchecked exception that carries only a message, handed straight to RuntimeException.
 */
package app.api;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(final String message) {
        super(message);
    }
}
