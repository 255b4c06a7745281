/*
 * Declares R$color as an empty final class with no members.
 */
package com.norvolix.imatechads;

public final class R$color {
}
