/*
 * Runnable that writes a fixed percentage into a MessageDialog's progressText, such as 42 shown as
 * "42%"; it must run on the UI thread.
 */
package app.dialog;

import android.widget.TextView;

public final class ProgressTextUpdater implements Runnable {
  public final int percent;
  
  public final MessageDialog dialog;
  
	public ProgressTextUpdater(MessageDialog dialog, int percent){
		this.dialog = dialog;
		this.percent = percent;
	}
	@Override
	public final void run() { 
		TextView view = dialog.progressText;
		view.setText(percent + "%");
	}
}
