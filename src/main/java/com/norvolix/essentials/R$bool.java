/*
 * Declares an empty final class with no boolean entries or members.
 */
package com.norvolix.essentials;

public final class R$bool {
}
