package app.di;

/**
 * Declares no members of its own beyond those of AppCompatActivity.
 */
public abstract class BaseAppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
