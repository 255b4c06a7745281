/*
 * Declares an empty final class with no id entries or members.
 */
package com.norvolix.essentials;

public final class R$id {
}
