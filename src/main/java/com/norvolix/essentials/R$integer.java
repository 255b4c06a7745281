/*
 * Declares an empty final class with no integer entries or members.
 */
package com.norvolix.essentials;

public final class R$integer {
}
