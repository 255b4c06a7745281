/*
 * A callback that can also be called as a function with no arguments; each call builds a value
 * chosen by the index fixed at construction. Most indices build a kotlinx.serialization
 * SealedClassSerializer, which maps a base type to its subclasses and their serializers. Some
 * indices build an ObjectSerializer for a single object. Other indices return a Koin parameter
 * holder, a new ScreenState or Unit, and the rest throw IllegalStateException with a message that
 * names a missing dependency. The result is typed Any, so the compiler does not check which type a
 * given index yields.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.create

import callback.ActionCallback
import app.comment.CommentRepository
import app.comment.CommentRepository.Key.Comments
import app.comments.presentation.CommentsRoute
import details.DetailDefaults
import app.comments.presentation.LikesRoute
import app.comments.presentation.MainRoute
import app.comments.presentation.SharedResult
import premium.RotateEvent
import app.layers.LayerRef
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.AnimatedLayerSerializer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.DepthImageSerializer
import app.wallpaper.model.Effect
import app.wallpaper.model.EffectSerializer
import app.wallpaper.model.External
import app.wallpaper.model.ExternalContentSerializer
import app.wallpaper.model.Free
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerContent
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.LocalContentSerializer
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.LocalLayerSourceSerializer
import app.wallpaper.model.Network
import app.wallpaper.model.NetworkContentSerializer
import app.wallpaper.model.PaidWallpaperType
import app.wallpaper.model.PaidWallpaperTypeSerializer
import app.wallpaper.model.ThumbContent
import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.ThumbContentNetworkSerializer
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperLocalSerializer
import app.wallpaper.model.WallpaperModelHomeSerializer
import app.wallpaper.model.WallpaperType
import app.wallpaper.model.WallpaperUserSerializer
import app.resources.ButtonShape
import app.resources.IconResourceSerializer
import app.resources.Icon
import app.resources.Quantity
import app.resources.RawString
import app.resources.Resource
import app.resources.Text
import screen.ScreenState
import app.settings.MainScreen
import app.settings.Screen
import org.koin.core.parameter.parametersOf
import app.wallpaper2.SecondSource
import app.wallpaper2.FirstSource
import app.wallpaper2.SingleWallpaper
import app.wallpaper2.SingleWallpaperKeySerializer
import app.wallpaper2.FavouritesKey
import app.wallpaper2.FeedKey
import app.wallpaper2.InHouseKey
import app.wallpaper2.PostsKey
import app.wallpaper2.WallpaperKey

/**
 * index picks the branch in invoke. Values 0 to 28 each have their own branch. Any other value,
 * including a negative one, reaches the else branch, which throws "Nav Controller Not Provided".
 */
class RouteDescriptorFactory(val index: Int) : ActionCallback, () -> Any {
    /**
     * Nothing is kept between calls. Two invocations with the same index return separate but
     * equivalent objects, and an index that throws does so on every call.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Serial names are string constants that do not depend on the Kotlin package. They
                // must stay equal to the SerialName values on the subclasses (Main uses
                // com.parallax.create.CreateRoutes.Main) for encoded data to decode again.
                val descriptor = "com.parallax.create.CreateRoutes"
                val baseClass = CreateRoutes::class
                // subclasses and subclassSerializers are parallel arrays. Entry n of one pairs
                // with entry n of the other: Layer with LayerSerializer, Main with
                // Main.serializer() and Upload with Upload.serializer().
                val subclasses = arrayOf<KClass<out CreateRoutes>>(
                    CreateRoutes.Layer::class,
                    Main::class,
                    Upload::class
                )
                val subclassSerializers = arrayOf<KSerializer<out CreateRoutes>>(
                    LayerSerializer,
                    Main.serializer(),
                    Upload.serializer()
                )
                // The last argument is an empty array of class annotations. When encoding,
                // SealedClassSerializer picks the subclass serializer by the value's runtime
                // class; when decoding, it picks it by the serial name found in the input.
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            1 -> {
                val descriptor = "com.parallax.create.NavigationResults"
                val baseClass = NavigationResults::class
                val subclasses = arrayOf<KClass<out NavigationResults>>(
                    LayerResult::class
                )
                val subclassSerializers = arrayOf<KSerializer<out NavigationResults>>(
                    LayerResult.serializer()
                )
                // NavigationResults has only LayerResult registered, so encoding an instance of
                // any other subclass through this serializer fails with a serialization exception.
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            2 -> {
                // The serial name refers to a repository key while the Kotlin base is
                // WallpaperKey. Decoding matches subtypes by their serial names, not by these
                // Kotlin types.
                val descriptor = "com.parallax.data.wallpaper.WallpaperRepository.Key"
                val baseClass = WallpaperKey::class
                val subclasses = arrayOf<KClass<out WallpaperKey>>(
                    SecondSource::class,
                    FirstSource::class,
                    FavouritesKey::class,
                    FeedKey::class,
                    InHouseKey::class,
                    PostsKey::class,
                    SingleWallpaper::class
                )
                // SecondSource and FirstSource are objects, so they get ObjectSerializer instances
                // built inline under the names ...Key.Creations and ...Key.Downloads. Decoding
                // either name returns that same object instance.
                val subclassSerializers = arrayOf<KSerializer<out WallpaperKey>>(
                    ObjectSerializer(
                        "com.parallax.data.wallpaper.WallpaperRepository.Key.Creations",
                        SecondSource,
                        emptyArray()
                    ),
                    ObjectSerializer(
                        "com.parallax.data.wallpaper.WallpaperRepository.Key.Downloads",
                        FirstSource,
                        emptyArray()
                    ),
                    FavouritesKey.serializer(),
                    FeedKey.serializer(),
                    InHouseKey.serializer(),
                    PostsKey.serializer(),
                    SingleWallpaperKeySerializer
                )
                // The subclass array and the serializer array each hold seven entries. The
                // SealedClassSerializer constructor rejects arrays of unequal length.
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            3 -> {
                // Builds the same serializer as the first entry of case 2, on its own. Its serial
                // name and object must stay in step with that entry.
                ObjectSerializer(
                    "com.parallax.data.wallpaper.WallpaperRepository.Key.Creations",
                    SecondSource,
                    emptyArray()
                )
            }
            4 -> {
                // A standalone copy of the Downloads entry from case 2, which must keep the same
                // serial name.
                ObjectSerializer(
                    "com.parallax.data.wallpaper.WallpaperRepository.Key.Downloads",
                    FirstSource,
                    emptyArray()
                )
            }
            5 -> {
                val descriptor = "com.parallax.data.wallpaper.model.LayerContent"
                val baseClass = LayerContent::class
                // External, Local and Network pair in this order with ExternalContentSerializer,
                // LocalContentSerializer and NetworkContentSerializer. Reordering one array
                // without the other would pair a class with the wrong serializer.
                val subclasses = arrayOf<KClass<out LayerContent>>(
                    External::class,
                    Local::class,
                    Network::class
                )
                val subclassSerializers = arrayOf<KSerializer<out LayerContent>>(
                    ExternalContentSerializer,
                    LocalContentSerializer,
                    NetworkContentSerializer
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            6 -> {
                val descriptor = "com.parallax.data.wallpaper.model.LayerInfo"
                val baseClass = LayerInfo::class
                // DepthImage, Effect and AnimatedLayer pair by position with DepthImageSerializer,
                // EffectSerializer and AnimatedLayerSerializer.
                val subclasses = arrayOf<KClass<out LayerInfo>>(
                    DepthImage::class,
                    Effect::class,
                    AnimatedLayer::class
                )
                val subclassSerializers = arrayOf<KSerializer<out LayerInfo>>(
                    DepthImageSerializer,
                    EffectSerializer,
                    AnimatedLayerSerializer
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            7 -> {
                val descriptor = "com.parallax.data.wallpaper.model.ThumbContent"
                val baseClass = ThumbContent::class
                // ThumbContent has two registered subtypes. LocalLayerSource pairs with
                // LocalLayerSourceSerializer, and ThumbContentNetwork pairs with
                // ThumbContentNetworkSerializer.
                val subclasses = arrayOf<KClass<out ThumbContent>>(
                    LocalLayerSource::class,
                    ThumbContentNetwork::class
                )
                val subclassSerializers = arrayOf<KSerializer<out ThumbContent>>(
                    LocalLayerSourceSerializer,
                    ThumbContentNetworkSerializer
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            8 -> {
                val descriptor = "com.parallax.data.wallpaper.model.WallpaperModel"
                // The base class is KeyedItem, while the serial name refers to WallpaperModel.
                // WallpaperModel itself is one of the registered subclasses, and it pairs with
                // WallpaperUserSerializer.
                val baseClass = KeyedItem::class
                val subclasses = arrayOf<KClass<out KeyedItem>>(
                    WallpaperModelHome::class,
                    WallpaperLocal::class,
                    WallpaperModel::class
                )
                val subclassSerializers = arrayOf<KSerializer<out KeyedItem>>(
                    WallpaperModelHomeSerializer,
                    WallpaperLocalSerializer,
                    WallpaperUserSerializer
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            9 -> {
                val descriptor = "com.parallax.data.wallpaper.model.WallpaperModel.Home.WallpaperType"
                val baseClass = WallpaperType::class
                val subclasses = arrayOf<KClass<out WallpaperType>>(
                    Free::class,
                    PaidWallpaperType::class
                )
                // Free is an object, so it gets an inline ObjectSerializer under the
                // ...WallpaperType.Free name. PaidWallpaperType uses its own serializer.
                val subclassSerializers = arrayOf<KSerializer<out WallpaperType>>(
                    ObjectSerializer(
                        "com.parallax.data.wallpaper.model.WallpaperModel.Home.WallpaperType.Free",
                        Free,
                        emptyArray()
                    ),
                    PaidWallpaperTypeSerializer
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            10 -> {
                // The standalone Free serializer must keep the same serial name as the inline
                // entry in case 9.
                ObjectSerializer(
                    "com.parallax.data.wallpaper.model.WallpaperModel.Home.WallpaperType.Free",
                    Free,
                    emptyArray()
                )
            }
            11 -> {
                val descriptor = "com.parallax.data.comment.CommentRepository.Key"
                val baseClass = CommentRepository.Key::class
                // CommentRepository.Key has one registered subtype, Comments, which uses its
                // generated serializer().
                val subclasses = arrayOf<KClass<out CommentRepository.Key>>(
                    Comments::class
                )
                val subclassSerializers = arrayOf<KSerializer<out CommentRepository.Key>>(
                    Comments.serializer()
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            12 -> {
                // Returns a Koin ParametersHolder that holds the single value RotateEvent, not a
                // serializer.
                parametersOf(RotateEvent)
            }
            13 -> {
                val descriptor = "com.parallax.presentation.details.DetailRoutes"
                // Registered under the DetailRoutes serial name with SharedResult as the base.
                // CommentsRoute, LikesRoute and MainRoute each pair with their own generated
                // serializer().
                val baseClass = SharedResult::class
                val subclasses = arrayOf<KClass<out SharedResult>>(
                    CommentsRoute::class,
                    LikesRoute::class,
                    MainRoute::class
                )
                val subclassSerializers = arrayOf<KSerializer<out SharedResult>>(
                    CommentsRoute.serializer(),
                    LikesRoute.serializer(),
                    MainRoute.serializer()
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            14 -> {
                // Reads DetailDefaults.size for its side effect and yields Unit
                val size = DetailDefaults.size
                Unit
            }
            15 -> {
                // Each call builds a new ScreenState with its no-argument constructor, so separate
                // invocations never share one instance.
                ScreenState()
            }
            // This index has no value to give and throws on every call.
            16 -> throw IllegalStateException("Image Loader not provided")
            17 -> {
                val descriptor = "com.parallax.resources.IconResource"
                // Icon has a single registered subtype, ButtonShape, which pairs with
                // IconResourceSerializer under the IconResource serial name.
                val baseClass = Icon::class
                val subclasses = arrayOf<KClass<out Icon>>(
                    ButtonShape::class
                )
                val subclassSerializers = arrayOf<KSerializer<out Icon>>(
                    IconResourceSerializer
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            18 -> {
                val descriptor = "com.parallax.resources.TextResource"
                val baseClass = Text::class
                // Quantity, RawString and Resource pair by position with their generated
                // serializers under the TextResource serial name.
                val subclasses = arrayOf<KClass<out Text>>(
                    Quantity::class,
                    RawString::class,
                    Resource::class
                )
                val subclassSerializers = arrayOf<KSerializer<out Text>>(
                    Quantity.serializer(),
                    RawString.serializer(),
                    Resource.serializer()
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            19 -> {
                val descriptor = "com.parallax.settings.SettingsRoutes"
                val baseClass = Screen::class
                val subclasses = arrayOf<KClass<out Screen>>(
                    MainScreen::class
                )
                // MainScreen is reached through its INSTANCE field, so decoding
                // ...SettingsRoutes.Main returns that single instance.
                val subclassSerializers = arrayOf<KSerializer<out Screen>>(
                    ObjectSerializer(
                        "com.parallax.settings.SettingsRoutes.Main",
                        MainScreen.INSTANCE,
                        emptyArray()
                    )
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            20 -> {
                // This standalone serializer must keep the same serial name and instance as the
                // inline entry in case 19.
                ObjectSerializer(
                    "com.parallax.settings.SettingsRoutes.Main",
                    MainScreen.INSTANCE,
                    emptyArray()
                )
            }
            21 -> {
                val descriptor = "com.parallax.data.follow.FollowRepository.Key"
                // Both nested subtypes, LayerRef.Source and LayerRef.Other, are registered under
                // the FollowRepository.Key serial name, each with its generated serializer().
                val baseClass = LayerRef::class
                val subclasses = arrayOf<KClass<out LayerRef>>(
                    LayerRef.Source::class,
                    LayerRef.Other::class
                )
                val subclassSerializers = arrayOf<KSerializer<out LayerRef>>(
                    LayerRef.Source.serializer(),
                    LayerRef.Other.serializer()
                )
                SealedClassSerializer(descriptor, baseClass, subclasses, subclassSerializers, emptyArray())
            }
            // Indices 22 to 28 never return a value. Each throws IllegalStateException with a
            // message naming one missing theme value: colors, typography, spacings, border widths,
            // border radius, icon heights or shadows.
            22 ->
                throw IllegalStateException("No Colors provided")
            23 ->
                throw IllegalStateException("No Typography provided")
            24 ->
                throw IllegalStateException("No Spacings provided")
            25 ->
                throw IllegalStateException("No Border Widths provided")
            26 ->
                throw IllegalStateException("No Border Radius provided")
            27 ->
                throw IllegalStateException("No Icon Heights provided")
            28 ->
                throw IllegalStateException("No Shadows provided")
            else ->
                throw IllegalStateException("Nav Controller Not Provided")
        }
    }

}
