/*
 * Integrates gyroscope rates into the shared base-class quaternion and turns the result into the
 * rotation matrix that computeOrientation remaps, since this listener is built with
 * SensorType.MAG. Each event of type 4 rotates quaternion by the small rotation measured since the
 * previous event, then writes the matrix, with both steps under lock. The first event only records
 * its timestamp.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorManager
import app.math.Quaternion
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class GyroListener(sensorManager: SensorManager, context: Context?) : SensorOrientationListener(sensorManager, context!!, SensorType.MAG) {
    val currentQuaternion = Quaternion()
    val previousQuaternion = Quaternion()
    var lastTimestamp: Long = 0
    init {
        listeners.add(sensorManager.getDefaultSensor(4))
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == 4) {
            if (lastTimestamp != 0L) {
                // Timestamps are nanoseconds, so a 20,000,000 ns gap gives 0.02 s.
                val deltaT = (event.timestamp - lastTimestamp) * 0.000000001f
                var x = event.values[0]
                var y = event.values[1]
                var z = event.values[2]
                val length = sqrt(((x * x) + (y * y) + (z * z)).toDouble())
                // The rate vector becomes a unit axis only above 0.1; slower rates keep their raw
                // components.
                if (length > 0.1) {
                    x /= length.toFloat()
                    y /= length.toFloat()
                    z /= length.toFloat()
                }
                // This is half the turned angle: a rate length of 2 over 0.02 s gives 0.02.
                val length2 = (length * deltaT) / 2.0f
                val sinTheta = sin(length2)
                val cos = cos(length2)
                currentQuaternion.data[0] = (x * sinTheta).toFloat()
                currentQuaternion.data[1] = (y * sinTheta).toFloat()
                currentQuaternion.data[2] = (z * sinTheta).toFloat()
                currentQuaternion.data[3] = -cos.toFloat()
                synchronized(lock) {
                    currentQuaternion.multiply(quaternion, quaternion)
                }
                previousQuaternion.data[0] = quaternion.data[0]
                previousQuaternion.data[1] = quaternion.data[1]
                previousQuaternion.data[2] = quaternion.data[2]
                previousQuaternion.data[3] = quaternion.data[3]
                // Only the copy has its w sign flipped before it becomes the rotation vector, so
                // quaternion itself is left unchanged.
                previousQuaternion.data[3] = -previousQuaternion.data[3]
                synchronized(lock) {
                    SensorManager.getRotationMatrixFromVector(rotationMatrixHolder.value as FloatArray, previousQuaternion.data)
                }
            }
            lastTimestamp = event.timestamp
        }
    }
}
