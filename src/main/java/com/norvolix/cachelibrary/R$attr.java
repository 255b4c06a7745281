/*
 * Declares an empty final class holding no attribute identifiers at all.
 */
package com.norvolix.cachelibrary;

public final class R$attr {
}
