/*
 * Shows a settings dialog for a MultiPlayerView, with buttons that open its audio-language and
 * subtitle-language pickers. The player is passed in only through newInstance, so the view setup
 * checks that it was set before using it. Button labels are strings that BasePresenter loads by
 * key. Accepting a picker notifies a host that implements SubTitleListener and closes the dialog,
 * and any dismissal puts the host activity back into fullscreen.
 */
package uk.brinerix.template.mvp.player

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import uk.brinerix.multiplayerview.MultiPlayerView
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerSettingsCallbacks
import uk.brinerix.template.R
import uk.brinerix.template.extensions.setFullscreen
import uk.brinerix.template.extensions.setVisible
import uk.brinerix.template.mvp.base.BasePresenter

class PlayerSettingsDialogFragment : DialogFragment() {
    /**
     * Set only by newInstance. An instance that the system recreates with the no-argument
     * constructor leaves it uninitialised.
     */
    private lateinit var videoView: MultiPlayerView
    private var subTitleListener: SubTitleListener? = null

    interface SubTitleListener {
        fun subTitleOptionsSelected()
    }

    fun hideClosedCaption() {
        videoView.hideSubtitles()
    }

    fun showClosedCaption() {
        videoView.showSubtitles()
    }

    fun isClosedCaptioningEnabled() = videoView.isSubtitlesEnabled()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is used as the listener only if it implements SubTitleListener; otherwise
        // accepting a picker just dismisses the dialog.
        if (context is SubTitleListener) {
            subTitleListener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.color.color_no_1)
        // The title feature is removed here, before the dialog receives its content, as Dialog
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_player_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = BasePresenter.getInstance()

        requireView().findViewById<TextView>(R.id.title_settings_tv).apply {
            text = manager.loadString(getString(R.string.settings_key))
        }

        val subtitleBt = requireView().findViewById<Button>(R.id.subtitles_bt).apply {
            text = manager.loadString(getString(R.string.subtitles_key))
        }

        val audioBt = requireView().findViewById<Button>(R.id.audio_bt).apply {
            text = manager.loadString(getString(R.string.audio_key))
        }

        val videoBt = requireView().findViewById<Button>(R.id.video_bt).apply {
            text = manager.loadString(getString(R.string.video_key))
        }

        // Each button is shown only when the player reports matching audio tracks, video qualities
        // or subtitles. Without a player, all three keep their layout visibility.
        if (::videoView.isInitialized) {
            audioBt.setVisible(videoView.hasAudioTracks)
            videoBt.setVisible(videoView.hasVideoQuality)
            subtitleBt.setVisible(videoView.hasSubtitles)
        }

        // Both pickers share this one callbacks object: onAccept notifies the listener and then
        // dismisses, while onCancel only dismisses.
        val callbacks = object : PlayerSettingsCallbacks {
            override fun onAccept() {
                subTitleListener?.subTitleOptionsSelected()
                dismiss()
            }

            override fun onCancel() {
                dismiss()
            }
        }

        audioBt.setOnClickListener {
            if (::videoView.isInitialized) {
                videoView.showAudioLanguageDialog(callbacks)
            }
        }

        // Clicking the video button intentionally does nothing
        videoBt.setOnClickListener { }

        subtitleBt.setOnClickListener {
            if (::videoView.isInitialized) {
                videoView.showSubtitlesLanguageDialog(callbacks)
            }
        }

        requireView().findViewById<TextView>(R.id.close_button).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Applied in onStart, once the dialog window exists, to fix its width to
        // popup_content_width while the height wraps the content.
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.popup_content_width), ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Restores fullscreen on the host before the base dismissal runs. A host that is not an
        // AppCompatActivity is left as it is.
        val activity = activity as? AppCompatActivity
        activity?.setFullscreen()
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(multiPlayerView: MultiPlayerView): PlayerSettingsDialogFragment {
            val fragment = PlayerSettingsDialogFragment()
            fragment.videoView = multiPlayerView
            return fragment
        }
    }
}
