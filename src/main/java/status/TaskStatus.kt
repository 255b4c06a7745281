package status

/**
 * The status a [tasks.Task] carries, written from that caller, which only keeps it and reads none
 * of its members.
 */
class TaskStatus
