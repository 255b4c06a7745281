/*
 * Turns a base64 string holding an X.509-encoded RSA public key into a PublicKey. The parser sits
 * in the companion object, so it needs no holder instance. Key bytes that don't form a valid RSA
 * key spec raise an IOException, and a platform without RSA raises a RuntimeException.
 */
package app.billing

import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Helper for holding and parsing the public key
 */
class PublicKeyHolder(private val publicKey: String) {
    /**
     * Parses an RSA public key from a base64-encoded DER (X.509) string.
     */
    companion object {
        @Throws(IOException::class)
        fun parseRsaPublicKey(base64PublicKey: String): PublicKey {
            return try {
                val decodedBytes = Base64.decode(base64PublicKey, Base64.DEFAULT)
                val keyFactory = KeyFactory.getInstance("RSA")
                // Decoded bytes that are not an RSA SubjectPublicKeyInfo structure make this throw
                // InvalidKeySpecException.
                keyFactory.generatePublic(X509EncodedKeySpec(decodedBytes))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IOException("Invalid key specification: $e")
            }
        }
    }
}
