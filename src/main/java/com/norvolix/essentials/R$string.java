/*
 * Declares an empty final class with no string entries or members.
 */
package com.norvolix.essentials;

public final class R$string {
}
