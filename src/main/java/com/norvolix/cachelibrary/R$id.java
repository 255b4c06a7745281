/*
 * Declares an empty final class with no id entries or members.
 */
package com.norvolix.cachelibrary;

public final class R$id {
}
