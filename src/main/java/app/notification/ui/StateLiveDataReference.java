/*
 * Kotlin property reference to a NotificationDataSource's stateLiveData field, shared as one
 * static instance. Its get casts the argument and returns that field, so an argument that is not a
 * data source throws ClassCastException.
 */
package app.notification.ui;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty1;

import org.jetbrains.annotations.Nullable;

public final class StateLiveDataReference extends PropertyReference1Impl {
    public static final KProperty1 stateLiveDataProperty = new StateLiveDataReference();

    public StateLiveDataReference() {
        super(NotificationDataSource.class, "stateLiveData", "getStateLiveData()Landroidx/lifecycle/MutableLiveData;", 0);
    }

    @Override
    @Nullable
    public Object get(@Nullable Object obj) {
        return ((NotificationDataSource) obj).stateLiveData;
    }
}
