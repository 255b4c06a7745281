/*
 * Coroutine body that extracts a zip on whatever dispatcher runs it and resumes with Boolean true
 * on success or false on an IOException. create builds a fresh instance carrying the same file and
 * flag for each invocation, and invoke chains create with invokeSuspend.
 */
package app.util;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        f = "ZipManager.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.in.w3d.utils.ZipManager$suspendedUnzip$2"
)
public final class UnzipCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final boolean overwrite;

    @Override
    @NotNull
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation = new UnzipCoroutine(this.file, this.overwrite, completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UnzipCoroutine) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any extraction starts.
        kotlin.ResultKt.throwOnFailure(result);
        boolean unzipped;
        try {
            // overwrite is passed as deleteZip, so true removes the archive after a successful
            // extraction. Exceptions other than IOException propagate to the caller.
            ZipExtractor.INSTANCE.unzip(this.file, this.overwrite);
            unzipped = true;
        } catch (IOException e) {
            unzipped = false;
        }

        return Boolean.valueOf(unzipped);
    }

    public UnzipCoroutine(File file, boolean overwrite, Continuation completion) {
        super(2, completion);
        this.file = file;
        this.overwrite = overwrite;
    }
}
