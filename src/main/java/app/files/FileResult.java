/*
 * Value object pairing a download URL with its local file, with equality, hash and text built from
 * both fields.
 */
package app.files;

import app.support.StringSupport;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class FileResult {
    @NotNull
    public final String url;
    @NotNull
    public final File file;

    public FileResult(@NotNull String str, @NotNull File file) {
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(file, "file");
        this.url = str;
        this.file = file;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equal when both url strings and both File objects are equal; File equality compares path
        // names, not file contents.
        return this == obj || ((obj instanceof FileResult) && Intrinsics.areEqual(url, ((FileResult) obj).url)
                && Intrinsics.areEqual(file, ((FileResult) obj).file));
    }

    @Override
    public int hashCode() {
        String str = url;
        int i = 0;
        // Combines as 31 times the url hash plus the file hash; for example, hashes 2 and 5 give
        // 67.
        int result = (str != null ? str.hashCode() : 0) * 31;
        File file = this.file;
        if (file != null) {
            i = file.hashCode();
        }
        return result + i;
    }

    @Override
    @NotNull
    public String toString() {
        return StringSupport.newBuilder("FileResult(url=").append(url).append(", file=").append(file).append(")").toString();
    }

}
