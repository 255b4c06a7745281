/*
 * Declares an empty final class with no dimension entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$dimen {
}
