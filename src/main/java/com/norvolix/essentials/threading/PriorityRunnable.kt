package com.norvolix.essentials.threading

/**
 * Its an inheritance of the regular [Runnable] to give you tune
 * of every runnable task priority before it's executed
 *
 * @see [PriorityThreadPoolExecutor]
 *
 */
abstract class PriorityRunnable(val priority: Int) : Runnable {
    /**
     * Set when the wrapping future is cancelled, even if cancel then fails; the task itself may
     * check it.
     */
    internal var cancelled: Boolean = false
}
