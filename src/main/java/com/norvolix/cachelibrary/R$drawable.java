/*
 * Declares an empty final class with no drawable entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$drawable {
}
