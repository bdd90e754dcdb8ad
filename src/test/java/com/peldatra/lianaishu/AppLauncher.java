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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on its host, Robolectric: boots the app as Android does (the Application class from the
 * manifest, then the manifest's launcher activity), runs the main looper until the screen settles, writes a PNG of
 * the screen and prints the texts shown. Optional: -Dlaunch.clicks=text1,hint=value,text#2,… taps the view showing each text
 * (the second such view for text#2, or types the value into the empty field showing that hint) in turn, with a PNG and the texts after each step. The app reaches the stand-in server at HttpUtils.BASE_URL.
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
    static int toasts;

    /**
     * Runs the main looper (real time, for the server's replies) until the screen settles, creating the activities
     * that the app starts over the top one (paused) and ending those that finish (all of them for a start that clears
     * the task; a result goes to the one under, which resumes when it is uncovered), then draws and prints the screen
     * and the newest toast.
     */
    static void show(String png) throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(100);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<?> screen = Class.forName(started.getComponent().getClassName());
                if ((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) screens.forEach(c -> c.get().finish());
                screens.get(screens.size() - 1).pause();  // only the top activity is resumed
                screens.add(Robolectric.buildActivity(screen.asSubclass(Activity.class), started).setup());
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(screens)) {
                if (controller.get().isFinishing()) {
                    int index = screens.indexOf(controller);
                    boolean top = index == screens.size() - 1;
                    (top ? controller.pause() : controller).stop().destroy();
                    screens.remove(controller);
                    if (index > 0) deliverResult(screens.get(index - 1).get(), controller.get());
                    if (top && index > 0) screens.get(index - 1).resume();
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
        if (ShadowToast.shownToastCount() > toasts) System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        System.out.println("== activities " + screens.stream().map(c -> c.get().getClass().getSimpleName()).collect(java.util.stream.Collectors.joining(" > ")));
        for (View root : roots) printTexts(root);
    }

    /** Hands a finished activity's result to the one under it, when that one started it for a result. */
    static void deliverResult(Activity caller, Activity finished) {
        if (caller.isFinishing()) return;
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException startedWithoutResult) {
            // a plain start: no result goes back
        }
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

    /** The shown views with the given text in the top-most window that has one; "text#N" is the N-th of them. */
    static View find(String text) throws Exception {
        String[] parts = text.split("#");
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0 && found.isEmpty(); i--) collect(roots.get(i), parts[0], found);
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        return found.size() >= n ? found.get(n - 1) : null;
    }

    static void collect(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
