package com.example.androidxtbdcargoowner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does: the launcher activity, against the server of the setting
 * cargo.base.url, and prints what its first screen shows. Run by the README's start command; it
 * is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        // Waits at most 100 rounds of 20 ms, about 2 s, for a first toast, and stops early once
        // one is shown. The main looper is drained each round so that the screen's posted work
        // gets to run.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " on " + System.getProperty("cargo.base.url"));
        // Only the activity's own content tree is printed, not the window decor around it.
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
        if (ShadowToast.getLatestToast() != null) {
            View toast = ShadowToast.getLatestToast().getView();
            // Assumes the toast uses a layout with a tv_content text view.
            System.out.println("toast: " + ((TextView) toast.findViewById(R.id.tv_content)).getText());
        }
    }

    /**
     * Prints one line per view, depth first. Each child is indented two spaces deeper than its
     * parent.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = !(view instanceof TextView) ? ""
                : " \"" + ((TextView) view).getText() + "\"" + (((TextView) view).getHint() == null ? "" : " (" + ((TextView) view).getHint() + ")");
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
