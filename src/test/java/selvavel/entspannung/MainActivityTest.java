/*
 * Drives MainActivity under Robolectric through the lesson list, play, pause, info and logo
 * buttons, the back and menu keys, rotation and leaving the app, and checks the player's shadow,
 * the header text and which button shows. Each test gets a fresh activity from start, and the
 * helpers read views and the current player from it. Fades run on the paused main looper, so tests
 * advance it with idle to reach the middle or end of a fade, taking 1200 ms as enough for any fade
 * to finish.
 */
package selvavel.entspannung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Set before the activity is built so every player it creates finds media info: each
		// source reports the same duration and no preparation delay, so playback can start without
		// waiting.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// setup runs create, start, postCreate, resume and visible, so the layout and list exist
		// before any test step.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String header() {
		return ((TextView) view(R.id.textView1)).getText().toString();
	}

	private ShadowMediaPlayer player() {
		// Reads the field on each call, so after a new lesson is chosen the shadow belongs to the
		// new player, not the one the test began with.
		return shadowOf(activity.mPlayer);
	}

	private void choose(int position) {
		ListView list = (ListView) view(R.id.inhaltsverzeichnis);
		// Goes through the list's item click listener as a tap would, using the adapter position.
		shadowOf(list).performItemClick(position);
	}

	private void idle(long millis) {
		// Runs the main looper tasks due within the given time, which is how volume fades move
		// forward; without it the volume stays where the click left it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startShowsLessonsAndPlayOnly() {
		ListView list = (ListView) view(R.id.inhaltsverzeichnis);
		// Eleven lessons at positions 0 to 10; the titles at both ends pin the order.
		assertEquals(11, list.getCount());
		assertEquals("Einstieg in den Ausstieg", list.getItemAtPosition(0));
		assertEquals("Ausklang", list.getItemAtPosition(10));
		assertEquals(View.VISIBLE, view(R.id.imageView3).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.imageView2).getVisibility());
		assertEquals(View.GONE, view(R.id.copytextview).getVisibility());
	}

	@Test
	public void choosingLessonPlaysItsSoundAndFadesIn() {
		choose(0);
		assertEquals(R.raw.eins, player().getSourceResId());
		assertEquals(State.STARTED, player().getState());
		assertEquals("Einstieg in den Ausstieg wird abgespielt.", header());
		assertEquals(View.VISIBLE, view(R.id.imageView2).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.imageView3).getVisibility());
		// Playback starts near silence, is expected mid-way at 500 ms and exactly full by 1200 ms.
		assertTrue(player().getLeftVolume() <= 0.05f);
		idle(500);
		assertTrue(player().getLeftVolume() > 0.3f && player().getLeftVolume() < 0.7f);
		idle(700);
		assertEquals(1.0f, player().getLeftVolume(), 0f);

		// A lesson chosen while the pause fade runs releases the old player and still fades in.
		MediaPlayer first = activity.mPlayer;
		view(R.id.imageView2).performClick();
		idle(300);
		choose(10);
		// END is the state release leaves the shadow in, so the old player was freed, not just
		// stopped.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(R.raw.elf, player().getSourceResId());
		assertEquals("Ausklang wird abgespielt.", header());
		idle(1200);
		assertEquals(1.0f, player().getLeftVolume(), 0f);
	}

	@Test
	public void pauseFadesOutThenPauses() {
		choose(1);
		idle(1200);
		view(R.id.imageView2).performClick();
		assertEquals(View.VISIBLE, view(R.id.imageView3).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.imageView2).getVisibility());
		idle(500);
		// Midway through the fade-out the player still plays at reduced volume; the pause comes
		// only when the fade ends, with volume at zero.
		assertEquals(State.STARTED, player().getState());
		assertTrue(player().getLeftVolume() < 0.7f);
		idle(700);
		assertEquals(State.PAUSED, player().getState());
		assertEquals(0f, player().getLeftVolume(), 0f);
		assertEquals("Atmen ist pausiert.", header());

		// A player that is not playing is left as it is, header included.
		((TextView) view(R.id.textView1)).setText("unverändert");
		view(R.id.imageView2).performClick();
		idle(1200);
		assertEquals(State.PAUSED, player().getState());
		assertEquals("unverändert", header());

		// A pause during the fade-in still fades out and pauses.
		choose(7);
		idle(300);
		view(R.id.imageView2).performClick();
		idle(1200);
		assertEquals(State.PAUSED, player().getState());
	}

	@Test
	public void resumeStartsAgainAndFadesIn() {
		choose(2);
		idle(1200);
		view(R.id.imageView2).performClick();
		idle(1200);
		// No new lesson is chosen, so resume restarts the same player from silence and shows the
		// pause button again.
		view(R.id.imageView3).performClick();
		assertEquals(State.STARTED, player().getState());
		assertEquals("Lockern wird abgespielt.", header());
		assertEquals(View.VISIBLE, view(R.id.imageView2).getVisibility());
		assertTrue(player().getLeftVolume() <= 0.05f);
		idle(1200);
		assertEquals(1.0f, player().getLeftVolume(), 0f);

		// Play during the pause fade takes over and fades back in.
		view(R.id.imageView2).performClick();
		idle(300);
		view(R.id.imageView3).performClick();
		idle(1200);
		assertEquals(State.STARTED, player().getState());
		assertEquals(1.0f, player().getLeftVolume(), 0f);
	}

	@Test
	public void infoButtonAndMenuKeyToggleCopyright() {
		view(R.id.imageView4).performClick();
		assertEquals(View.VISIBLE, view(R.id.copytextview).getVisibility());
		view(R.id.imageView4).performClick();
		assertEquals(View.GONE, view(R.id.copytextview).getVisibility());

		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, view(R.id.copytextview).getVisibility());
		assertNull(shadowOf(activity).getOptionsMenu());
	}

	@Test
	public void logoOpensWebsite() {
		view(R.id.imageView1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The logo starts a view intent carrying the website address as its data.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.relaxation-audio.example", intent.getDataString());
	}

	@Test
	public void backHidesCopyrightElseStopsAndFinishes() {
		choose(3);
		view(R.id.imageView4).performClick();
		activity.onBackPressed();
		assertEquals(View.GONE, view(R.id.copytextview).getVisibility());
		assertFalse(activity.isFinishing());
		assertEquals(State.STARTED, player().getState());

		activity.onBackPressed();
		assertEquals(State.STOPPED, player().getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationKeepsActivityAndPauseButton() {
		choose(4);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange recreates the activity unless it handles the change itself, so the
		// same instance afterwards shows it does and the pause button keeps its state.
		controller.configurationChange(landscape);
		assertSame(activity, controller.get());
		assertEquals(View.VISIBLE, view(R.id.imageView2).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.imageView3).getVisibility());

		// A lesson chosen after rotation still reaches the list listener and plays.
		choose(5);
		assertEquals(R.raw.sechs, player().getSourceResId());
		assertEquals(State.STARTED, player().getState());
	}

	@Test
	public void leavingAppPausesPlayback() {
		choose(6);
		// With EMULATE an invalid call would put the player in its error state, so the PAUSED
		// check also shows leaving the app only made calls the started player accepts.
		player().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		controller.pause().stop();
		assertEquals(State.PAUSED, player().getState());

		// Back in the app, pause and then play start the lesson again.
		controller.start().resume();
		// No idle between the clicks: play must take over from a pause fade that has not run yet.
		view(R.id.imageView2).performClick();
		view(R.id.imageView3).performClick();
		assertEquals(State.STARTED, player().getState());
	}
}
