package com.dralatro.smartwatch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dralatro.smartwatch.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start. Starts the watch-cloud stand-in and the app from its launcher
 * activity, accepts the first-run prompts, follows the screens it opens to the login screen and
 * saves what that screen shows as a PNG (system property start.png, default start.png in the
 * working directory: app/target under Maven).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        TestHost.cloud();
        StartActivity start = StartActivityTest.launch();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_btn_sure) != null) d.findViewById(R.id.dialog_btn_sure).performClick();
        }
        LoginActivity login = StartActivityTest.toLogin(start);
        File png = new File(System.getProperty("start.png", "start.png"));
        Bitmap shot = draw(login);
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + login.getClass().getSimpleName() + " shown, picture in " + png.getAbsolutePath());
        assertTrue("blank picture", colours(shot) > 2);
    }

    private static Bitmap draw(Activity shown) {
        View decor = shown.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        return b;
    }

    private static long colours(Bitmap b) {
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) seen.add(b.getPixel(x, y));
        }
        return seen.size();
    }
}
