/*
 * Low-pass filters accelerometer samples straight into the base class's rawValues, which
 * readOrientation then feeds to updateTilt.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorManager

class AccelerometerListener(sensorManager: SensorManager, context: Context) : SensorOrientationListener(sensorManager, context, SensorType.ACCELEROMETER) {
    val filteredValues2 = rawValues
    init {
        listeners.add(sensorManager.getDefaultSensor(1))
    }

    override fun onSensorChanged(event: SensorEvent) {
        // This is the same array as rawValues, not a copy; each axis keeps 80% of its old value
        // plus about 20% of the sample, so 0 then a sample of 10 gives 2.
        this.filteredValues2[0] = (this.filteredValues2[0] * 0.8f) + (event.values[0] * 0.19999999f)
        this.filteredValues2[1] = (this.filteredValues2[1] * 0.8f) + (event.values[1] * 0.19999999f)
        this.filteredValues2[2] = (this.filteredValues2[2] * 0.8f) + (event.values[2] * 0.19999999f)
    }
}
