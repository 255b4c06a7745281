/*
 * Declares R$bool as an empty final class with no members.
 */
package com.norvolix.imatechads;

public final class R$bool {
}
