/*
 * Each of the four shared instances holds an id from 0 to 3. l builds a lookup key from one marker
 * class and Executor, fetches that entry from the container, casts it to Executor and passes it to
 * a0_2.
 */
package app.inject

import A6.k

import B7.a_2
import B7.b_2
import B7.c_2
import B7.d_2

import C7.e_2
import C7.u_2

import Fd.a0_2

import java.util.concurrent.Executor

// id picks which qualified Executor is looked up and wrapped in a dispatcher
class ExecutorFactory(val id: Int) : e_2 {
    companion object {
        @JvmField
        val ninetailed_executor = ExecutorFactory(0)

        @JvmField
        val optimizely_executor = ExecutorFactory(1)

        @JvmField
        val simpli_executor = ExecutorFactory(2)

        @JvmField
        val userExperiments_executor = ExecutorFactory(3)
    }

    /**
     * Ids 1 and 2 map to c_2 and b_2, not in letter order. Any id outside 0–2, not only 3, falls
     * to the d_2 key. The cast throws if the container returns something that is not an Executor.
     */
    override fun l(container: k): Any {
        when (id) {
            0 -> return a0_2(container.c(u_2(a_2::class.java, Executor::class.java)) as Executor)
            1 -> return a0_2(container.c(u_2(c_2::class.java, Executor::class.java)) as Executor)
            2 -> return a0_2(container.c(u_2(b_2::class.java, Executor::class.java)) as Executor)
            else -> return a0_2(container.c(u_2(d_2::class.java, Executor::class.java)) as Executor)
        }
    }
}
