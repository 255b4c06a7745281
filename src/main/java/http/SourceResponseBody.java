/*
 * Response body over a given BufferedSource and fixed length, where kind decides how value becomes
 * the media type. With kind 0, value is taken as a MediaType; with any other kind, it is a string
 * to parse. Only contentType looks at kind.
 */
package http;

import java.util.regex.Pattern;

import le.BufferedSource;

public final class SourceResponseBody extends ResponseBody {
    public final int kind;
    public final Object value;
    public final long length;
    public final BufferedSource source;

    public SourceResponseBody(Object value, long length, BufferedSource source, int kind) {
        super();
        this.kind = kind;
        this.value = value;
        this.length = length;
        this.source = source;
    }

    @Override
    public long contentLength() {
        // Both branches return the same length, and source() also returns its field for every
        // kind.
        switch(this.kind) {
            case 0: {
                return this.length;
            }
            default: {
                return this.length;
            }
        }
    }

    @Override
    public MediaType contentType() {
        Object value = this.value;
        switch(this.kind) {
            case 0: {
                // Kind 0 expects value to be a MediaType or null; the cast passes null through.
                return ((MediaType)value);
            }
            default: {
                // A null string gives null. P4.d_2.U may throw IllegalArgumentException, which is
                // swallowed, so a malformed string also yields null instead of an error.
                String text = (String)value;
                if(text != null) {
                    // Reads the static field so that MediaType is initialised before parsing.
                    Pattern pattern = MediaType.d;
                    try {
                        return P4.d_2.U(text);
                    }
                    catch(IllegalArgumentException ignored) {
                    }
                }
                return null;
            }
        }
    }

    @Override
    public BufferedSource source() {
        switch(this.kind) {
            case 0: {
                return this.source;
            }
            default: {
                return this.source;
            }
        }
    }
}
