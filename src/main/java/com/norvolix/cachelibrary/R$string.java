/*
 * Declares an empty final class with no string entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$string {
}
