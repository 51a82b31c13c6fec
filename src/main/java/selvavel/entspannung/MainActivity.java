package selvavel.entspannung;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class MainActivity extends Activity  {
	
	/**
	 * 1 while the play button is shown, 0 while the pause button is; createGUI reads it to restore
	 * the buttons after the layout is rebuilt.
	 */
	public  Integer playisvisible = 1;
	public Integer copyrightisvisible = 0;
	/**
	 * The position in this array selects the track in play: 0 maps to eins through 9 to zehn, and
	 * any other position to elf.
	 */
	public String[] values = new String[] { "Einstieg in den Ausstieg",
            "Atmen", "Lockern", "Anspannen - Entspannen", "Beweglich sein",
            "Schutz", "Ankommen","Gepäck abladen","Schwerkraft","Alles hat seine Zeit","Ausklang"
		};
	/**
	 * Current player volume, kept between 0 and 1 and shared by every fade.
	 */
	float volume = 1;
	/**
	 * Step per 50 ms tick: going from 0 to 1 takes about 20 ticks, roughly one second.
	 */
	float speed = 0.05f;
	public String lektion = "";
	MediaPlayer mPlayer = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloading the layout replaces every view, so createGUI must reattach the list adapter
        // and listener and restore the button visibility.
        setContentView(R.layout.activity_main); 
        createGUI();
        }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key toggles the copyright text instead of showing a menu.
		copyright(null);
		return false;
	}
	public void copyright(View view){
		TextView copyright = findViewById(R.id.copytextview);
		if (copyrightisvisible == 0) {
		copyrightisvisible = 1;
		copyright.setVisibility(View.VISIBLE);
		}
		else{
			copyrightisvisible = 0;
			copyright.setVisibility(View.GONE);	
		}
	}
	private Handler mHandler = new Handler();
	/**
	 * Lowers the volume one step per tick until it is no longer above zero, then clamps it to 0
	 * and stops the player.
	 */
	public void FadeOut() {
		if (volume > 0.0f) {
			volume -=speed;
			mHandler.postDelayed(new Runnable() { public void run() { FadeOut(); } }, 50);
		}
		else {
			volume = 0.0f;
			mPlayer.stop(); //Stop the music now that the volume is zero
			}
		mPlayer.setVolume(volume, volume); //Actually setting the volume
	}
	/**
	 * Raises the volume one step per tick; once it reaches 1 or more it is clamped to exactly 1
	 * and no further tick is posted.
	 */
	public void FadeIn() {
		if (volume < 1.0f) {
			volume +=speed;
			mHandler.postDelayed(new Runnable() { public void run() { FadeIn(); } }, 50);
		}
		else {
			volume = 1.0f;
			}
		mPlayer.setVolume(volume, volume); //Actually setting the volume
	}
	
	
	public void pause(View view){
		ImageView pause_btn = findViewById(R.id.imageView2);
		ImageView play_btn = findViewById(R.id.imageView3);
		play_btn.setVisibility(View.VISIBLE);
		playisvisible = 1;
		pause_btn.setVisibility(View.INVISIBLE);
		// Cancels a running fade-in so it cannot raise the volume while pause_fkt lowers it.
		mHandler.removeCallbacksAndMessages(null);
		pause_fkt();
		
	}
	public void pause_fkt(){
		// If nothing is playing, the fade ends at once and the volume is left unchanged.
		if (mPlayer.isPlaying()){
		if (volume > 0.0f) {
			volume -=speed;
			mHandler.postDelayed(new Runnable() { public void run() { pause_fkt(); } }, 50);
		}
		else {
			volume = 0.0f;
			// The player pauses only after the fade has reached silence, and the header changes
			// only then.
			mPlayer.pause();
			TextView header = findViewById(R.id.textView1);
			header.setText(lektion + " ist pausiert.");
			
			}
		mPlayer.setVolume(volume, volume); //Actually setting the volume
		}
	}
	
	public void resume(View view){
		// Playback resumes at the volume the pause left, usually 0, and FadeIn brings it back to
		// full.
		mPlayer.start();
		ImageView pause_btn = findViewById(R.id.imageView2);
		ImageView play_btn = findViewById(R.id.imageView3);
		play_btn.setVisibility(View.INVISIBLE);
		pause_btn.setVisibility(View.VISIBLE);
		playisvisible = 0;
		mHandler.removeCallbacksAndMessages(null);
		FadeIn();
		TextView header = findViewById(R.id.textView1);
		header.setText(lektion + " wird abgespielt.");
		}
	
	public void play (View view, Integer nummer) throws IOException {
		ImageView pause_btn = findViewById(R.id.imageView2);
		ImageView play_btn = findViewById(R.id.imageView3);
		play_btn.setVisibility(View.INVISIBLE);
		pause_btn.setVisibility(View.VISIBLE);
		playisvisible = 0;
		mPlayer.stop();
		// The released player must be replaced right away; the branches below reassign the field.
		mPlayer.release();
		if (nummer ==0){
		mPlayer = MediaPlayer.create(this, R.raw.eins);
		}
		else if (nummer ==1) {
			mPlayer = MediaPlayer.create(this, R.raw.zwei);
		}
		else if (nummer ==2) {
			mPlayer = MediaPlayer.create(this, R.raw.drei);
		}
		else if (nummer ==3) {
			mPlayer = MediaPlayer.create(this, R.raw.vier);
		}
		else if (nummer ==4) {
			mPlayer = MediaPlayer.create(this, R.raw.funf);
		}
		else if (nummer ==5) {
			mPlayer = MediaPlayer.create(this, R.raw.sechs);
		}
		else if (nummer ==6) {
			mPlayer = MediaPlayer.create(this, R.raw.sieben);
		}
		else if (nummer ==7) {
			mPlayer = MediaPlayer.create(this, R.raw.acht);
		}
		else if (nummer ==8) {
			mPlayer = MediaPlayer.create(this, R.raw.neun);
		}
		else if (nummer ==9) {
			mPlayer = MediaPlayer.create(this, R.raw.zehn);
		}
		else  {
			mPlayer = MediaPlayer.create(this, R.raw.elf);
		}
		TextView header = findViewById(R.id.textView1);
		header.setText(lektion + " wird abgespielt.");
		// Starting silent lets FadeIn ramp the new track up instead of starting at full volume.
		mPlayer.setVolume(0.0f, 0.0f);
		mPlayer.start();
		// Matches the field to the player's volume, so FadeIn counts up from 0.
		volume = 0.0f;
		mHandler.removeCallbacksAndMessages(null);
		FadeIn();
		}
	
	public void gotoWeb(View view ){
		Uri uri = Uri.parse("http://www.relaxation-audio.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		
	}
	
	public void createGUI(){
		TextView copyright = findViewById(R.id.copytextview);
		copyrightisvisible = 0;
		copyright.setVisibility(View.GONE);		
		ImageView pause_btn = findViewById(R.id.imageView2);
		ImageView play_btn = findViewById(R.id.imageView3);
		
		if (playisvisible == 1) {
			play_btn.setVisibility(View.VISIBLE);
			pause_btn.setVisibility(View.INVISIBLE);
		}
		else{
			play_btn.setVisibility(View.INVISIBLE);
			pause_btn.setVisibility(View.VISIBLE);
		}
		// Find the ListView resource. 
        final ListView lv = findViewById( R.id.inhaltsverzeichnis );

        // Create ArrayAdapter using the lesson titles.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
                                                                  android.R.layout.simple_list_item_1, values );
        // Set the ArrayAdapter as the ListView's adapter.
        lv.setAdapter( adapter );
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	@Override

        	public void onItemClick(AdapterView<?> parent, final View view,
        	    int position, long id) {

        	    // The title comes from the tapped row, so the header text names the lesson that
        	    // plays.
        	    lektion = lv.getItemAtPosition(position).toString();
        	    
        	    try {
					play(null, position);
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(), "Fehler beim Abspielen.", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
        	}

        	});
        
        
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
    createGUI();
    // The first track is loaded but not started, so pause, resume and play have a player to act
    // on.
    mPlayer = MediaPlayer.create(this, R.raw.eins); 
    lektion = values[0];
    }
 
    @Override
    public void onBackPressed() {
    	if (copyrightisvisible == 1) {
    	TextView copyright = findViewById(R.id.copytextview);
    	copyrightisvisible = 0;
		copyright.setVisibility(View.GONE);
    	}
    	else {
    	mPlayer.stop(); 
    	finish();
        }
    }
    
    protected void onPause() {
 
        super.onPause();
 
        // Leaving the foreground pauses at once, with no fade.
        if (mPlayer.isPlaying())
 
            mPlayer.pause();
}
    @Override
    public void onStop(){
    	super.onStop();
    	if (mPlayer.isPlaying())
    		 
            mPlayer.stop();
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pending fade callbacks are removed first, because they would otherwise call the player
    	// after release.
    	mHandler.removeCallbacksAndMessages(null);
    	mPlayer.release();
    }
}
