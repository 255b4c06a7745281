/*
 * Computes a fingerprint of the app's own signing certificate. getSignatureHash reads the package
 * signature and parses it as an X.509 certificate. It digests the certificate's encoding with
 * SHA-256 or SHA-1 and formats the bytes through toHex as lowercase, colon-separated hex. Package
 * lookup, certificate and algorithm failures are printed, and the method returns null.
 */
package app.security

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

object SignatureHasher {

    /**
     * Byte array to hex
     * @param bytes byte to process
     * @return output as hex
     */
    fun toHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (i in bytes.indices) {
            // A negative byte is sign-extended, so -1 gives ffffffff and the next steps cut it to
            // ff, while 5 gives 5 and is padded to 05.
            var h = Integer.toHexString(bytes[i].toInt())
            val l = h.length
            if (l == 1) h = "0$h"
            if (l > 2) h = h.substring(l - 2, l)
            h = h.uppercase()
            builder.append(h)
            if (i < bytes.size - 1) builder.append(':')
        }
        // Each pair is uppercased, but the whole string is lowercased at the end, so bytes 0x0A
        // and 0xFF yield 0a:ff.
        return builder.toString().lowercase(Locale.getDefault())
    }

    fun getSignatureHash(context: Context, useSha256: Boolean): String? {
        var hash: String? = null
        try {
            @Suppress("DEPRECATION")
            val packageInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION")
            val signature: Signature = packageInfo.signatures!![0]
            val publicKey: ByteArray = signature.toByteArray()
            val stream: InputStream = ByteArrayInputStream(publicKey)
            val cf: CertificateFactory = CertificateFactory.getInstance("X509")
            val pubKey = cf.generateCertificate(stream) as X509Certificate
            val md: MessageDigest
            var digest: ByteArray? = null
            if (useSha256) {
                md = MessageDigest.getInstance("SHA-256")
                digest = md.digest(pubKey.encoded)
            } else {
                md = MessageDigest.getInstance("SHA1")
                digest = md.digest(pubKey.encoded)
            }
            hash = toHex(digest)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return hash
    }

}
