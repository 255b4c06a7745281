/*
 * Declares R$integer as an empty final class with no members.
 */
package com.in.w3d;

public final class R$integer {
}
