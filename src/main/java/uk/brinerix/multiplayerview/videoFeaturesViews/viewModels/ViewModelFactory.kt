/*
 * Builds the view models for the video features screens so that each one receives a
 * VideoDataRepository. The companion helpers fetch the repository using a fragment's or an
 * activity's context, and pass that same fragment or activity as the saved-state owner, with no
 * default arguments. create hands out VideoFeaturesViewModel and rejects every other class.
 */
package uk.brinerix.multiplayerview.videoFeaturesViews.viewModels

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import uk.brinerix.multiplayerview.data.repositories.VideoDataRepository

// ViewModelFactory needed for injecting the videoDataRepository
class ViewModelFactory(private val videoDataRepository: VideoDataRepository, owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Because of the direction of the isAssignableFrom check, this also accepts a supertype of
     * VideoFeaturesViewModel. Any unrelated ViewModel class ends in IllegalArgumentException. The
     * SavedStateHandle is received but never passed to the model.
     */
    override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        if (modelClass.isAssignableFrom(VideoFeaturesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VideoFeaturesViewModel(videoDataRepository) as T
        } else throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }

    companion object {
        /**
         * requireContext throws IllegalStateException while the fragment is detached, so call this
         * only once the fragment is attached.
         */
        fun createViewModelFactory(fragment: Fragment): ViewModelFactory {
            val context: Context = fragment.requireContext()
            val videoDataRepository = VideoDataRepository.getVideoDataRepository(context)
            return ViewModelFactory(videoDataRepository, fragment)
        }

        /**
         * The activity itself serves as both the Context for the repository lookup and the
         * saved-state owner.
         */
        fun createViewModelFactory(activity: AppCompatActivity): ViewModelFactory {
            val context: Context = activity
            val videoDataRepository = VideoDataRepository.getVideoDataRepository(context)
            return ViewModelFactory(videoDataRepository, activity)
        }

    }
}
