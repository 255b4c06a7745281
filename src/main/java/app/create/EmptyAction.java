/*
 * Stateless content value: any two instances are equal, hashCode is a fixed constant, and it
 * prints as Empty.
 */
package app.create;

import app.content.BaseContent;

public final class EmptyAction extends BaseContent {

    public static final EmptyAction empty = new EmptyAction();

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof EmptyAction);
    }

    @Override
    public final int hashCode() {
        return 1190933719;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
