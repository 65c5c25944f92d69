package ui

import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of BaseActivity: holds this activity's part of the DI graph and makes view models through
 * its factory. Subclasses inject themselves (injectActivity or startLoading) from a listener they
 * register for when the context becomes available.
 */
abstract class AppActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    protected open fun injectActivity() {}
    protected open fun startLoading() {}

    fun P(listener: OnContextAvailableListener) = addOnContextAvailableListener(listener)
    fun addCallback(listener: OnContextAvailableListener) = addOnContextAvailableListener(listener)
}
