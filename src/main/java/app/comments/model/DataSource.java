/*
 * Two-value enum, REMOTE or LOCAL, with no fields or behaviour beyond the constants.
 */
package app.comments.model;

public enum DataSource {
    REMOTE,

    LOCAL
}
