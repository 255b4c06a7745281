/*
 * Writes a bare boolean or string with no field key; each call returns a writer for chaining and
 * may throw IOException.
 */
package encoding;

import java.io.IOException;

public interface PrimitiveWriter {
    PrimitiveWriter writeBoolean(boolean z) throws IOException;
    PrimitiveWriter writeString(String str) throws IOException;
}
