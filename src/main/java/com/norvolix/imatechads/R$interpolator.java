/*
 * Declares R$interpolator as an empty final class without any members.
 */
package com.norvolix.imatechads;

public final class R$interpolator {
}
