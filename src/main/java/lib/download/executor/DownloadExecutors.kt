package lib.download.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The threads downloads run on, a few at a time. */
object DownloadExecutors {
    @JvmStatic
    val executor: ExecutorService = Executors.newFixedThreadPool(3)
}
