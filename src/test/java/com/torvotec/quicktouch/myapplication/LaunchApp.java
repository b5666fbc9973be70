/*
 * Launches the app the way Android starts it and moves on to the screen the first one opens, if
 * there is one. It then lays out and draws that window at 1280x800 into target/screen.png and
 * prints the name of the screen and each text shown on it.
 */
package com.torvotec.quicktouch.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (not part of the test run): the app launched in its host as Android
 * launches it, its screen written to target/screen.png and the texts on it printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestBase {

    @Test
    public void launchApp() throws Exception {
        Activity activity = launch();
        // A null here means the launched screen started nothing, so the first screen is the one
        // captured.
        Activity next = next(activity);
        if (next != null) {
            activity = next;
        }
        idle();
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and laying out at the same 1280x800 as the bitmap makes the
        // drawn view tree fill the image edge to edge.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the FileOutputStream constructor throws.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (target/screen.png)");
        printTexts(root);
    }

    /**
     * Walks the tree depth first, parent before children, in child order. Buttons and edit fields
     * are TextView subclasses, so they are printed too. An empty field prints its hint in
     * brackets, which reads "[null]" when there is no hint.
     */
    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so a hidden subtree prints nothing
        // even though the walk still descends into it.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
