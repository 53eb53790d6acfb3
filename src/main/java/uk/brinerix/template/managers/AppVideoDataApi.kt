package uk.brinerix.template.managers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.brinerix.multiplayerview.data.VideoDataApi
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepositoryImpl

/**
 * The player library's source of fresh video data: the CMS's download video info of the stored
 * asset and stream, whose url replaces the stored one.
 */
class AppVideoDataApi : VideoDataApi {
    override suspend fun fetchVideoDataFromApi(videoData: VideoData): VideoData? {
        val presenter = BasePresenter.getInstance()
        val response = withContext(Dispatchers.IO) {
            CmsRepositoryImpl().fetchDownloadVideo(
                presenter.authToken,
                presenter.appLanguage,
                "android",
                ApiUtils.deviceLayout,
                videoData.assetId.toString(),
                videoData.videoId.toString(),
                videoData.playlistId
            ).blockingGet()
        }
        val stream = response.data ?: return null
        return videoData.copy(videoStreamURL = stream.url)
    }
}
