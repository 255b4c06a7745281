/*
 * Wraps a fixed value with a mutable consumed flag that starts false.
 */
package app.util;

public class ValueHolder<T> {
   public boolean consumed;
   public final T value;

   public ValueHolder(T value) {
      this.value = value;
   }
}
