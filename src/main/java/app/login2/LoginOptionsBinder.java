package app.login2;

import androidx.lifecycle.Observer;

import app.login.LoginStyle;

import java.util.List;

/**
 * LoginDialog's observer of the login methods, which adds a button for each; each button's
 * LoginClickListener reaches the dialog through it. Written from LoginClickListener.
 */
public abstract class LoginOptionsBinder implements Observer<List<LoginStyle>> {
    public final LoginDialog dialog;

    public LoginOptionsBinder(LoginDialog dialog) {
        this.dialog = dialog;
    }
}
