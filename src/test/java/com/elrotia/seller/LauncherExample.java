package com.elrotia.seller;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not part of the test suite (its name matches none of surefire's patterns): the host's
 * part only. It starts the application and the launcher activity that the manifest names, under
 * Robolectric, and prints what the launcher screen shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName()
                + ", server " + System.getProperty("kili.server"));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                print(list.getAdapter().getView(i, null, list));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
    }
}
