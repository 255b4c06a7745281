package com.norvolix.cachelibrary;

/**
 * Declares an empty final class with no color entries or members.
 */
public final class R$color {
}
