package layers

/**
 * Key of one home-feed list in LayerRepository: Layer3D, Layer4D, Layer3DAnd4D or LayerEffect.
 */
sealed class LayerKey
