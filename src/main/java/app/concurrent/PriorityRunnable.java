/*
 * Base for pool tasks with a fixed priority and a cancel flag.
 */
package app.concurrent;

abstract public class PriorityRunnable implements Runnable {
    public final int priority;
    public volatile boolean cancelled;
    
    public PriorityRunnable(int priority) {
        this.priority = priority;
    }
}
