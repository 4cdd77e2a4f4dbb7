package app.base

import androidx.lifecycle.MutableLiveData

/** A value the screen observes. */
open class ObservableData<T> : MutableLiveData<T>()
