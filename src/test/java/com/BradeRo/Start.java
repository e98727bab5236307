/*
 * Launches the app under Robolectric and saves what its first screen draws. main runs the nested
 * Host test through JUnit and turns the result into an exit status. Host calls launch, paints the
 * decor view into a bitmap and writes it as a PNG. StartTest also uses launch to check the same
 * start-up path.
 */
package com.BradeRo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, with Robolectric as the host: resolves the launcher activity
 * from the manifest, opens it, waits for the loader to go and writes a screenshot to target/.
 */
public class Start {
	public static void main(String[] args) {
		System.exit(new JUnitCore().run(Host.class).wasSuccessful() ? 0 : 1);
	}

	/** The launcher activity that the manifest names, started from a MAIN/LAUNCHER intent. */
	static Activity launch() throws ClassNotFoundException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// The class is loaded from the resolved name, so no screen is hard-coded here.
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		View loader = activity.findViewById(R.id.loadingContainerR);
		// Waits up to 200 steps of 100 ms of virtual time, 20 s in all, and returns even if the
		// loader is still showing.
		for (int i = 0; i < 200 && loader.getVisibility() == View.VISIBLE; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public static class Host {
		@Test
		public void run() throws Exception {
			View screen = launch().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder must already
			// exist or the stream fails to open.
			File file = new File("target/start.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file);
		}
	}
}
