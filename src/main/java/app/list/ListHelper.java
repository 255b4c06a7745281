package app.list;

import app.ads.util.AdUtilsKtKt;
import app.util.ShowToastTextAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** String building and toast helpers of the older Java code. */
public final class ListHelper {
    private ListHelper() {
    }

    /** A builder that starts with text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends separator and name to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Shows message in a long toast; a failure goes to onError when given. mask is the
     * default-argument mask of the Kotlin call the callers were compiled from and is not read.
     */
    public static void showToast(String message, Function1<? super Exception, Unit> onError, int mask) {
        AdUtilsKtKt.safeTryCatchCall(new ShowToastTextAction(message), onError);
    }
}
