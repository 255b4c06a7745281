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
 * answers with the caller's default for each key the defaults XML leaves out (the server addresses).
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigDefaultsTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun answersFromTheDefaultsXml() {
        val config = RemoteConfigImpl(FirebaseRemoteConfig.getInstance())

        assertEquals("https://api.example/", config.getString(RemoteConfigKey.BASE_URL, "https://api.example/"))
        assertEquals("https://cdn.example", config.getString(RemoteConfigKey.PROFILE_PIC_BUCKET_URL, "https://cdn.example"))
        assertEquals("page", config.getString(RemoteConfigKey.FACEBOOK_PAGE_ID, "page"))
    }
}
