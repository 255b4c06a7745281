/*
 * Declares an empty final class with no integer entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$integer {
}
