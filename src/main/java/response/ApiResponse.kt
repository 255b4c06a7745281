/*
 * Bundles an ExecutionResult with optional ID translations, extra operations and a retry delay in
 * seconds, each null by default.
 */
package response

import com.onesignal.core.internal.operations.ExecutionResult as ResponseResult
import com.onesignal.core.internal.operations.Operation

class ApiResponse(
    val result: ResponseResult,
    val idTranslations: Map<String, String>? = null,
    val operations: List<Operation>? = null,
    val retryAfterSeconds: Int? = null,
)
