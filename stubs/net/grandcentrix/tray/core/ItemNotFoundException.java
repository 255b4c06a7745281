/*
 * Stand-in for net.grandcentrix.tray.core.ItemNotFoundException of the Tray preferences library
 * (JCenter only, not served by any registry): thrown when a key holds no value.
 */
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends Exception {

    public ItemNotFoundException(String message) {
        super(message);
    }
}
