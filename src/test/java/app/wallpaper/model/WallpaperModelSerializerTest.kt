/*
 * Decodes a user wallpaper from JSON through KeyedItem's polymorphic serializer, where each "type"
 * field picks the subclass. The JSON has one depth-image layer and no depthType or tags. The test
 * checks the derived depthType and the default empty tags, then that encoding leaves out depthType
 * and isPrivate and still decodes to an equal item. Last, it checks that a depthType differing
 * from the layers' one is written and survives the round trip.
 */
package app.wallpaper.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A user wallpaper stored as JSON through KeyedItem's serializer: depthType is left out when the
 * layers imply it, and restored from the layers on reading.
 */
class WallpaperModelSerializerTest {

    /**
     * The discriminator for network layer content, interpolated into both the content and
     * depthContent objects below.
     */
    private val network = "com.parallax.data.wallpaper.model.LayerContent.Network"

    private val json = """
        {"type":"com.parallax.data.wallpaper.model.WallpaperModel.User","name":"Sea","key":"k1",
         "layerInfo":[{"type":"com.parallax.data.wallpaper.model.LayerInfo.DepthImage",
           "content":{"type":"$network","url":"https://h/a.png","miniUrl":"https://h/a_m.png"},
           "depthContent":{"type":"$network","url":"https://h/d.png","miniUrl":"https://h/d_m.png"},
           "depthGyro":0.5}],
         "thumbContent":{"type":"com.parallax.data.wallpaper.model.ThumbContent.Network","url":"https://h/t.jpg"},
         "uploadDateTime":1700000000000,"downloads":3,"likes":4,"comments":5,"isLiked":true,
         "user":{"profilePicUrl":"p","name":"Ann","userId":"u1","postCount":1,"likeCount":2,
           "followersCount":3,"followingsCount":4,"isFollowed":false}}
    """

    @Test
    fun depthTypeComesFromLayersAndRoundTrips() {
        val item = Json.decodeFromString(KeyedItem.serializer(), json)

        assertTrue(item is WallpaperModel)
        // No depthType in the JSON, so it comes from the single DepthImage layer, which yields
        // WAL_4D.
        assertEquals(DepthType.WAL_4D, item.depthType)
        // A missing tags field decodes to an empty list.
        assertEquals(listOf<String>(), item.tags)

        val encoded = Json.encodeToString(KeyedItem.serializer(), item)
        // Left out because it equals what the layers imply, and restored on decode, as the
        // equality below shows.
        assertFalse(encoded.contains("depthType"))
        assertFalse(encoded.contains("isPrivate"))
        assertEquals(item, Json.decodeFromString(KeyedItem.serializer(), encoded))

        // A depthType the layers do not imply is written and read back.
        (item as WallpaperModel).depthType = DepthType.WAL_3D
        val overridden = Json.decodeFromString(KeyedItem.serializer(), Json.encodeToString(KeyedItem.serializer(), item))
        // WAL_3D differs from the layers' WAL_4D, so it is written out and read back.
        assertEquals(DepthType.WAL_3D, overridden.depthType)
    }
}
