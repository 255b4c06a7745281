/*
 * Declares an empty final class with no style entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$style {
}
