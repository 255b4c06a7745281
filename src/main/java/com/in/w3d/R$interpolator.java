/*
 * Declares R$interpolator as an empty final class without any members.
 */
package com.in.w3d;

public final class R$interpolator {
}
