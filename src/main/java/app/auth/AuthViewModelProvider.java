package app.auth;

import android.app.Application;

/** Builds a new AuthViewModel on every call. */
public abstract class AuthViewModelProvider implements dagger.internal.Factory {
	public static AuthViewModel provideAuthViewModel(Application context) {
		return new AuthViewModel(context);
	}
}
