/*
 * Pairs an optional task id with its TaskStatus.
 */
package tasks

import status.TaskStatus

class Task(val id: String?, val status: TaskStatus)
