package app.preview

/**
 * The page's view model as ResultMappingFlow works on it: it hides the page's overlay when an
 * upload has gone through. Written from that caller.
 */
class ResultState(val viewModel: PreviewFragmentViewModel)
