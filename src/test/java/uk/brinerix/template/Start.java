package uk.brinerix.template;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): starts the backend stand-in (stubs/, over stubs/backend-data) on
 * 127.0.0.1, points the app's API setting at it, launches the manifest's launcher activity under
 * Robolectric, lets it settle, prints what the screen shows and writes target/screenshot.png.
 * Run by `mvn test -Dtest=Start`; the ordinary test run leaves it out. With -Dbackend.off=true the
 * stand-in is not started: the API setting points at a free port where nothing answers, so the
 * screen shows the app's error for a failed request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final long SETTLE_MILLIS = Long.getLong("start.settle", 8000);
    private static final boolean BACKEND_OFF = Boolean.getBoolean("backend.off");

    @Test
    public void start() throws Exception {
        BackendServer backend = null;
        String api;
        if (BACKEND_OFF) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                api = "http://127.0.0.1:" + socket.getLocalPort() + BackendServer.BASE_PATH;
            }
            System.out.println("=== Backend stand-in not running; API setting: " + api);
        } else {
            backend = BackendServer.start(0);
            api = backend.getBaseUrl();
            System.out.println("=== Backend stand-in at " + api);
            // The player SDK stand-in's catalogue asks the stand-in for the videos it plays.
            System.setProperty("brightcove.edge.url", api);
        }
        SharedPreferencesUtils.setCurrentApi(api);
        try {
            launch();
        } finally {
            if (backend != null) backend.stop();
        }
    }

    private void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Class<? extends Activity> launcherClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== Screen: " + activity.getClass().getName());
        print(root, "");

        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
