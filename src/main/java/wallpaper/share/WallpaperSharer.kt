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
import app.wallpaper.model.ThumbContentEmpty
import app.wallpaper.model.ThumbContentNetwork
import com.google.android.gms.internal.ads.Fc_2
import com.google.android.gms.internal.ads.qe_2
import g4.i_2
import g6.C_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p4.e_2
import p4.n_2
import r1.h_2
import U7.a_2
import V7.f_2

class WallpaperSharer(
    val context: Context,
    val cacheDir: Path,
    val appInfo: a_2,
    val imageLoader: i_2
) {
    suspend fun shareWallpaper(
        source: ThumbContent,
        packId: String
    ) {
        val streamUri =
            withContext(Dispatchers.IO) {
                val data =
                    when (source) {
                        is LocalLayerSource -> source.path.toFile()
                        is ThumbContentNetwork -> source.url
                        ThumbContentEmpty -> throw Exception("Wallpaper should have a valid thumb")
                    }

                val req =
                    qe_2(context).apply {
                        J = data
                        N = false
                    }.b()

                val wallpaperBmp =
                    when (val result = imageLoader.b(req)) {
                        is e_2 -> {
                            throw Exception("cannot download wallpaper bitmap")
                        }

                        is n_2 -> {
                            // Any other drawable type fails this cast, and the exception reaches
                            // the caller.
                            val wallpaperImage = result.a as BitmapDrawable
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
                val pathStrategy = FileProvider.c(context, "${context.packageName}.fileprovider")
                val canonicalPath =
                    try {
                        // The canonical form resolves links and dot segments, so the prefix
                        // comparison sees the real location.
                        imageFile.canonicalPath
                    } catch (e: IOException) {
                        throw IllegalArgumentException("Failed to resolve canonical path for $imageFile")
                    }
                var mostSpecific: Map.Entry<String, File>? = null
                for (root in pathStrategy.b.entries) {
                    val rootPath = root.value.path
                    // When several roots contain the file, the longest root path wins. With roots
                    // "/a" and "/a/cache", the file is mapped under "/a/cache".
                    if (h_2.a(canonicalPath, rootPath) &&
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
                Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build()
            }

        // Build the dynamic link parameters pointing to the shared wallpaper
        val dynamicLinks = appInfo as f_2
        val linkBundle = Bundle()
        val firebaseApp = dynamicLinks.c
        firebaseApp.a()
        linkBundle.putString("apiKey", firebaseApp.c.a)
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
        v7.f_2.c()
        val androidParameters = Bundle()
        val currentApp = v7.f_2.c()
        currentApp.a()
        androidParameters.putString("apn", currentApp.a.packageName)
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
            C_2.i(prefix)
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

        val intentBuilder = Fc_2(context)
        val intent = intentBuilder.F as Intent
        intent.setType("image/jpg")
        intentBuilder.I = null
        if (streamUri != null) {
            val streams = ArrayList<Uri>()
            intentBuilder.I = streams
            streams.add(streamUri)
        }
        val shareText: CharSequence = "Hey! Checkout this amazing wallpaper I found $linkUri"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        intentBuilder.G = "Share wallpaper via"
        val chooserIntent =
            intentBuilder.c()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)
    }
}
