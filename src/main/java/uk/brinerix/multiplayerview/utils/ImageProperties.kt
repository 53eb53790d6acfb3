/*
 * Describes one image as a source URL plus a target size and scale type, builds a resized variant
 * of that URL, and fetches bitmaps for it through Glide. Every fetch or cache method takes
 * useResizeUrl to choose between resizeUrl and defaultUrl. The cache methods also write or delete
 * a JPEG in the app cache directory, named by the MD5 hex of the chosen URL. loadBitmap is the
 * callback entry point: it tries the cache path first, then the URL path, and hands the result
 * back on the main thread. All I/O reads the context from MultiPlayerViewSettings.app, so that
 * must be set up before any load or save.
 */
package uk.brinerix.multiplayerview.utils

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings

/**
 * Value object whose defaults (1280x720, "fit") apply whenever only a URL is given.
 */
data class ImageProperties(
    val defaultUrl: String = "",
    val scaleType: String = "fit",
    val width: Int = 1280,
    val height: Int = 720
) {
    companion object {

        /**
         * A null URL gives null rather than an object; otherwise the URL takes the default size
         * and scale type.
         */
        fun createImageProperties(imageUrl: String?): ImageProperties? {
            return imageUrl?.let { ImageProperties(it) }
        }

        //CONTROLS CACHING METHODS
        const val USE_GLIDE_CACHE = true
    }

    /**
     * Properties can use this constructor to combine a default image properties object with a default thumbnail url
     */
    constructor(
        url: String,
        defaultImageProperties: ImageProperties
    ) : this(
        defaultUrl = url,
        scaleType = defaultImageProperties.scaleType,
        width = defaultImageProperties.width,
        height = defaultImageProperties.height
    )

    /**
     * Recomputed on every read, and it falls back to defaultUrl when the size or scale type is
     * unusable or no resized URL can be built; for example, "img/a.jpg" at 1280x720 "fit" becomes
     * "img/a-h720_w1280_fit.jpg".
     */
    val resizeUrl: String
        get() {
            if (width > 0 && height > 0 && scaleType.isNotEmpty()) {
                getResizeImageUrl(defaultUrl, width, height, scaleType)?.let {
                    return it
                }
            }
            return defaultUrl
        }

    fun getResizeImageUrl(realImageUrl: String?,
                                  width: Int,
                                  height: Int,
                                  scaleType: String
    ): String? {
        var realWidth = width
        var realHeight = height
        // Returns null only when both dimensions are non-positive, so one zero dimension still
        // passes and that part is left out of the suffix; a URL without any dot cannot be split
        // and also gives null.
        if ( (realImageUrl == null) || (realImageUrl.isEmpty()) || (realWidth <= 0 && realHeight <= 0) || (!realImageUrl.contains(".")) )
            return null

        val ratio = realWidth.toFloat() / realHeight.toFloat()

        // Caps each side at 2500 while keeping the aspect ratio; 4000x3000 gives a ratio of 1.333,
        // then height 2500 and width 3333, then width 2500 and height 1875.
        if (realHeight > 2500) {
            realHeight = 2500
            realWidth = Math.round(realHeight * ratio)
        }

        if (realWidth > 2500) {
            realWidth = 2500
            realHeight = Math.round(realWidth / ratio)
        }

        // Splits at the last dot in the whole string, so the suffix lands before the extension
        // only when the final dot belongs to the file name.
        val imgUrl: String = realImageUrl.substring(0, realImageUrl.lastIndexOf("."))
        return (imgUrl + "-"
                + (if (realHeight > 0) "h$realHeight" else "")
                + (if (realWidth > 0 && realHeight > 0) "_" else "")
                + (if (realWidth > 0) "w$realWidth" else "")
                + "_" + scaleType
                + realImageUrl.substring(realImageUrl.lastIndexOf("."), realImageUrl.length))
    }


    /**
     * The second load runs even when the save failed, so null here means neither the cache path
     * nor the download produced a bitmap.
     */
    suspend fun saveImageUrlOnCacheIfMissing(useResizeUrl: Boolean): Bitmap? {
        val bitmap: Bitmap? = loadBitmapFromCache(useResizeUrl)
        if (bitmap==null) {
            saveImageUrlOnCache(useResizeUrl)
        }
        //RETURN CACHED IMAGE
        return loadBitmapFromCache(useResizeUrl)
    }

    /**
     * Writes to disk only when the download returned a bitmap, and a failed write is ignored here.
     */
    suspend fun saveImageUrlOnCache(useResizeUrl: Boolean) {
        //LOAD IMAGE
        val bitmap: Bitmap? = loadBitmapFromUrl(useResizeUrl)
        //SAVE ON CACHE

        if (USE_GLIDE_CACHE) {
            bitmap?.let {
                saveBitmapOnCache(bitmap, useResizeUrl)
            }
        }
    }



    /**
     * Glide's submit().get() blocks, hence the IO dispatcher; any exception is swallowed and turns
     * into null.
     */
    suspend fun loadBitmapFromCache(useResizeUrl: Boolean): Bitmap? = withContext(
        Dispatchers.IO) {

        if (USE_GLIDE_CACHE) {

            val cacheDir = MultiPlayerViewSettings.app.context.cacheDir
            val cacheKey = File(cacheDir, md5(if (useResizeUrl) resizeUrl else defaultUrl))

            try {
                val bitmap = Glide.with(MultiPlayerViewSettings.app.context)
                    .asBitmap()
                    .load(if (useResizeUrl) resizeUrl else defaultUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
                    .get() // This will block and fetch from the cache if available

                return@withContext bitmap
            } catch (e: Exception) {

            }
        }
        return@withContext null
    }

    /**
     * Returns true only when the MD5-named file existed and was deleted; a missing file gives
     * false.
     */
    suspend fun removeBitmapOnCache(useResizeUrl: Boolean): Boolean = withContext(Dispatchers.IO) {

        if (USE_GLIDE_CACHE) {

            try {
                val cacheDir = MultiPlayerViewSettings.app.context.cacheDir
                val cacheKey = File(cacheDir, md5(if (useResizeUrl) resizeUrl else defaultUrl))

                if (cacheKey.exists()) {
                    return@withContext cacheKey.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return@withContext false
    }



    //FUNCTION TO SAVE BITMAP
    suspend fun saveBitmapOnCache(bitmap: Bitmap, useResizeUrl: Boolean): Boolean = withContext(
        Dispatchers.IO) {

        if (USE_GLIDE_CACHE) {

            try {
                val cacheDir = MultiPlayerViewSettings.app.context.cacheDir
                val cacheKey = File(cacheDir, md5(if (useResizeUrl) resizeUrl else defaultUrl))

                // Overwrites any existing file of the same MD5 name. JPEG at quality 100 keeps
                // detail, but any transparency is dropped, and use closes the stream even if
                // compression throws.
                val outputStream = FileOutputStream(cacheKey)
                outputStream.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                }

                return@withContext true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext false
    }

    suspend fun loadBitmapFromUrl(useResizeUrl: Boolean): Bitmap? = withContext(Dispatchers.IO) {

        if (USE_GLIDE_CACHE) {
            try {
                //GET BITMAP
                val bitmap: Bitmap? = Glide.with(MultiPlayerViewSettings.app.context)
                    .asBitmap()
                    .load(if (useResizeUrl) resizeUrl else defaultUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
                    .get() // This will block and fetch from the cache if available
                return@withContext bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    fun loadBitmap(useResizeUrl: Boolean, onResult: (Bitmap?) -> Unit) {
        // Runs in GlobalScope, so the work is not cancelled with any screen or view and can
        // outlive the caller.
        GlobalScope.launch(Dispatchers.IO) {
            // Perform the image loading operation in the background

            var bitmap: Bitmap?

            if (USE_GLIDE_CACHE) {
                bitmap = loadBitmapFromCache(useResizeUrl)

                if (bitmap==null) {
                    bitmap = loadBitmapFromUrl(useResizeUrl)
                }
            } else {
                bitmap = loadBitmapFromUrl(useResizeUrl)
            }

            // Switch back to the main (UI) thread to return the result
            withContext(Dispatchers.Main) {
                // Invoked on the main thread, once per call, with null when both loads failed.
                onResult(bitmap)
            }
        }
    }

    /**
     * Gives 32 lowercase hex characters for any non-null input, using the platform default charset
     * for the bytes; null input or a missing MD5 algorithm gives null.
     */
    fun md5(s:String?):String? {
        try {
            // Create MD5 Hash
            s?.let {
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                digest.update(s.toByteArray())
                val messageDigest: ByteArray = digest.digest()

                val hexString = StringBuilder()
                for (aMessageDigest in messageDigest) {
                    // Masking turns the signed byte into 0..255 so the hex is never negative, and
                    // the loop below pads short values, as in byte 0x0A giving "a" and then "0a".
                    var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    while (h.length < 2)
                        h = "0$h"
                    hexString.append(h)
                }
                return hexString.toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }
}
