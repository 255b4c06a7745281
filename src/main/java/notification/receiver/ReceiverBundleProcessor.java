/*
 * Contract for turning a receiver's Context and Bundle into a ProcessingState result.
 */
package notification.receiver;

import android.content.Context;
import android.os.Bundle;

public interface ReceiverBundleProcessor {
    ProcessingState processBundleFromReceiver(Context context, Bundle bundle);
}
