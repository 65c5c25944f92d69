package application;

import android.app.Application;

/** The Application class that the DI base of App (HiltApplicationBase) extends. */
public abstract class BaseApplication extends Application {
}
