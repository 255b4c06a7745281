/*
 * Runnable bound to a preview activity that, when run with no GL view set yet, builds a
 * PreviewGLView from the activity's static layer list and stores it on the activity.
 */
package app.glrender;

import android.widget.FrameLayout;

import com.w3d.core4d.preview.GLPreviewActivity;

public class PreviewStarter implements Runnable {

	public final GLPreviewActivity activity;

	public PreviewStarter(GLPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.glView != null) {
			PreviewGLView glView = activity.glView;
			// always ends in a NullPointerException
			throw null;
		}
		activity.glView = new PreviewGLView(activity, GLPreviewActivity.layers);
		PreviewGLView glView = activity.glView;
		new FrameLayout.LayoutParams(-1, -1);
		// always ends in a NullPointerException
		throw null;
	}
}
