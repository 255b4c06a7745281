/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.norvolix.cachelibrary;

public final class R$anim {
    public R$anim() {
    }
}
