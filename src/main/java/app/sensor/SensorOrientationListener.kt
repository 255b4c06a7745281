package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix
import android.view.Surface
import android.view.WindowManager
import app.math.Quaternion
import app.util.RotationHolder
import app.wallpaper.render.GyroState

/**
 * Shared state is guarded by lock; subclasses feed readings through onSensorChanged.
 */
abstract class SensorOrientationListener(
    val sensorManager: SensorManager,
    val context: Context,
    val sensorType: SensorType
) : SensorEventListener {
    // --- Time of the last accepted change in filteredValues ---
    var lastUpdate     = 0L

    // --- Initial offset ---
    // Captured from the first reading after a reset.
    @JvmField var initialOffset: FloatArray? = null

    // --- Baseline ---
    // Captured from the first reading; readings are expressed relative to it.
    @JvmField var baseline: FloatArray? = null


    // --- Reused scratch arrays (avoids GC pressure on every frame) ---
    val rotationMatrix       = FloatArray(16)   // SensorManager.remapCoordinateSystem output
    /**
     * Computed once from the display rotation; stays fixed afterwards even if the rotation
     * changes.
     */
    @JvmField var axisMapping: IntArray? = null
    @JvmField val rawValues: FloatArray = FloatArray(3) // azimuth/pitch/roll out of getOrientation()
    @JvmField val lock = Object()
    val listeners = ArrayList<Sensor?>()

    val alpha: Float = 0.2f

    val output = GyroState()

    // ══════════════════════════════════════════════════════
    // LIFECYCLE
    // ══════════════════════════════════════════════════════

    /**
     * Updates [output] from the current sensor state and returns it.
     * @param reset true clears [initialOffset] first.
     */
    fun readOrientation(reset : Boolean): GyroState {
        // Holds lock for the whole update so output is not rewritten part-way by another reader.
        synchronized(lock) {
            if (reset)
                // Only initialOffset is cleared; baseline keeps its first captured value.
                initialOffset = null

            try {
                if (axisMapping == null) {
                    axisMapping = computeAxisMapping()
                }
                val type : SensorType = sensorType
                when (type) {
                    app.sensor.SensorType.ACCELEROMETER -> {
                        updateTilt(axisMapping!!)
                    }
                    app.sensor.SensorType.MAG -> {
                        computeOrientation(axisMapping!!)
                    }
                    app.sensor.SensorType.ALL -> {
                        calibrate()
                    }
                    // GYRO writes nothing here, so output is returned unchanged.
                    app.sensor.SensorType.GYRO -> {
                    }
                }
            } catch (exception: Exception) {
                // On any exception output is returned as it stands, possibly half updated.
                return output
            }
        }
        return output
    }

    /** Registers for this listener's sensors at game rate, from a fresh baseline. */
    fun start() {
        reset()
        listeners.forEach { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    /** Unregisters from this listener's sensors. */
    fun stop() {
        listeners.forEach { sensorManager.unregisterListener(this, it) }
    }

    /** Drops the baseline, so the next reading becomes the new rest position. */
    fun reset() {
        synchronized(lock) {
            initialOffset = null
            baseline = null
        }
    }

    /**
     * Writes the current reading into [out] in radians: yaw at 0, the vertical tilt [GyroState.y]
     * at 1 and the horizontal tilt [GyroState.x] at 2.
     */
    fun getOrientation(out: FloatArray) {
        val state = readOrientation(false)
        out[0] = Math.toRadians(state.yaw.toDouble()).toFloat()
        out[1] = Math.toRadians(state.y.toDouble()).toFloat()
        out[2] = Math.toRadians(state.x.toDouble()).toFloat()
    }

    // ══════════════════════════════════════════════════════
    // INTERNAL — sensor math
    // ══════════════════════════════════════════════════════

    /**
     * Picks the remapCoordinateSystem axes for the current display rotation.
     */
    fun computeAxisMapping(): IntArray {
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .rotation
        // These pairs are axis constants for remapCoordinateSystem, one pair per display rotation.
        return when (rotation) {
            Surface.ROTATION_0   -> intArrayOf(129, 130)
            Surface.ROTATION_90  -> intArrayOf(130,   1)
            Surface.ROTATION_180 -> intArrayOf(1,     2)
            else                 -> intArrayOf(2,   129)
        }
    }

    // ------------------------------------------------------------------
    // updateTilt()
    // Filters the latest orientation snapshot, smooths it and writes the
    // tilt, relative to the baseline, into output.
    // ------------------------------------------------------------------
    fun updateTilt(mapping: IntArray) {
        // Runs first so baseline is non-null before the setTilt calls below dereference it.
        calibrate()
        val filtered = this.filteredValues
        val raw = rawValues
        for (i in filtered.indices)  {
            // A reading is taken only when it moves more than 0.15 and over 10 ms have passed
            // since the last accepted change. lastUpdate is shared, so within the same millisecond
            // only one axis can change.
            if (Math.abs(raw[i] - filtered[i]) > 0.15f) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - this.lastUpdate > 10) {
                    this.lastUpdate = currentTimeMillis
                    filtered[i] = raw[i]
                }
            }
        }
        val smoothed = this.smoothedValues
        var i = 0
        while (i < smoothed.size) {
            // Exponential smoothing with alpha 0.2: from 0 toward a steady 1, it goes 0.2, then
            // 0.36, then 0.488.
            smoothed[i] = smoothed[i] + (filtered[i] - smoothed[i]) * alpha
            ++i
        }
        // Swaps and flips axes to match the mapping; any other first axis leaves the tilt
        // unwritten.
        when (mapping[0]) {
            2 -> output.setTilt(
                -(smoothed[1] - baseline!![1]),
                -(smoothed[0] - baseline!![0])
            )
            129, 130 -> output.setTilt(
                smoothed[1] - baseline!![1],
                smoothed[0] - baseline!![0]
            )
            1 -> output.setTilt(
                smoothed[0] - baseline!![0],
                -(smoothed[1] - baseline!![1])
            )
        }
    }

    // ------------------------------------------------------------------
    // calibrate()
    // Captures initialOffset and baseline from the first reading, writes
    // the wrapped angles into output and moves the baseline along when an
    // angle sits at ±45°.
    // ------------------------------------------------------------------
    fun calibrate() {
        val value = rawValues
        var ref = 0f
        for (v in value) ref += v
        if (initialOffset == null)
            // A reading that sums to exactly zero is stored as zeros rather than copied.
            initialOffset = if (ref == 0f) floatArrayOf(0f, 0f, 0f) else rawValues.clone()
        var ref2 = 0f
        for (v in value) ref2 += v
        if (baseline == null)
            baseline = if (ref2 == 0f) floatArrayOf(0f, 0f, 0f) else rawValues.clone()
        val base = baseline!!
        val d0 = rawValues[0] - base[0]
        val d1 = rawValues[1] - base[1]
        val d2 = rawValues[2] - base[2]
        val gv = output
        // The three angles are measured from baseline, not from the raw reading.
        gv.roll = GyroState.wrapAngle(d0, 1f)
        gv.pitch = GyroState.wrapAngle(d1, 1f)
        gv.yaw = GyroState.wrapAngle(d2, 1f)
        val pg = Math.abs(gv.roll)
        // At exactly ±45 the baseline moves so that raw minus baseline equals 45 in radians (45 ×
        // 0.017453292 ≈ 0.785). Further movement then drags the baseline along.
        if (pg == 45f)  base[0] = rawValues[0] - gv.roll * 0.017453292f
        val pp = Math.abs(gv.pitch)
        if (pp == 45f)  base[1] = rawValues[1] - gv.pitch * 0.017453292f
        val py = Math.abs(gv.yaw)
        if (py == 45f)  base[2] = rawValues[2] - gv.yaw * 0.017453292f
    }

    /**
     * Reads the matrix written by the gyro callback. Order matters: remap, optional roll,
     * getOrientation into rawValues, then calibrate on those fresh values.
     */
    fun computeOrientation(mapping: IntArray) {
        val matrix = rotationMatrix        // Internal cached matrix
        Matrix.setIdentityM(matrix, 0)

        // 1. Remap coordinates based on device/screen rotation
        SensorManager.remapCoordinateSystem(this.rotationMatrixHolder.value as FloatArray?, mapping[0], mapping[1], matrix)

        // 2. Extra rotation around the X axis for these axis pairs
        if (mapping[0] == 1 && mapping[1] == 130 ||
            mapping[0] == 129 && mapping[1] == 2) {
            val defaultRoll = this.defaultRoll
            // Rotates by defaultRoll (-180°) about X, only for these two axis pairs.
            Matrix.rotateM(matrix, 0, defaultRoll.toFloat(), 1f, 0f, 0f)
        }

        // 3. Extract Euler angles: values[0]=azimuth, [1]=pitch, [2]=roll
        SensorManager.getOrientation(matrix, rawValues)

        calibrate()
    }

    // ══════════════════════════════════════════════════════
    // SENSOR EVENT CALLBACKS
    // ══════════════════════════════════════════════════════

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    val filteredValues = floatArrayOf(0f, 0f, 0f)
    val smoothedValues = floatArrayOf(0f, 0f, 0f)
    val defaultRoll = -180f

    /** Pre-allocated 4×4 identity matrix for gyro rotation math. */
    val rotationMatrixHolder = RotationHolder(6, false).apply {
        value = FloatArray(16)
        Matrix.setIdentityM(value as FloatArray,0)
    }
    val quaternion = Quaternion()
}
