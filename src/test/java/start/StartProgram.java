/*
 * Starts the app under Robolectric with native graphics, then reports what its launcher screen
 * shows. Before the class runs, a StubServer is started over a new temp directory, and its base
 * URL is published as the parallax.server system property. The test finds the manifest's launcher
 * activity by querying the package manager and drives it through setup. It then pumps the main
 * looper until a recursive walk finds any text. The walk covers the view tree and, at Compose
 * roots, the unmerged semantics tree. Finally it prints the texts and draws the decor view into a
 * PNG.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/**
 * The README's start command: the program under Robolectric, as a device starts it. The server
 * stand-in on this machine (its base URL in the system property parallax.server), the application
 * from the manifest, then the manifest's launcher activity; prints the texts the screen shows and
 * writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /** Runs before Robolectric creates the application, whose onCreate reads parallax.server. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer server = StubServer.start(0, Files.createTempDirectory("stub-server"));
        System.setProperty("parallax.server", server.baseUrl());
        System.out.println("[start] server stand-in: " + server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        // setPackage limits the query to this app's own activities. The same intent is passed to
        // buildActivity, so the activity receives a launcher intent.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // With no launcher activity the test only prints this line and returns, so it passes
        // without writing a screenshot.
        if (launchers.isEmpty()) {
            System.out.println("[start] the manifest declares no launcher activity");
            return;
        }
        // Only the first match is used. asSubclass throws a ClassCastException if the named class
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // Robolectric's setup runs create, start, postCreate, resume and visible in order, so the
        // screen is laid out as on a device.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] launcher activity: " + type.getName());
        StringBuilder texts = new StringBuilder();
        // The first page comes from the server stand-in: the main looper and its clock run until the screen shows texts (at most about 15 s).
        for (int i = 0; i < 500 && texts.length() == 0; i++) {
            // This advances the main looper's clock by 20 ms and runs the work that falls due. The
            // real 10 ms sleep gives other threads time to progress. Earlier passes appended
            // nothing, so texts holds only the pass that first found text.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            collect(root, texts);
        }
        System.out.println("[start] the screen shows:\n" + texts);
        // createBitmap throws on a zero width or height, so an unlaid-out 0×0 root becomes a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: target/start-screen.png");
    }

    /**
     * Walks depth-first, taking a view's own text before its children's. A view that is not
     * VISIBLE is skipped together with all its descendants.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Compose text is not held in TextViews, so a Compose root's texts are read from its
        // semantics. The unmerged tree keeps each text node separate instead of merging it into
        // its parent.
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, StringBuilder texts) {
        // getOrElseNullable returns the lambda's null when the node has no Text property.
        List<?> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null && !text.isEmpty()) {
            // Only the first entry is kept: a node whose Text is ["Blue hills", "More"] adds "
            // Blue hills" plus a newline.
            texts.append("  ").append(text.get(0)).append('\n');
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
