package app.sensor

/**
 * Which readings a [SensorOrientationListener] turns into its output.
 */
enum class SensorType {
    ACCELEROMETER,
    MAG,
    ALL,
    GYRO
}
