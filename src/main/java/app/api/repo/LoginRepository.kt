package app.api.repo

/**
 * A repository that calls the app's API for the signed-in user; safe API calls (apiCall) are made
 * on it.
 */
interface LoginRepository
