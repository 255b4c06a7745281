/*
 * Declares R$attr as an empty final class with no members.
 */
package com.norvolix.imatechads;

public final class R$attr {
}
