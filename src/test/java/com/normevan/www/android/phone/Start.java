/*
 * Walks the app's first two screens as a user would and prints and saves them. The launcher
 * activity comes from the package manager, and its tap target opens the next screen. Each screen's
 * text is printed and its drawing is written as target/<screen>.png. The run fails only on
 * exceptions: the wait for the feed's rows is not asserted, so a slow or empty feed still produces
 * output.
 */
package com.normevan.www.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part. Robolectric creates NormevanApplication; this opens the
 * manifest's launcher with the server stand-in up, taps the guide page's labelled button, and prints
 * each screen (and saves it as target/&lt;screen&gt;.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Screens.serve();
		// Resolving the launcher through the package manager follows the manifest, so a change of
		// launcher activity changes what this opens.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.normevan.www.android.phone");
		Activity guide = open(launch);
		show(guide);
		guide.findViewById(R.id.iv_main4_img).performClick();
		// getNextStartedActivity hands back the intent the tap queued, and open builds whatever
		// class that intent names.
		Activity home = open(shadowOf(guide).getNextStartedActivity());
		final ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		// More than two rows are awaited before the fade-in wait and the drawing.
		Screens.settle(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
		// the rows fade in
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(home);
		System.out.println("-- rows of the list\n" + StartTest.rows(feed));
	}

	/**
	 * Builds and resumes the class named by an explicit intent's component; asSubclass throws
	 * ClassCastException if that class is not an Activity.
	 */
	private static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static void show(Activity a) throws Exception {
		String name = a.getClass().getSimpleName();
		System.out.println("== " + name + "\n" + Screens.text(a));
		View root = a.getWindow().getDecorView();
		// The decor view has a size only after setup() has laid it out, and createBitmap rejects a
		// zero width or height.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// The path is relative to the working directory and the target folder must already exist.
		// PNG is lossless, so the quality 100 is ignored.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
