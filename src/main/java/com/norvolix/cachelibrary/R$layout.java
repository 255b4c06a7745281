/*
 * Declares an empty final class with no layout entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$layout {
}
