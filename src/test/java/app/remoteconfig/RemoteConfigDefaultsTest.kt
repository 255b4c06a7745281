package app.remoteconfig

import com.`in`.w3d.AppTestSupport
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote config built on FirebaseRemoteConfig.getInstance() (as app/di ServiceFactory 11, 26)
 * answers from the defaults XML, and with the caller's default for a key the XML leaves out.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigDefaultsTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun answersFromTheDefaultsXml() {
        val config = RemoteConfigImpl(FirebaseRemoteConfig.getInstance())

        assertEquals("https://api.example/", config.getString(RemoteConfigKey.BASE_URL, "https://api.example/"))
        assertEquals("http://localhost:8080/files", config.getString(RemoteConfigKey.PROFILE_PIC_BUCKET_URL, "https://cdn.example"))
        assertEquals("page", config.getString(RemoteConfigKey.FACEBOOK_PAGE_ID, "page"))
    }
}
