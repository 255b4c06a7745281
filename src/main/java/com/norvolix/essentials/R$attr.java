/*
 * Declares an empty final class holding no attribute identifiers at all.
 */
package com.norvolix.essentials;

public final class R$attr {
}
