package app.di;

/**
 * Declares no members of its own beyond those of c_2.
 */
public abstract class BaseAppCompatActivity extends androidx.appcompat.app.c_2 {
}
