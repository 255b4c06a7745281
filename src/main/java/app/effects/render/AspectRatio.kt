package app.effects.render

/**
 * The aspect ratio an ImageClipParams image is clipped to; written from its one caller
 * (ImageClipParams.aspectRadio), which reads no member of it.
 */
class AspectRatio
