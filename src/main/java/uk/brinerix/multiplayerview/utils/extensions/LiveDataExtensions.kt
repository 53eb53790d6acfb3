package uk.brinerix.multiplayerview.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes until the value changes from the one held now, then hands the new value on once and
 * stops observing. A null value means "task pending" and is skipped.
 */
fun <T> LiveData<T>.observeUntilValueChanges(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    val initialValue = value
    var isFirst = true
    observe(owner, object : Observer<T> {
        override fun onChanged(t: T) {
            // The current value is delivered first on observing: wait for a later one
            if (isFirst) {
                isFirst = false
                if (t === initialValue) return
            }
            if (t == null) return
            removeObserver(this)
            onChanged.invoke(t)
        }
    })
}

/**
 * Observes a map of results until the entry of the key holds a value, then hands it on once and
 * stops observing. A null entry means the key's task is pending.
 */
fun <K, V, M : Map<K, V>> LiveData<M>.observeMapUntilKeyIsAvailable(owner: LifecycleOwner, key: K, onChanged: (V) -> Unit) {
    observe(owner, object : Observer<M> {
        override fun onChanged(t: M?) {
            val result = t?.get(key) ?: return
            removeObserver(this)
            onChanged(result)
        }
    })
}
