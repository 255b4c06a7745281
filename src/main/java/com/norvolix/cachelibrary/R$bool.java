/*
 * Declares an empty final class with no boolean entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$bool {
}
