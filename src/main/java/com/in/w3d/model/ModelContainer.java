/*
 * Wraps any Parcelable together with an int type tag so values of different classes can travel
 * through one Parcelable type. In the parcel it writes the tag, then the payload's Class object as
 * a Serializable (or null), then the payload. On reading, that Class supplies the class loader for
 * the payload. Two containers are equal only when both payloads are non-null and equal and the
 * tags match.
 */
package com.in.w3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModelContainer<T extends Parcelable> implements Parcelable {
   public static final ModelContainerCreator CREATOR = new ModelContainerCreator();
   private T data;
   private int type;

   public ModelContainer() {
   }

   public ModelContainer(@NotNull Parcel in) {
      this();
      // The tag is always written first, so it is read back even if reading the payload fails.
      this.type = in.readInt();

      // The data's class is written ahead of it to resolve the class loader
      try {
         Class<?> dataClass = (Class)in.readSerializable();
         if(dataClass != null) {
            // A null class marks an absent payload, so data stays null. Data also stays null if
            // any exception is thrown while reading.
            this.data = in.readParcelable(dataClass.getClassLoader());
         }
      } catch (Exception ignored) {
         ;
      }

   }

   public ModelContainer(@NotNull T data, int type) {
      this();
      this.data = data;
      this.type = type;
   }

   public boolean equals(@Nullable Object o) {
      if(o instanceof ModelContainer) {
         ModelContainer<?> other = (ModelContainer)o;
         if(other.data != null) {
            T value = this.data;
            if(value != null) {
               // A container whose data is null is never equal to anything, including itself.
               return this.type == other.type && Intrinsics.areEqual(other.data, value);
            }
         }
      }

      return false;
   }

   @Nullable
   public final T getData() {
      return this.data;
   }

   public final int getType() {
      return this.type;
   }

   public int hashCode() {
      T value = this.data;
      // Data that is null hashes to 0. Otherwise the hash is the payload's, and the type tag is
      // not part of it.
      return value != null && value != null?value.hashCode():0;
   }

   public final void setData(@Nullable T data) {
      this.data = data;
   }

   public final void setType(int type) {
      this.type = type;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(@NotNull Parcel dest, int flags) {
      dest.writeInt(this.type);

      try {
         T value = this.data;
         if(value != null) {
            dest.writeSerializable(value.getClass());
            dest.writeParcelable(this.data, flags);
         } else {
            // The null written here is what the reading constructor checks to skip the payload.
            dest.writeSerializable(null);
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * The constructor is private, so the static CREATOR field is the only instance. It builds raw
    * containers whose payload type is fixed only by the class written into the parcel.
    */
   public static final class ModelContainerCreator implements Creator<ModelContainer<? super Parcelable>> {
      private ModelContainerCreator() {
      }

      @NotNull
      public ModelContainer<? super Parcelable> createFromParcel(@NotNull Parcel parcel) {
         return new ModelContainer(parcel);
      }

      @NotNull
      public ModelContainer<? super Parcelable>[] newArray(int size) {
         return new ModelContainer[size];
      }
   }
}
