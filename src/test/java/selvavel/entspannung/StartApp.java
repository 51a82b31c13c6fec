/*
 * Builds the main activity with native graphics, lets the main looper finish pending work, then
 * prints the header and numbered lesson titles and renders the whole window into a PNG file.
 */
package selvavel.entspannung;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app on Robolectric's stand-in device, as the launcher would: mvn test -Dtest=StartApp.
 * Prints the header and the lesson titles and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The host's part: Robolectric's media player plays each lesson for ten minutes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs posted tasks so the header and list are filled before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Header: " + ((TextView) activity.findViewById(R.id.textView1)).getText());
		ListView list = activity.findViewById(R.id.inhaltsverzeichnis);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println((i + 1) + ". " + list.getItemAtPosition(i));
		}

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size, and draw paints the whole window into it, which
		// needs the native graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; try-with-resources closes the file even
		// if compression fails, and the quality value has no effect on lossless PNG.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
