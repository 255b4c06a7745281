/*
 * Keeps one static cachedSerializer, built from PUBLICATION mode and RouteDescriptorFactory(11),
 * which the shared Companion unwraps on each serializer() call.
 */
package app.comment;

import app.create.RouteDescriptorFactory;

import fd.LazyThreadSafetyMode;

import Pd.Serializable;

@Serializable
public abstract class LazySerializerHolder {

    public static final LazySerializerCompanion Companion = new LazySerializerCompanion();

    public static final Object cachedSerializer = fd.a_2.c(LazyThreadSafetyMode.PUBLICATION, new RouteDescriptorFactory(11));
}
