/*
 * The loaded flag records whether the player holds a prepared track. The buttons' enabled states
 * follow play, pause and stop, so only valid player calls can be made. Completion and the back
 * button both go through stopAudio, and onDestroy releases the player.
 */
package com.bs.ramadanguide;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

/**
 * Plays the bundled Lailatul Qadr dua with play, pause and stop, like DuaAudio does for its five.
 * The track is loaded on the first play and again after stop or completion reset the player.
 */
public class LailatulAudio extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener
{
    private MediaPlayer mediaPlayer;
    /**
     * True only between a successful prepare and the next stopAudio.
     */
    private boolean loaded=false;
    private Button btn_play,btn_pause,btn_stop,back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lailatul_audio);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        back=findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_play = findViewById(R.id.btn_play);
        btn_play.setOnClickListener(this);
        btn_pause = findViewById(R.id.btn_pause);
        btn_pause.setOnClickListener(this);
        // At first only play is enabled; pause and stop wait for playback to start.
        btn_pause.setEnabled(false);
        btn_stop = findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(this);
        btn_stop.setEnabled(false);

        mediaPlayer = new MediaPlayer();
        // Reaching the end resets the player through onCompletion, so the next play loads the
        // track again.
        mediaPlayer.setOnCompletionListener(this);
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopAudio();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // A paused player is not stopped here; onDestroy still releases it.
                if(mediaPlayer.isPlaying()){
                    stopAudio();
                }
                finish();
                break;
            case R.id.btn_play:playAudio();
                break;
            case R.id.btn_pause:pauseAudio();
                break;
            case R.id.btn_stop:stopAudio();
                break;
            default: break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
    private void playAudio() {
        if(!loaded){
            try{
                // A resource URI built from the package name and the raw resource id.
                String fileName = "android.resource://" + getPackageName() + "/"+R.raw.lailatul_qadr;
                mediaPlayer.setDataSource(this, Uri.parse(fileName));
                mediaPlayer.prepare();
                loaded=true;
            }catch(Exception e){
                Log.e("Error",""+e.getMessage());
                // On failure the buttons keep their state, so play can be tried again.
                return;
            }
        }
        mediaPlayer.start();

        btn_play.setEnabled(false);
        btn_pause.setEnabled(true);
        btn_stop.setEnabled(true);
    }
    private void pauseAudio() {
        // Stop stays enabled while paused, so a paused track can still be reset.
        mediaPlayer.pause();

        btn_play.setEnabled(true);
        btn_pause.setEnabled(false);
    }
    private void stopAudio() {
        // stop followed by reset is needed before the track can be loaded again.
        if(loaded){
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        loaded=false;

        btn_play.setEnabled(true);
        btn_pause.setEnabled(false);
        btn_stop.setEnabled(false);
    }
}
