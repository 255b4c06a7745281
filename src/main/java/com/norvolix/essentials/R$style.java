/*
 * Declares an empty final class with no style entries or members.
 */
package com.norvolix.essentials;

public final class R$style {
}
