/*
 * Shows a dialog that streams an audio file from Firebase Storage and plays it with a play/pause
 * button, an elapsed-time label and a progress bar. On creation it finds its views, creates a
 * MediaPlayer and asks Storage for a download URL. When the URL arrives, the player gets it as its
 * source and prepares in the background, and the prepared callback fills in the total length and
 * swaps the spinner for the play button. The button starts or pauses playback and starts or stops
 * a Handler runnable that redraws the elapsed time. The dialog closes itself when the elapsed text
 * reaches the total text, or when the URL lookup fails.
 */
package com.elteria.salonuser;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;

public class CustomDialogplay extends Dialog implements MediaPlayer.OnPreparedListener {

    public Activity c;
    public Dialog d;
    ImageView play;
    ProgressBar progress;
    ProgressBar seek;
    TextView timer;
    TextView total;
    String path;
    private MediaPlayer mMediaplayer;
    private long startTime = 0;  //to calculate the time spent on playing the song
    private Handler myHandler = new Handler();
    /**
     * Milliseconds since the most recent resume, refreshed by each run of the timer runnable.
     */
    long timeInMillies = 0L;
    /**
     * Milliseconds played in earlier play spans, added to on each pause.
     */
    long timeSwap = 0L;
    long finalTime = 0L;
    int tseconds;
    /**
     * 0 means paused or not yet started and 1 means playing; the click handler flips it with 1 -
     * playState.
     */
    int playState = 0;

    /**
     * Elapsed time comes from the uptime clock, not the player position. For example, with
     * timeSwap 65000 and a resume 2500 ms ago, finalTime is 67500, which shows as "1:07" and sets
     * the bar to 67.
     */
    private Runnable updateTimerMethod = new Runnable() {
        public void run() {

            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;

            int seconds = (int) (finalTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            timer.setText(minutes + ":"
                    + String.format("%02d", seconds));
            seek.setProgress((int) (finalTime / 1000));

            // Both labels are truncated to whole seconds in m:ss form, so the dialog closes on the
            // first redraw whose text matches the total.
            if (timer.getText().equals(total.getText())) {
                dismiss();
                return;
            }


            // A zero delay makes the runnable run again on the next pass of the main looper for as
            // long as it stays posted.
            myHandler.postDelayed(this, 0);
        }
    };

    public CustomDialogplay(Activity a, String p) {
        super(a);
        this.c = a;
        this.path = p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_play);
        play = (ImageView) findViewById(R.id.play);
        progress = (ProgressBar) findViewById(R.id.progress);
        seek = (ProgressBar) findViewById(R.id.seek);
        timer = (TextView) findViewById(R.id.timer);
        total = (TextView) findViewById(R.id.total);

        mMediaplayer = new MediaPlayer();
        mMediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        fetchAudioUrlFromFirebase();

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playState == 0) {
                    play.setBackgroundResource(R.drawable.pause);
                    mMediaplayer.start();
                    // Only the current span restarts from zero here, because earlier spans are
                    // kept in timeSwap.
                    startTime = SystemClock.uptimeMillis();
                    myHandler.postDelayed(updateTimerMethod, 0);

                } else {

                    play.setBackgroundResource(R.drawable.play);
                    mMediaplayer.pause();
                    // Folding the current span into timeSwap before the runnable is removed lets
                    // the next resume continue from the paused time.
                    timeSwap += timeInMillies;
                    myHandler.removeCallbacks(updateTimerMethod);
                }
                playState = 1 - playState;
            }
        });

    }

    private void fetchAudioUrlFromFirebase() {
        FirebaseStorage storage=FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        // The path is taken relative to the bucket's root reference.
        StorageReference downloadRef = storageRef.child(path);
        Task<Uri> downloadUrl = downloadRef.getDownloadUrl();
        downloadUrl.addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                try {
                    mMediaplayer.setDataSource(c,uri);
                    mMediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Duration is in milliseconds. For example, 185000 gives mins 3 and
                            // tseconds 5, so the total shows "3:05" and the bar's maximum is 185,
                            // matching the seconds the runnable writes.
                            int mins = mp.getDuration() / 60000;
                            tseconds = mp.getDuration() / 1000;
                            tseconds = tseconds % 60;
                            seek.setMax(mp.getDuration() / 1000);
                            seek.setProgress(0);
                            total.setText(mins + ":"
                                    + String.format("%02d", tseconds));
                            progress.setVisibility(View.INVISIBLE);
                            play.setVisibility(View.VISIBLE);

                        }
                    });
                    mMediaplayer.prepareAsync();
                } catch (IOException e) {
                    // If setting the source fails, the message is only shown in a toast and the
                    // dialog stays open without a prepared player.
                    Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // If the download URL cannot be fetched, the dialog is closed.
                dismiss();
            }
        });
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        int mins = mp.getDuration() / 60000;
        int seconds = mp.getDuration() / 1000;
        seconds = seconds % 60;
        total.setText(mins + ":"
                + String.format("%02d", seconds));
        progress.setVisibility(View.INVISIBLE);
        play.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the runnable stops it from redrawing views after the dialog closes. Both
        // self-dismiss paths, the timer match and the URL failure, end here.
        myHandler.removeCallbacks(updateTimerMethod);
        mMediaplayer.stop();
    }
}
