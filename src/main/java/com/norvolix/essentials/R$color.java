/*
 * Declares an empty final class with no color entries or members.
 */
package com.norvolix.essentials;

public final class R$color {
}
