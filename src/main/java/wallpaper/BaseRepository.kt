package wallpaper

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Paging bookkeeping shared by the repositories: the next offset and the load state of each key.
 */
abstract class BaseRepository<K> {
    val offsets = HashMap<K, Int>()
    val loadStates = HashMap<K, MutableStateFlow<LoadState>>()
}
