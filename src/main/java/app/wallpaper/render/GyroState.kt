package app.wallpaper.render

/**
 * One orientation reading in degrees: [roll] and [pitch] are the tilt the renderer reads as [x]
 * and [y].
 */
class GyroState {
    var roll: Float = 0f
    var pitch: Float = 0f
    var yaw: Float = 0f

    val x: Float get() = roll
    val y: Float get() = pitch

    fun setTilt(x: Float, y: Float) {
        roll = x
        pitch = y
    }

    companion object {
        /**
         * Turns [radians] into degrees in -180..180, times [scale], held within ±45.
         */
        fun wrapAngle(radians: Float, scale: Float): Float {
            var degrees = Math.toDegrees(radians.toDouble()).toFloat() % 360f
            if (degrees > 180f) degrees -= 360f
            if (degrees < -180f) degrees += 360f
            return (degrees * scale).coerceIn(-45f, 45f)
        }
    }
}
