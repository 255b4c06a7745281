/*
 * Writes keyed values: each put pairs a FieldDescriptor with a boolean, double, int, long or
 * object, returns a writer so calls can chain, and may throw IOException.
 */
package encoding;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter putBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException;
    ValueWriter putDouble(FieldDescriptor fieldDescriptor, double d) throws IOException;
    ValueWriter putInt(FieldDescriptor fieldDescriptor, int i) throws IOException;
    ValueWriter putLong(FieldDescriptor fieldDescriptor, long j) throws IOException;
    ValueWriter putObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;
}
