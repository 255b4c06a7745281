package login

import app.content.BaseContent

/**
 * The login options a sign-in provider shows, by kind (GoogleAuthProvider gives 4).
 */
class LoginOptions(val kind: Int) : BaseContent()
