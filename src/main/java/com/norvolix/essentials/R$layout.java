/*
 * Declares an empty final class with no layout entries or members.
 */
package com.norvolix.essentials;

public final class R$layout {
}
