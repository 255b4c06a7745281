package app.preview

/**
 * The pager's view model as its collectors work on it, handed to them at construction. Written
 * from their callers: DataListCollector loads the pager's list into its owner, and
 * PreviewLayerInfoCollector the selected wallpaper's layers.
 */
class DataScope(val owner: PreviewViewModel)

class LayerScope(val viewModel: PreviewViewModel)
