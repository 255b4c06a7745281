/*
 * Callback that signals a plain update or an update carrying an int count.
 */
package ui.callback;

public interface UpdateListener
{
	void update();
	void updateCount(int count);
}
