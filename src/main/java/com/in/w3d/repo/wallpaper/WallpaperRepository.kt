package app.repo.wallpaper

import app.ads.util.jsonify
import app.ads.util.objectify
import com.common.core.base.util.ext.safeApiCall
import com.`in`.w3d.model.ModelContainer
import app.model.Result2
import app.api.repo.LoginRepository
import app.api.repo.UserRepository
import com.`in`.w3d.repo.offers.OffersRepository
import app.util.AppUtils
import com.`in`.w3d.util.FeedTab
import app.util.WallpaperCategory
import com.`in`.w3d.util.WallpaperType
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.TimeUnit.HOURS
import kotlin.math.ceil

@Suppress("EXPERIMENTAL_API_USAGE")
class WallpaperRepository(
  private val memoryWallpaperRepo: WallpaperIndex,
  private val networkWallpaperRepo: ParallaxWallpaperRepository,
  private val offersRepo: OffersRepository,
  private val userRepository: UserRepository,
  private val localStorageWallpaperRepo: LocalStorageWallpaperRepo
) : LoginRepository {

  /**
   * Carries the query whose key list changed, not the wallpapers themselves; tryEmit() does not
   * suspend, so the non-suspending removeKeys and cacheWallpaper can send on it.
   */
  val wallpaperChannel = MutableSharedFlow<WallpaperQuery>(extraBufferCapacity = Channel.UNLIMITED)

  suspend fun getDownloaded(): Result2<List<ModelContainer<LWPModel>>> {
    val result = memoryWallpaperRepo.getWallpapers(WallpaperQuery.LocalQuery.instance)
    return when {
      result != null -> Result2.Success(result)
      else -> {
        // Loading from local storage fills the memory cache, so later calls are served from
        // memory.
        val queryResult = localStorageWallpaperRepo.getDownloaded()
        when {
          queryResult != null -> {
            memoryWallpaperRepo.replaceWallpapers(
                WallpaperQuery.LocalQuery.instance,
                queryResult,
                forceNotify = true
            )
            Result2.Success(queryResult)
          }
          else -> Result2.Error(Exception("No wallpapers in downloaded"))
        }
      }
    }
  }

  /**
   * fetch wallpapers liked by user with given id
   */
  suspend fun getFavoriteWallpapers(
    page: Int,
    pageSize: Int,
    userId: String
  ): Result2<List<ModelContainer<LWPModel>>> {

    // first try to retrieve wallpapers liked by user from memory
    val result = memoryWallpaperRepo.getWallpapers(WallpaperQuery.FavoriteQuery(userId))
    // Any cached list for this user is returned as is, so page and pageSize only matter on a cache
    // miss.
    return when {
      result != null -> Result2.Success(result)
      else -> {

        // memory fetch returned null that means we don't have any data from user
        // now we have to fetch feed wallpapers which are liked by given user id
        val response = safeApiCall(
            networkWallpaperRepo,
            FavoriteWallpapersFetcher(networkWallpaperRepo, page, pageSize, userId)
        )
        when (response) {
          is Result2.Success -> {
            val success = response.data
            val data = success.response
            memoryWallpaperRepo.putWallpapers(WallpaperQuery.FavoriteQuery(userId), data)
            Result2.Success(data)
          }
          is Result2.Error -> response
        }
      }
    }
  }

  /*
   * First try the in-memory cache, then fetch from the network.
   */
  suspend fun getFeedWallpapers(
    offset: Int,
    pageSize: Int,
    feedTab: FeedTab,
    typeFilter: WallpaperType
  ): Result2<List<ModelContainer<LWPModel>>> {

    // On a cache hit, offset and pageSize are ignored.
    val result = memoryWallpaperRepo.getWallpapers(WallpaperQuery.FeedQuery(feedTab, typeFilter))
    val response: Result2<List<ModelContainer<LWPModel>>> = when {
      result != null -> Result2.Success(result)
      else -> when (val response = safeApiCall(
          networkWallpaperRepo, FeedWallpapersFetcher(
          networkWallpaperRepo,
          offset,
          pageSize,
          feedTab.code,
          typeFilter.code
      )
      )) {
        is Result2.Success -> {
          val data = response.data
          memoryWallpaperRepo.putWallpapers(WallpaperQuery.FeedQuery(feedTab, typeFilter), data.response)
          Result2.Success(data.response)
        }
        is Result2.Error -> Result2.Error(response.exception)
      }
    }

    // The offer step runs after both the cache hit and the network path.
    when (response) {
      is Result2.Success -> {
        val data = response.data
        val modelContainer = offersRepo.getModelContainer()
        if (modelContainer != null) {
          // The offer is inserted only for signed-out users. Its index comes from likeCountState,
          // and an index past the list size places the offer at the end.
          if (!userRepository.isSignedIn()) {
            if (offersRepo.likedState.value) {
              // the offer is inserted into the returned list itself
              @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
              (data as java.util.AbstractList<ModelContainer<LWPModel>>)
                  .add(offersRepo.likeCountState.value.coerceAtMost(data.size), modelContainer)
            }
          }
          // The offer container is cached by key even when it is not inserted, so
          // getWallpaperByKey can resolve it.
          memoryWallpaperRepo.putWallpaper(modelContainer)
        }
        return Result2.Success(data)
      }
      else -> {
        return response
      }
    }
  }

  /*
   * First tries the in-memory cache, then the saved data, and finally requests the latest
   * data from the server.
   */
  suspend fun getOfficial(
    feedTab: FeedTab,
    typeFilter: WallpaperType,
    category: WallpaperCategory
  ): Result2<List<ModelContainer<LWPModel>>> {

    // Lookup order is memory, then the JSON saved under "official_wallpapers", then the network.
    val result = memoryWallpaperRepo.getWallpapers(WallpaperQuery.LatestQuery.instance)
    val responseObj = when {
      result != null -> result
      else -> {
        // fall back on the saved data if any
        val savedData =
          AppUtils.getString("official_wallpapers", null)?.objectify<List<ModelContainer<LWPModel>>>(WallpaperListType.listType)

        // if no saved data, return null

        if (savedData != null) {
          memoryWallpaperRepo.replaceWallpapers(WallpaperQuery.LatestQuery.instance, savedData)
          savedData
        } else null
      }
    }

    val data = when (responseObj) {
      null -> {
        when (val response = safeApiCall(networkWallpaperRepo, OfficialWallpapersFetcher(networkWallpaperRepo))) {
          is Result2.Success -> {
            val data = response.data.response
            // Persisting the response lets a later call skip the network when memory is empty.
            AppUtils.putString("official_wallpapers", data.jsonify())
            memoryWallpaperRepo.replaceWallpapers(WallpaperQuery.LatestQuery.instance, data)
            data
          }
          else -> null
        }
      }
      else -> responseObj
    }
    return if (data != null) {
      val feedFiltered = mutableListOf<ModelContainer<LWPModel>>()
      data.forEach { wallpaperContainer ->
        wallpaperContainer.data
            ?.let {
              // TRENDING keeps every wallpaper, and other categories keep only wallpaperType 1.
              // Containers with null data are dropped here, so the data!! calls below cannot fail.
              if (category == WallpaperCategory.TRENDING || it.wallpaperType.toInt() == 1) {
                feedFiltered.add(wallpaperContainer)
              }
            }
      }

      val typeFiltered = feedFiltered.filter {
        return@filter when (typeFilter) {
          WallpaperType.ALL -> return@filter true
          WallpaperType.STATIC -> it.data!!.depthType.toInt() == 1
          WallpaperType.PARALLAX -> it.data!!.depthType.toInt() == 0
        }
      }

      // A mutable copy, so the offer can be inserted without touching the cached list.
      val sorted = typeFiltered.sortedWith(WallpaperComparator(feedTab)).toMutableList()
      if (!userRepository.isSignedIn()) {
        val modelContainer = offersRepo.getModelContainer()
        if (modelContainer != null) {
          if (category == WallpaperCategory.PREMIUM) {
            if (offersRepo.effectState.value) {
              // The index comes from commentCountState, and an index past the list size places
              // the offer at the end.
              sorted.add(offersRepo.commentCountState.value.coerceAtMost(sorted.size), modelContainer)
            }
          } else if (category == WallpaperCategory.TRENDING) {
            if (offersRepo.liveState.value) {
              // The index comes from downloadCountState, with the same bound as above.
              sorted.add(offersRepo.downloadCountState.value.coerceAtMost(sorted.size), modelContainer)
            }
          }

          memoryWallpaperRepo.putWallpaper(modelContainer)
        }
      }
      Result2.Success(ArrayList(sorted))

    } else {
      // Reached only when memory, saved data and the network all yield nothing.
      Result2.Error(Exception("Could not fetch from server"))
    }
  }

  /*
   * fetch wallpapers uploaded by user with given id
   */
  suspend fun getProfileWallpapers(
    page: Int,
    limit: Int,
    userId: String
  ): Result2<List<ModelContainer<LWPModel>>> {

    val result = memoryWallpaperRepo.getWallpapers(WallpaperQuery.ProfileQuery(userId))

    return when {
      result != null -> Result2.Success(result)
      else -> when (val response = safeApiCall(
          networkWallpaperRepo,
          ProfileWallpapersFetcher(networkWallpaperRepo, page, limit, userId)
      )) {
        is Result2.Success -> {
          val success = response.data
          val data = success.response
          memoryWallpaperRepo.putWallpapers(WallpaperQuery.ProfileQuery(userId), data)
          Result2.Success(data)
        }
        is Result2.Error -> response
      }
    }
  }

  /**
   * download a single wallpaper with given key
   * this method is called when we need to fetch a single wallpaper to view it's details,
   * the wallpaper could be missing from the in memory cache, therefore we check for null and
   * call a fetcher.
   */
  suspend fun getWallpaperByKey(key: String): Result2<ModelContainer<LWPModel>> {

    val result = memoryWallpaperRepo.modelsByKey[key]

    return when {
      result != null -> Result2.Success(result)
      else -> when (val response = safeApiCall(networkWallpaperRepo, SingleWallpaperFetcher(networkWallpaperRepo, key))) {
        is Result2.Success -> {
          val data = response.data
          val newResult = ModelContainer<LWPModel>()
          newResult.data = data
          newResult.type = 3
          memoryWallpaperRepo.putWallpaper(newResult)
          Result2.Success(newResult)
        }
        is Result2.Error -> response
      }
    }
  }

  /**
   * removes the key from the query and notifies change to data observers.
   * If used for deleting items, make sure to delete them in persistent storage too, using this
   * method won't delete the stored file if any.
   */
  fun removeKeys(key: String, keyType: QuerySource) {
    val list = arrayListOf(key)
    // removeAll edits the cached key lists in place and returns true only if something was
    // removed. Only the queries that actually lost the key are kept and notified.
    memoryWallpaperRepo.keysByQuery.filterKeys {
      it.source == keyType
    }.filter {
      it.value.removeAll(list)
    }.keys
        .forEach {
          wallpaperChannel.tryEmit(it)
        }
  }

  suspend fun searchFeedWallpapers(
    offset: Int,
    pageSize: Int,
    query: String
  ): Result2<List<ModelContainer<LWPModel>>> {

    val result = memoryWallpaperRepo.getWallpapers(WallpaperQuery.SearchQuery(query))

    return when {
      result != null -> Result2.Success(result)
      else -> when (val response = safeApiCall(
          networkWallpaperRepo,
          SearchFeedWallpapersFetcher(networkWallpaperRepo, offset, pageSize, query)
      )) {
        is Result2.Success -> {
          val data = response.data
          memoryWallpaperRepo.putWallpapers(WallpaperQuery.SearchQuery(query), data.response)
          Result2.Success(data.response)
        }
        is Result2.Error -> response
      }
    }
  }

  /**
   * Searches the trending official list with no type filter, so the same memory, saved and network
   * order applies. A match needs the whole name or a whole tag to equal the query, ignoring case.
   * Substrings do not match, and entries with null data never match.
   */
  suspend fun searchOfficial(query: String): Result2<List<ModelContainer<LWPModel>>> {
    return when (val response =
      getOfficial(FeedTab.TRENDING, WallpaperType.ALL, WallpaperCategory.TRENDING)) {
      is Result2.Success -> {
        Result2.Success(
            response.data.filter {
              it.data?.run {
                name.equals(query, ignoreCase = true) || tags?.any {
                  it.equals(query, ignoreCase = true)
                } == true
              } == true
            }
        )
      }
      else -> response
    }
  }

  fun cacheWallpaper(modelContainer: ModelContainer<LWPModel>, keyType: QuerySource) {

    // Replaces whatever container was stored under this key.
    modelContainer.data?.let { data ->
      memoryWallpaperRepo.modelsByKey[data.key] = modelContainer
      // Only queries of this source that already list the key are notified. A container with null
      // data is ignored completely.
      memoryWallpaperRepo.keysByQuery.filterKeys {
        it.source == keyType
      }.filter {
        it.value.contains(data.key)
      }
          .keys
          .forEach {
            wallpaperChannel.tryEmit(it)
          }
    }
  }

  /**
   * Sort key per tab. NEW uses the negated upload date and TOP the negated download count, so
   * larger values come first. TRENDING uses downloads per elapsed hour.
   */
  class WallpaperComparator(private val sort: FeedTab) : Comparator<ModelContainer<LWPModel>> {
    override fun compare(o1: ModelContainer<LWPModel>, o2: ModelContainer<LWPModel>): Int {
      val o1sort: Long = when (sort) {
        FeedTab.TRENDING -> {
          @Suppress("NAME_SHADOWING")
          val o1 = o1.data!!.let {
            val currentTimeInSeconds = System.currentTimeMillis()
            val dateDiff = (currentTimeInSeconds - it.uploadDate)
            // Upload dates are epoch milliseconds. Rounds up to whole hours: for example, a
            // difference of 7,200,000 ms gives 2.0 and 7,200,001 gives 3.0.
            var dateDiffInHours = ceil(dateDiff.toDouble() / HOURS.toMillis(1))
            // A difference of zero or less would divide by zero or flip the sign, so it is clamped
            // to 1.
            if (dateDiffInHours <= 0) dateDiffInHours = 1.0
            it.downloaded / dateDiffInHours
          }
          // Truncates and negates the rate, so larger rates come first. For example, 100 downloads
          // over 3 units gives -33.
          -o1.toLong()
        }
        FeedTab.NEW -> {
          -o1.data!!.uploadDate
        }
        FeedTab.TOP -> {
          -o1.data!!.downloaded.toLong()
        }
      }

      val o2sort: Long = when (sort) {
        FeedTab.TRENDING -> {
          @Suppress("NAME_SHADOWING")
          val o2 = o2.data!!.let {
            val currentTimeInSeconds = System.currentTimeMillis()
            val dateDiff = (currentTimeInSeconds - it.uploadDate)
            var dateDiffInHours = ceil(dateDiff.toDouble() / HOURS.toMillis(1))
            if (dateDiffInHours <= 0) dateDiffInHours = 1.0
            it.downloaded / dateDiffInHours
          }
          -o2.toLong()
        }
        FeedTab.NEW -> {
          -o2.data!!.uploadDate
        }
        FeedTab.TOP -> {
          -o2.data!!.downloaded.toLong()
        }
      }
      return compareValues(o1sort, o2sort)
    }
  }
}
