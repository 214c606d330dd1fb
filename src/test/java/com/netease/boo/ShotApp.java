/*
 * The decor view of the screen StartApp last launched is drawn into a bitmap of its own pixel
 * size. A showing dialog has a window of its own that the root's draw leaves out, so it is drawn
 * afterwards, centred, over a dimming layer.
 */
package com.netease.boo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Draws the screen that StartApp reaches, with a dialog shown on it, into target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotApp {
    @Test
    public void shot() throws Exception {
        Activity activity = StartApp.shown(StartApp.launch());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // 0x99000000 is black at alpha 0x99, about 60% opaque, which darkens the screen behind
            // the dialog.
            canvas.drawColor(0x99000000);
            // Centring example: the 360dp-wide xhdpi screen is 720 px, so a 600 px wide dialog is
            // shifted (720 - 600) / 2 = 60 px right.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png " + root.getWidth() + "x" + root.getHeight());
    }
}
