@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.animation

import app.navigation2.AccountScreen
import app.navigation2.BuyPremiumSheet
import app.navigation2.Destination
import app.navigation2.FavouritesScreen
import app.navigation2.FeedDestination
import app.navigation2.HomeScreen
import app.navigation2.InHouseDestination
import app.navigation2.LoginSheet
import app.navigation2.NotificationScreen
import app.navigation2.PostsScreen
import app.navigation2.ProfileDestination
import app.navigation2.SettingsScreen
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json

/**
 * Lazy initializer selected by kind. Kind 6 is a Json; kinds 11 to 22 build the serializers of the navigation routes
 * that are Java objects (each object reads its serializer through a lazy of this factory).
 */
class LazyProviderFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // The Json ComponentHub (app/di ServiceFactory 21) reads the old saved user with.
            6 -> Json { ignoreUnknownKeys = true }
            // Destination is abstract, so its serializer is the polymorphic one.
            11 -> PolymorphicSerializer(Destination::class)
            12 -> ObjectSerializer("com.parallax.core.navigation.HomeRoutes.Feed", FeedDestination.INSTANCE, emptyArray())
            13 -> ObjectSerializer("com.parallax.core.navigation.HomeRoutes.InHouse", InHouseDestination.INSTANCE, emptyArray())
            14 -> ObjectSerializer("com.parallax.core.navigation.HomeRoutes.Profile", ProfileDestination.INSTANCE, emptyArray())
            15 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.Account", AccountScreen.INSTANCE, emptyArray())
            16 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.BuyPremiumSheet", BuyPremiumSheet.INSTANCE, emptyArray())
            17 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.Favourites", FavouritesScreen.INSTANCE, emptyArray())
            18 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.Home", HomeScreen.INSTANCE, emptyArray())
            19 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.LoginSheet", LoginSheet.INSTANCE, emptyArray())
            20 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.Notification", NotificationScreen.INSTANCE, emptyArray())
            21 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.Posts", PostsScreen.INSTANCE, emptyArray())
            22 -> ObjectSerializer("com.parallax.core.navigation.MainRoutes.Settings", SettingsScreen.INSTANCE, emptyArray())
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
