/*
 * Plays one of five bundled audio clips through a single MediaPlayer that is reused for every
 * clip. A Play1 to Play5 button sets that clip as the data source, prepares it, records its length
 * and disables all five selectors. A second dispatch then starts playback, and the play, pause and
 * stop buttons move the player between states while their enabled flags follow. Stop and natural
 * completion reset the player and re-enable the selectors so that another clip can load. A seek
 * bar shows progress as a percentage, polled once a second through a Handler while audio plays,
 * and touching it seeks. Every click also requests an interstitial ad, which is shown as soon as
 * one is received.
 */
package com.bs.ramadanguide;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class DuaAudio extends AppCompatActivity implements View.OnClickListener , View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,AdListener
{
    /**
     * Created once in initialize_Controls and released in onDestroy. setDataSource is only allowed
     * while the player is idle, so every path that ends a clip calls reset() before another clip
     * may be chosen.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Clip length in milliseconds from getDuration(), used to convert between the seek bar's 0–100
     * scale and player positions.
     */
    private int lengthOfAudio;

    private Button btn_play,btn_pause,btn_stop;
    private Button ply1,ply2,ply3,ply4,ply5;
    private SeekBar seekBar;
    /**
     * Every click calls loadAd on this instance, and onReceiveAd shows the result.
     */
    InterstitialAd interstitialAds;
    private Button back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dua_audio);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initialize_Controls();

        interstitialAds = new InterstitialAd(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAds.setAdListener(this);

    }
    private void initialize_Controls(){
        ply1 = findViewById(R.id.Play1);
        ply1.setOnClickListener(this);
        ply2 = findViewById(R.id.Play2);
        ply2.setOnClickListener(this);
        ply3 = findViewById(R.id.Play3);
        ply3.setOnClickListener(this);
        ply4 = findViewById(R.id.Play4);
        ply4.setOnClickListener(this);
        ply5 = findViewById(R.id.Play5);
        ply5.setOnClickListener(this);

        back=findViewById(R.id.back);
        back.setOnClickListener(this);

        btn_play = findViewById(R.id.btn_play);
        btn_play.setOnClickListener(this);
        // The transport buttons start disabled; playAudio enables pause and stop once a clip has
        // been started.
        btn_play.setEnabled(false);
        btn_pause = findViewById(R.id.btn_pause);
        btn_pause.setOnClickListener(this);
        btn_pause.setEnabled(false);
        btn_stop = findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(this);
        btn_stop.setEnabled(false);

        seekBar = findViewById( R.id.seekBar );
        // A touch listener rather than a change listener. onTouch returns false, so the bar still
        // handles the touch itself.
        seekBar.setOnTouchListener( this );

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        // The buffered share arrives as a percentage and is shown as secondary progress, on the
        // same scale that updateSeekProgress uses for playback.
        seekBar.setSecondaryProgress(percent);
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the screen returns to its starting state: transport off, selectors on, bar
        // at zero.
        btn_play.setEnabled(false);
        btn_pause.setEnabled(false);
        btn_stop.setEnabled(false);
        ply1.setEnabled(true);
        ply2.setEnabled(true);
        ply3.setEnabled(true);
        ply4.setEnabled(true);
        ply5.setEnabled(true);
        seekBar.setProgress(0);
        // Returns the player to idle, so the next Play button's setDataSource is accepted.
        mediaPlayer.reset();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mediaPlayer.isPlaying()){
            SeekBar tmpSeekBar = (SeekBar)v;
            // The integer division happens first. For a 95,000 ms clip with the bar at 40, this
            // gives 950 × 40 = 38,000 ms.
            mediaPlayer.seekTo( ( lengthOfAudio / 100 ) * tmpSeekBar.getProgress() );
        }
        return false;
    }
    @Override
    public void onClick(View view) {
        // This runs for every button, including back, pause and stop.
        AdRequest adr = new AdRequest();
        interstitialAds.loadAd(adr);
        // The first switch only loads a source; IDs other than the five Play buttons fall through
        // it unchanged.
        switch (view.getId()){
            case R.id.Play1: try{
                // An android.resource URI built from the package name and the raw resource ID
                // addresses the bundled clip.
                String fileName = "android.resource://" + getPackageName() + "/"+R.raw.dua1;
                mediaPlayer.setDataSource(this, Uri.parse(fileName));
                // prepare() is synchronous and blocks the UI thread until the clip is ready.
                // getDuration is read only after it returns, since it is valid only in the
                // prepared state.
                mediaPlayer.prepare();
                lengthOfAudio = mediaPlayer.getDuration();

                ply1.setEnabled(false);
                ply2.setEnabled(false);
                ply3.setEnabled(false);
                ply4.setEnabled(false);
                ply5.setEnabled(false);

            }catch(Exception e){
                // Any failure is logged here, before the selectors are disabled, so they stay
                // enabled; the second switch below still runs.
                Log.e("Error",e.getMessage());
            }break;
            case R.id.Play2:try{
                String fileName = "android.resource://" + getPackageName() + "/"+R.raw.dua2;
                mediaPlayer.setDataSource(this, Uri.parse(fileName));
                mediaPlayer.prepare();
                lengthOfAudio = mediaPlayer.getDuration();

                ply1.setEnabled(false);
                ply2.setEnabled(false);
                ply3.setEnabled(false);
                ply4.setEnabled(false);
                ply5.setEnabled(false);

            }catch(Exception e){
                Log.e("Error",e.getMessage());
            }break;
            case R.id.Play3:try{
                String fileName = "android.resource://" + getPackageName() + "/"+R.raw.dua3;
                mediaPlayer.setDataSource(this, Uri.parse(fileName));
                mediaPlayer.prepare();
                lengthOfAudio = mediaPlayer.getDuration();

                ply1.setEnabled(false);
                ply2.setEnabled(false);
                ply3.setEnabled(false);
                ply4.setEnabled(false);
                ply5.setEnabled(false);

            }catch(Exception e){
                Log.e("Error",e.getMessage());
            }break;
            case R.id.Play4: try{
                String fileName = "android.resource://" + getPackageName() + "/"+R.raw.dua4;
                mediaPlayer.setDataSource(this, Uri.parse(fileName));
                mediaPlayer.prepare();
                lengthOfAudio = mediaPlayer.getDuration();

                ply1.setEnabled(false);
                ply2.setEnabled(false);
                ply3.setEnabled(false);
                ply4.setEnabled(false);
                ply5.setEnabled(false);

            }catch(Exception e){
                Log.e("Error",e.getMessage());
            }break;
            case R.id.Play5: try{
                String fileName = "android.resource://" + getPackageName() + "/"+R.raw.dua5;
                mediaPlayer.setDataSource(this, Uri.parse(fileName));
                mediaPlayer.prepare();
                lengthOfAudio = mediaPlayer.getDuration();

                ply1.setEnabled(false);
                ply2.setEnabled(false);
                ply3.setEnabled(false);
                ply4.setEnabled(false);
                ply5.setEnabled(false);

            }catch(Exception e){
                Log.e("Error",e.getMessage());
            }break;

        }
        // The second switch performs the action. Each Play button and btn_play share playAudio, so
        // a freshly prepared clip starts right after loading.
        switch (view.getId()){
            case R.id.back:
                backmenu();
                break;
            case R.id.Play1:playAudio();
                break;
            case R.id.Play2:playAudio();
                break;
            case R.id.Play3:playAudio();
                break;
            case R.id.Play4:playAudio();
                break;
            case R.id.Play5:playAudio();
                break;
            case R.id.btn_play:playAudio();
                break;
            case R.id.btn_pause:pauseAudio();
                break;
            case R.id.btn_stop:stopAudio();
                break;

            default: break;
        }
        // Called after every click. If audio is now playing, this starts the one-second refresh
        // loop; otherwise it does nothing.
        updateSeekProgress();
    }

    /**
     * Created while the activity is built on the main thread, so progressUpdate runs there and may
     * touch the views.
     */
    private final Handler handler = new Handler();
    private final Runnable progressUpdate = new Runnable() {
        public void run() {
            updateSeekProgress();
        }
    };
    /**
     * Reschedules itself only while playing, so the loop ends on its own after pause, stop or
     * completion. For example, at 30,000 ms of 120,000 ms it sets 0.25 × 100 = 25.
     */
    private void updateSeekProgress() {
        if( mediaPlayer.isPlaying() ) {
            seekBar.setProgress((int) (((float)mediaPlayer.getCurrentPosition() / lengthOfAudio) * 100));
            handler.postDelayed(progressUpdate, 1000);
        }
    }
    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // stop() and then reset() leave the player idle with no source, which is what the
            // re-enabled selectors need.
            mediaPlayer.reset();
        }

        btn_play.setEnabled(false);
        ply1.setEnabled(true);
        ply2.setEnabled(true);
        ply3.setEnabled(true);
        ply4.setEnabled(true);
        ply5.setEnabled(true);
        btn_pause.setEnabled(false);
        btn_stop.setEnabled(false);
        seekBar.setProgress(0);
    }
    /**
     * Pausing keeps the source loaded, so btn_play resumes from the same position; stop stays
     * enabled.
     */
    private void pauseAudio() {
        if(mediaPlayer!=null){mediaPlayer.pause();}

        btn_play.setEnabled(true);
        btn_pause.setEnabled(false);
    }


    /**
     * start() is used both for a newly prepared clip and to resume from a pause.
     */
    private void playAudio() {
        if(mediaPlayer!=null){mediaPlayer.start();}

        btn_play.setEnabled(false);
        btn_pause.setEnabled(true);
        btn_stop.setEnabled(true);
    }
    @Override
    public void onReceiveAd(Ad ad) {
        // The ad is shown only if it is ready at the moment it is received.
        if (interstitialAds.isReady()) {
            interstitialAds.show();
        }
    }
    /**
     * Failure and the other ad events are ignored; audio and buttons are unaffected.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

    }
    @Override
    public void onPresentScreen(Ad ad) {

    }
    @Override
    public void onDismissScreen(Ad ad) {

    }
    @Override
    public void onLeaveApplication(Ad ad) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen is left, the progress loop ends and the player's resources go.
        handler.removeCallbacks(progressUpdate);
        mediaPlayer.release();
    }
    /**
     * Stops playback first if audio is running, then closes the screen; onDestroy then releases
     * the player.
     */
    protected void backmenu(){
        if(mediaPlayer.isPlaying()){
            stopAudio();
        }
        finish();
    }
}
