package R;

import s3.e_2;
import s3.y_2;

/**
 * Keeps the content to show for this destination alongside its controller.
 */
public final class ExpandedSheetState extends y_2 implements e_2 {
    public final e0.a_2 content;

    public ExpandedSheetState(BottomSheetController bottomSheetController, e0.a_2 content) {
        super(bottomSheetController);
        this.content = content;
    }
}
