package wallpaper.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.ThumbContent
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.ThumbContentNetwork
import androidx.core.app.ShareCompat
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperSharer(
    val context: Context,
    val cacheDir: Path,
    val appInfo: FirebaseDynamicLinks,
    val imageLoader: ImageLoader
) {
    suspend fun shareWallpaper(
        source: ThumbContent,
        packId: String
    ) {
        val streamUri =
            withContext(Dispatchers.IO) {
                val data =
                    when (source) {
                        is LocalLayerSource -> source.filePath.toFile()
                        is ThumbContentNetwork -> source.url
                        NoThumbContent -> throw Exception("Wallpaper should have a valid thumb")
                    }

                val req =
                    ImageRequest.Builder(context).apply {
                        data(data)
                        allowHardware(false)
                    }.build()

                val wallpaperBmp =
                    when (val result = imageLoader.execute(req)) {
                        is ErrorResult -> {
                            throw Exception("cannot download wallpaper bitmap")
                        }

                        is SuccessResult -> {
                            // Any other drawable type fails this cast, and the exception reaches
                            // the caller.
                            val wallpaperImage = result.drawable as BitmapDrawable
                            wallpaperImage.bitmap
                        }
                    }

                // Save the bitmap to a file in a shared directory
                val imageFile = File(cacheDir.toFile(), "shared_image.jpg")
                // The fixed file name means each share overwrites the previous image.
                FileOutputStream(imageFile).use { out ->
                    wallpaperBmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }

                // Get content URI using FileProvider: pick the most specific configured root that holds the file
                val pathStrategy = FileProvider::class.java.getDeclaredMethod("getPathStrategy", Context::class.java, String::class.java, Int::class.java)
                    .apply { isAccessible = true }.invoke(null, context, "${context.packageName}.fileprovider", 0)!!
                val canonicalPath =
                    try {
                        // The canonical form resolves links and dot segments, so the prefix
                        // comparison sees the real location.
                        imageFile.canonicalPath
                    } catch (e: IOException) {
                        throw IllegalArgumentException("Failed to resolve canonical path for $imageFile")
                    }
                var mostSpecific: Map.Entry<String, File>? = null
                @Suppress("UNCHECKED_CAST")
                for (root in (pathStrategy.javaClass.getDeclaredField("mRoots").apply { isAccessible = true }.get(pathStrategy) as HashMap<String, File>).entries) {
                    val rootPath = root.value.path
                    // When several roots contain the file, the longest root path wins. With roots
                    // "/a" and "/a/cache", the file is mapped under "/a/cache".
                    if (canonicalPath.startsWith(rootPath) &&
                        (mostSpecific == null || rootPath.length > mostSpecific.value.path.length)
                    ) {
                        mostSpecific = root
                    }
                }
                if (mostSpecific == null) {
                    throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
                }
                val rootPath = mostSpecific.value.path
                val relativePath =
                    if (rootPath.endsWith("/")) {
                        canonicalPath.substring(rootPath.length)
                    } else {
                        canonicalPath.substring(rootPath.length + 1)
                    }
                // Slashes in the relative path stay unescaped so nested folders remain separate
                // segments, while the root key is encoded whole, giving for example
                // "k/shared_image.jpg".
                val encodedPath = Uri.encode(mostSpecific.key) + "/" + Uri.encode(relativePath, "/")
                Uri.Builder().scheme("content").authority(pathStrategy.javaClass.getDeclaredField("mAuthority").apply { isAccessible = true }.get(pathStrategy) as String).encodedPath(encodedPath).build()
            }

        // Build the dynamic link parameters pointing to the shared wallpaper
        val dynamicLinks = appInfo as FirebaseDynamicLinksImpl
        val linkBundle = Bundle()
        val firebaseApp = dynamicLinks.firebaseApp
        firebaseApp.options
        linkBundle.putString("apiKey", firebaseApp.options.apiKey)
        val parameters = Bundle()
        linkBundle.putBundle("parameters", parameters)
        parameters.putParcelable("link", Uri.parse("https://app.example/$packId"))
        val domainUriPrefix = "https://links.app.example"
        // These are whole-string matches. The prefix used here matches neither pattern, so only
        // "domainUriPrefix" is stored.
        if (domainUriPrefix.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")) ||
            domainUriPrefix.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$"))
        ) {
            linkBundle.putString("domain", domainUriPrefix.replace("https://", ""))
        }
        linkBundle.putString("domainUriPrefix", domainUriPrefix)
        FirebaseApp.getInstance()
        val androidParameters = Bundle()
        val currentApp = FirebaseApp.getInstance()
        currentApp.options
        androidParameters.putString("apn", currentApp.applicationContext.packageName)
        // putAll copies the keys into "parameters" itself instead of nesting a bundle, so they end
        // up as top-level query parameters.
        parameters.putAll(androidParameters)
        val analyticsParameters = Bundle()
        analyticsParameters.putString("utm_source", "Wallpaper Share")
        parameters.putAll(analyticsParameters)

        // The prefix is set just above, so this only throws if that literal becomes empty.
        if (TextUtils.isEmpty(linkBundle.getString("domainUriPrefix")) &&
            linkBundle.getParcelable<Uri>("dynamicLink") == null
        ) {
            throw IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().")
        }
        if (TextUtils.isEmpty(linkBundle.getString("domainUriPrefix")) &&
            linkBundle.getParcelable<Uri>("dynamicLink") == null
        ) {
            throw IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().")
        }
        var linkUri = linkBundle.getParcelable<Uri>("dynamicLink")
        if (linkUri == null) {
            val uriBuilder = Uri.Builder()
            val prefix = linkBundle.getString("domainUriPrefix")
            Preconditions.checkNotEmpty(prefix)
            val prefixUri = Uri.parse(prefix)
            uriBuilder.scheme(prefixUri.scheme)
            uriBuilder.authority(prefixUri.authority)
            uriBuilder.path(prefixUri.path)
            val linkParameters: BaseBundle? = linkBundle.getBundle("parameters")
            if (linkParameters != null) {
                for (key in linkParameters.keySet()) {
                    val value = linkParameters.get(key)
                    if (value != null) {
                        // Every entry of "parameters", including "apn" and "utm_source", becomes a
                        // query parameter on the prefix URI, in the bundle's key iteration order.
                        uriBuilder.appendQueryParameter(key, value.toString())
                    }
                }
            }
            linkUri = uriBuilder.build()
        }

        val intentBuilder = ShareCompat.IntentBuilder(context)
        val intent = intentBuilder.intent
        intent.setType("image/jpg")
        intentBuilder.setStream(null)
        if (streamUri != null) {
            val streams = ArrayList<Uri>()
            streams.add(streamUri)
            intentBuilder.setStream(streamUri)
        }
        val shareText: CharSequence = "Hey! Checkout this amazing wallpaper I found $linkUri"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        intentBuilder.setChooserTitle("Share wallpaper via")
        val chooserIntent =
            intentBuilder.createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)
    }
}
