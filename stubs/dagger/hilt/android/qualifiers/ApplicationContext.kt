// Stand-in for Hilt's qualifier annotation dagger.hilt.android.qualifiers.ApplicationContext
// (com.google.dagger:hilt-android, not served here); it only marks a constructor parameter.
package dagger.hilt.android.qualifiers

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationContext
