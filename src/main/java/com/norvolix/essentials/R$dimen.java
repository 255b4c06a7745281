/*
 * Declares an empty final class with no dimension entries or members.
 */
package com.norvolix.essentials;

public final class R$dimen {
}
