/*
 * Builds Glide RequestOptions that share one drawable for placeholder and error, then add cache
 * settings or a crop-and-round transform, and uses them to load a URL into an ImageView. display
 * and displayS differ only in the scaling applied before the corners are rounded. Two file helpers
 * sit beside them: one Base64-encodes a local image, and the other copies a stream into a file and
 * then asks the media scanner to index it.
 */
package com.yw.benefit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageDisplay {

    /**
     * The same resource id goes to placeholder and error(). dontAnimate makes the loaded image replace
     * it without a transition.
     */
    fun getOption(img: Int): RequestOptions {
        val optionBuilder = RequestOptions()
        optionBuilder.placeholder(img)
            .error(img)
            .dontAnimate()
        return optionBuilder
    }

    fun sourceOption(img: Int): RequestOptions {
        val optionBuilder = getOption(img)
        // Memory caching stays on, and only the decoded, transformed resource is written to disk,
        // not the source data.
        optionBuilder.skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        return optionBuilder
    }

    fun skipOption(img: Int): RequestOptions {
        val optionBuilder = getOption(img)
        // dontTransform drops any transformation so the image is shown as decoded, while AUTOMATIC
        // lets Glide choose what to cache on disk.
        optionBuilder
            .dontTransform()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        return optionBuilder
    }

    /**
     * Inside this function, the one-argument RoundedCorners call resolves to Glide's class
     * constructor, not this two-argument function. Transformations run in order, so the rounding
     * comes after CenterCrop().
     */
    fun RoundedCorners(corners:Int,img: Int): RequestOptions {
        val optionBuilder = getOption(img)
        optionBuilder.transform(CenterCrop(),RoundedCorners(corners))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        return optionBuilder
    }

    fun display(img: ImageView?, url: Any?,corners:Int, img2: Int = 0) {
        // The view must not be null, because the !! throws before any load starts. corners is the
        // Glide rounding radius in pixels.
        Glide.with(img!!.context)
            .load(url)
            .apply(RoundedCorners(corners,img2))
            .into(img)
    }

    fun RoundedSCorners(corners:Int,img: Int): RequestOptions {
        val optionBuilder = getOption(img)
        // CenterInside fits the image inside the view without cropping, so the corners are rounded
        // on the fitted image. No cache settings are added here, so Glide's defaults apply.
        optionBuilder.transform(CenterInside(), RoundedCorners(corners))
        return optionBuilder
    }

    fun displayS(img: ImageView?, url: Any?,corners:Int, img2: Int = 0) {
        Glide.with(img!!.context)
            .load(url)
            .apply(RoundedSCorners(corners,img2))
            .into(img)
    }

    /**
     * 将本地图片文件转换成可传输的字符串
     * @return  转换后的字符串
     */
    fun imageToBase64(imgPath: String?): String? {
        // A null or empty path returns null at once. A missing or unreadable file is caught below
        // and also gives null.
        if (TextUtils.isEmpty(imgPath)) {
            return null
        }
        var inputStream: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            inputStream = FileInputStream(imgPath)
            // The buffer is sized from available() and filled with a single read call.
            data = ByteArray(inputStream.available())
            inputStream.read(data)
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            result = Base64.encodeToString(data, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun onFile2Gallery(inputStream: InputStream, context: Context, path: String, name: String):File?{
        var file: File?=null
        try {
            val appDir = File(path)
            if (!appDir.exists()) {
                appDir.mkdirs()
            }
            // path and name are joined with no separator, so path must end with one; for example,
            // "imgs/" plus "a.jpg" gives "imgs/a.jpg".
            file = File(path + name)
            // An existing file is deleted and then recreated, so saving under the same name
            // overwrites it.
            if (file.exists()!!) {
                file.delete()
            }
            file.createNewFile()
            val out = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream. The
                // input stream is not closed here, so the caller still owns it.
                var len = inputStream.read(buffer)
                while (len != -1) {
                    out.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }
                out.flush()
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
         // 最后通知图库更新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
        return file
    }
}
