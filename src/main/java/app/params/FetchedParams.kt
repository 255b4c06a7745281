package app.params

/**
 * The result [ParamsFetcher.fetchParams] resumes with, written from that caller, which names the
 * type and reads none of its members.
 */
class FetchedParams
