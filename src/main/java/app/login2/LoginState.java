package app.login2;

import com.w3d.core.models.UserModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Loading and Error are singletons that the dialog compares by equality. Success carries the user
 * and is matched with instanceof. The current version's LoggedIn and LoggedOut extend it too.
 */
public abstract class LoginState {
    public LoginState() {
    }


    public static final class Loading extends LoginState {
        @NotNull
        public static final LoginState.Loading INSTANCE = new LoginState.Loading();

        public Loading() {
            super();
        }
    }

    public static final class Error extends LoginState {
        @NotNull
        public static final LoginState.Error INSTANCE = new LoginState.Error();

        public Error() {
            super();
        }
    }

    public static final class Success extends LoginState {
        @NotNull
        public final UserModel userModel;

        /**
         * userModel must be non-null, or the constructor throws.
         */
        public Success(@NotNull UserModel userModel) {
            super();
            Intrinsics.checkNotNullParameter(userModel, "userModel");
            this.userModel = userModel;
        }
    }
}
