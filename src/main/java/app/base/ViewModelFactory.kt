/*
 * Builds view models by reflection through their no-argument constructor, and calls onCreated only
 * on new BaseViewModel instances.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the app's view models and starts each once (BaseViewModel.onCreated).
 */
object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.newInstance().also { (it as? BaseViewModel)?.onCreated() }
}
