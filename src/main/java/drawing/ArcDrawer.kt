package drawing

import b4.f_2
import fd.C_2
import r0.d_2
import r0.h_2
import ud.c_2
import keyframe.G_2

class ArcDrawer(
    val arcColor: Long,
    val inset: Float,
    val outerSize: Float,
    val strokeWidth: Float,
    val style: h_2,
    val startAngleState: G_2,
    val sweepState: G_2
) : c_2 {
    override fun invoke(canvas: Any?): Any? {
        // Any canvas that is not a d_2 throws ClassCastException here.
        val scope = canvas as d_2
        // Shift by -90 so the arc starts at the top
        val startAngle = ((startAngleState.I.value as Number).toInt() - 90) % 360.0f
        val sweepAngle = (sweepState.I.value as Number).toFloat()
        val offset = inset
        val topLeft = W4.f_2.i(offset, offset)
        // Side shrinks by the stroke width, e.g. 48 - 4 gives a 44 by 44 box.
        val side = outerSize - strokeWidth
        val arcSize = f_2.g(side, side)
        scope.t0(arcColor, startAngle, sweepAngle, topLeft, arcSize, 1.0f, style, null, 3)
        return C_2.a
    }
}
