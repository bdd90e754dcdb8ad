package com.peldatra.lianaishu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on its host, Robolectric: boots the app as Android does (the Application class from the
 * manifest, then the manifest's launcher activity), runs the main looper until the screen settles, writes a PNG of
 * the screen and prints the texts shown. Optional: -Dlaunch.clicks=text1,hint=value,… taps the view showing each text
 * (or types the value into the empty field showing that hint) in turn, with a PNG and the texts after each step. The app reaches the stand-in server at HttpUtils.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(launcher, intent).setup());
        String out = System.getProperty("launch.out", "target/screen");
        int step = 0;
        show(out + "-" + step + ".png");
        for (String action : System.getProperty("launch.clicks", "").split(",")) {
            if (action.isEmpty()) continue;
            String text = action.split("=")[0];
            View view = find(text);
            if (view == null) throw new AssertionError("nothing shows \"" + text + "\"");
            if (action.contains("=")) {  // hint=value types the value into the field showing that hint
                System.out.println("== type \"" + action.substring(text.length() + 1) + "\" into \"" + text + "\"");
                ((TextView) view).setText(action.substring(text.length() + 1));
            } else {
                System.out.println("== tap \"" + text + "\"");
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
            }
            show(out + "-" + (++step) + ".png");
        }
    }

    /** The activities on the screen, as Android would create and end them. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Runs the main looper (real time, for the server's replies) until the screen settles, creating the activities
     * that the app starts and ending those that finish, then draws and prints the screen.
     */
    static void show(String png) throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(100);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<?> screen = Class.forName(started.getComponent().getClassName());
                screens.add(Robolectric.buildActivity(screen.asSubclass(Activity.class), started).setup());
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(screens)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    screens.remove(controller);
                }
            }
        }
        List<View> roots = roots();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root != base && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            canvas.save();
            canvas.translate((base.getWidth() - root.getWidth()) / 2f, (base.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        new File(png).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screen " + new File(png).getAbsolutePath());
        for (View root : roots) printTexts(root);
    }

    /** The windows on the screen, bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (View view : (List<View>) views.get(instance)) {
            if (view.isShown()) shown.add(view);
        }
        shown.sort(java.util.Comparator.comparingInt(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type));
        return shown;
    }

    static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            if (shown.isEmpty() && text.getHint() != null) shown = "[" + text.getHint() + "]";
            if (!shown.trim().isEmpty()) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The top-most shown view whose text is the given text. */
    static View find(String text) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
