/*
 * Declares an empty final class with no interpolator entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$interpolator {
}
