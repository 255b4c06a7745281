/*
 * Wraps a Parcelable model with an int position so both travel through an Android Parcel as one
 * object. writeToParcel writes the position, then the model's runtime class name, then the model.
 * Creator.createFromParcel reads them back in the same order and resolves the class by name to
 * pick the class loader. Failures in either direction are swallowed, which leaves the model unset.
 */
package com.norvolix.essentials.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.w.c.DefaultConstructorMarker;
import p.w.c.Intrinsics;

public final class ModelContainer<T extends Parcelable> implements Parcelable {
    /**
     * Android looks up the parcel reader through a static field with this exact name, so it must
     * keep being called CREATOR; it is built once with a null marker.
     */
    public static final Creator CREATOR = new Creator(null);
    public int position;

    @Nullable
    public T model;

    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.f(parcel, "parcel");
            ModelContainer mc = new ModelContainer<>();
            mc.position = parcel.readInt();
            try {
                // Reads the class name that writeToParcel wrote. readParcelable loads the model
                // with that class's loader. If the name does not resolve, model stays null but
                // position keeps the value already read.
                Class<?> clazz = Class.forName(parcel.readString());
                Intrinsics.b(clazz, "Class.forName(className)");
                mc.model = parcel.readParcelable(clazz.getClassLoader());
            } catch (Exception exception) {
                //ignore
            }
            return mc;
        }

        @Override
        public Object[] newArray(int size) {
            return new ModelContainer[size];
        }
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof ModelContainer<?>) {
            ModelContainer<?> mc = (ModelContainer<?>) object;
            if (mc == this) {
                return true;
            }
            // Otherwise both models must be non-null, so a container with a null model is equal
            // only to itself.
            if (mc.model != null && model != null) {
                return position == mc.position && Intrinsics.a(mc.model, model);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Position is left out of the hash, so two equal containers still hash alike, and a null
        // model hashes to 0.
        int hash = 0;
        if (model != null) {
            if (model == null) {
                Intrinsics.k();
                throw null;
            }
            hash = model.hashCode();
        }
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.f(dest, "dest");
        dest.writeInt(position);
        try {
            // A null model writes a null class name after the position, which the reader leaves
            // as an unset model.
            if (model == null) {
                dest.writeString(null);
                return;
            }
            dest.writeString(model.getClass().getName());
            dest.writeParcelable(model, flags);
        } catch (Exception exception) {
            //ignore
        }
    }
}
