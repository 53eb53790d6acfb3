package uk.brinerix.template.videoFeatures

import androidx.fragment.app.Fragment

/**
 * The base of the fragments that show videos (menu options, view all, details).
 */
open class AppVideoFeaturesFragment : Fragment()
