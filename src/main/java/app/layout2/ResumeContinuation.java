/*
 * Continuation for ImageLoader's suspending bitmap load. When the load resumes, invokeSuspend
 * records the resumed value in result and sets the sign bit of label. It then re-enters
 * ImageLoader.loadBitmap with this object as the continuation and null for the other arguments. A
 * suspended marker passes back unchanged; any other value is wrapped in Result.
 */
package app.layout2;

import app.image2.ImageSource;

import fd.Result;

import ld.CoroutineSingletons;

import md.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
  public ImageLoader flow;
  public Object collector;
  public ImageSource value;
  public Object result;
  public int label;
  public final ImageLoader owner;

  public ResumeContinuation(ImageLoader imageLoader, ContinuationImpl completion) {
    super(completion);
    this.owner = imageLoader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    Object loaded = ImageLoader.loadBitmap(this.owner, null, null, null, this);
    return loaded == CoroutineSingletons.COROUTINE_SUSPENDED ? loaded : new Result(loaded);
  }
}
