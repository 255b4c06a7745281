/*
 * Holds the locals of a suspended PagingOwner.send call (a lock, a pager, two maps, an iterator
 * and the current item) so that invokeSuspend can hand this same object back to send.
 */
package app.paging;

import continuations.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import sync.Lock;

public final class PagingContinuation extends ContinuationImpl {
    public Lock lock;
    public Pager pager;
    public Map map;
    public Iterator iterator;
    public Object item;
    public Map otherMap;
    public final PagingOwner owner;
    public int label;
    public Object result;

    public PagingContinuation(PagingOwner pagingOwner, ContinuationImpl completion) {
        super(completion);
        this.owner = pagingOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the low bits as they were, so a label of 3 becomes
        // Integer.MIN_VALUE | 3.
        this.label |= Integer.MIN_VALUE;
        return this.owner.send(this);
    }
}
