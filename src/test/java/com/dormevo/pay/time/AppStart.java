/*
 * Resolves the package's launcher activity, falling back to MainActivity, and builds it under
 * Robolectric with native graphics. The window's view tree is then measured, laid out and drawn by
 * hand into a 480 by 800 bitmap. A recursive walk then prints the screen's texts.
 */
package com.dormevo.pay.time;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on the Robolectric host (README's start command): launches the launcher
 * activity, writes target/screen.png and prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.dormevo.pay.time");
        // getLaunchIntentForPackage returns null when no activity declares the launcher category,
        // and MainActivity is used in that case.
        String name = launch != null ? launch.getComponent().getClassName() : MainActivity.class.getName();
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Runs the work posted during setup, so that the drawn screen reflects it.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and laying out at 480x800 gives the view tree the same size
        // as the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getTitle() + " -> " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Depth-first walk that returns at any view that is not VISIBLE, so the children of a hidden
     * or gone group are skipped too. Subclasses of TextView, such as buttons and edit fields, are
     * printed as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
