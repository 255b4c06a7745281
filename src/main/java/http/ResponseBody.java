/*
 * Base for response bodies that report a length, a media type and a BufferedSource. Subclasses
 * supply those three, and both close() and string() work through source().
 */
package http;

import java.io.Closeable;
import java.nio.charset.Charset;

import le.BufferedSource;

public abstract class ResponseBody implements Closeable {
    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract BufferedSource source();

    @Override // java.io.Closeable
    public void close() {
        Yd.b_2.d(this.source());
    }

    public final String string() {
        BufferedSource source = this.source();
        String result;
        try {
            MediaType mediaType = this.contentType();
            Charset charset;
            // The media type's charset is looked up with UTF-8 as its default. UTF-8 is also used
            // when there is no media type or when charset() returns null.
            if(mediaType == null || (charset = mediaType.charset(Cd.Charsets.UTF_8)) == null) {
                charset = Cd.Charsets.UTF_8;
            }
            result = source.readString(Yd.b_2.s(source, charset));
        }
        catch(Throwable throwable) {
            // The source is closed on both paths. On failure closeFinally gets the throwable,
            // which is then rethrown; on success it gets null.
            try {
                throw throwable;
            }
            finally {
                app.ui4.CloseableKt.closeFinally(source, throwable);
            }
        }
        app.ui4.CloseableKt.closeFinally(source, null);
        return result;
    }
}
