/*
 * Suspended-call record for FileLoader.loadFile that keeps only the resume label and the last
 * resumed value. invokeSuspend re-enters loadFile with null, false and this continuation.
 */
package app.wallpaper6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public final FileLoader owner;
    public int label;
    public Object result;

    public ConfigContinuation(FileLoader fileLoader, ContinuationImpl completion) {
        super(completion);
        this.owner = fileLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadFile(null, false, this);
    }
}
