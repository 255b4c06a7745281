/*
 * Abstract base bundling a work id, its WorkSpec and its tags.
 */
package work.runtime

import androidx.work.impl.model.WorkSpec
import java.util.UUID

abstract class WorkInfoBase(
    val id: UUID,
    val workSpec: WorkSpec,
    val tags: Set<String>,
)
