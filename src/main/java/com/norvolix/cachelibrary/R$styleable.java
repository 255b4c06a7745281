/*
 * Declares an empty final class with no styleable arrays or members.
 */
package com.norvolix.cachelibrary;

public final class R$styleable {
}
