/*
 * main runs the Start class through JUnitCore, prints the trace of each failure and exits with 0
 * only if it passed. Start sets up MainActivity and waits until the toolbar exists or an alert
 * dialog has appeared. It then saves a screenshot and prints any dialog, the toolbar title and
 * menu, the visible texts and whether the token file exists.
 */
package com.evvenia.videogamemanager;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The start command: runs MainActivity under Robolectric, the app's host here, against the
 * stand-in servers, leaves a screenshot of the first screen in target/first-screen.png and prints
 * what the screen shows. Not a test: run it with `mvn -B test-compile exec:exec@start`.
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code lets the calling build step tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes drawing the decor view into a bitmap render real pixels for the
     * screenshot.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start extends LaunchedApp {

        @Test
        public void start() throws Exception {
            controller = org.robolectric.Robolectric.buildActivity(com.evvenia.videogamemanager.activity.MainActivity.class).setup();
            activity = controller.get();
            // Polls in 20 ms idle steps for at most 10 seconds. The toolbar appears only after
            // init has built the UI, and a dialog ends the wait early.
            long end = System.currentTimeMillis() + 10000;
            while (activity.findViewById(R.id.toolbar) == null && ShadowAlertDialog.getLatestAlertDialog() == null
                    && System.currentTimeMillis() < end)
                idleFor(20);
            // A further 1.5 s lets pending work settle before the screen is captured.
            idleFor(1500);

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing())
                System.out.println("Dialog: " + shadowOfDialog(dialog));

            View root = activity.getWindow().getDecorView();
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                System.out.println("Title: " + toolbar.getTitle());
                Menu menu = toolbar.getMenu();
                StringBuilder items = new StringBuilder();
                for (int i = 0; i < menu.size(); i++)
                    items.append(menu.getItem(i).getTitle()).append(i + 1 < menu.size() ? ", " : "");
                System.out.println("Menu: " + items);
            }
            printTexts(root);
            System.out.println("Token saved in authorization.txt: " + new java.io.File(activity.getFilesDir(), "authorization.txt").exists());
            System.out.println("Screenshot: target/first-screen.png");
        }

        private static String shadowOfDialog(AlertDialog dialog) {
            org.robolectric.shadows.ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
            return shadow.getTitle() + " - " + shadow.getMessage();
        }

        private static void printTexts(View view) {
            // An invisible or gone view is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE)
                return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                System.out.println("Shows: " + ((TextView) view).getText());
            else if (view.getId() > 0 && !(view instanceof ViewGroup))
                System.out.println("Shows: [" + view.getResources().getResourceEntryName(view.getId()) + "]");
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
