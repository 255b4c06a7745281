/*
 * Turns MeasurementManager's callback methods into suspending calls. Each call captures the
 * coroutine's continuation in a ContinuationReceiver and passes it to the manager along with a
 * CallbackExecutor(1). The coroutine then stays suspended until that receiver resumes it.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import callbacks.ContinuationReceiver
import compat.AdServicesCompat
import executors.CallbackExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Returns the integer the manager delivers; if the caller is cancelled before the manager
     * answers, the wait ends with CancellationException.
     */
    suspend fun getApiStatus(): Int {
        return suspendCancellableCoroutine { cont ->
            val callback = ContinuationReceiver(cont)
            manager.getMeasurementApiStatus(CallbackExecutor(1), callback)
        }
    }

    suspend fun registerWebSource(registrationRequest: WebSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            AdServicesCompat.webSourceRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(registrationRequest: WebTriggerRequest) {
        suspendCancellableCoroutine<Unit> {
            WebTriggerCompat.webTriggerRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerSource(registrationUri: Uri, inputEvent: InputEvent) {
        // The result is typed Any so the receiver can resume with any value; the function discards
        // that value and only waits for the manager to finish.
        suspendCancellableCoroutine<Any> { cont ->
            val callback = ContinuationReceiver(cont)
            manager.registerSource(
                registrationUri,
                inputEvent,
                CallbackExecutor(1),
                callback
            )
        }
    }

    suspend fun registerTrigger(registrationUri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            val callback = ContinuationReceiver(cont)
            // This follows the same pattern as registerSource, but no InputEvent is sent to the
            // manager.
            manager.registerTrigger(registrationUri, CallbackExecutor(1), callback)
        }
    }

    suspend fun deleteRegistrations(deletionRequest: DeletionRequest) {
        suspendCancellableCoroutine<Unit> {
            AdServicesCompat.deletionRequest()
            throw NullPointerException()
        }
    }
}
