/*
 * Start and end hooks for animation listeners such as FadeOutAnimatorListener.
 */
package app.util;

public interface AnimationCallback {
   void onStart();

   void onEnd();
}
