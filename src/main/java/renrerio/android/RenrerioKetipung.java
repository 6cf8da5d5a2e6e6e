/*
 * Turns the screen into a drum pad: eight instrument areas and two crash images play SoundPool
 * samples on touch, looked up by button number 1 to 10 in soundIdMap. One panel starts seven
 * bundled tracks, each on its own looping MediaPlayer. Another lists media-store music and plays
 * one item through chooseSongPlayer. Starting a bundled track pauses the other bundled tracks and
 * the chosen song, and starting or resuming the chosen song pauses the bundled tracks. Songs load
 * only once storage read permission is granted, and onCreate must bind views before wiring their
 * listeners.
 */
package renrerio.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import renrerio.android.adapter.SongAdapter;
import renrerio.android.model.Song;
import renrerio.lagu.viavallen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the seek listener for songProgressBar, attached in onCreate; the two
 * volume bars use their own anonymous listeners instead.
 */
public class RenrerioKetipung extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Built in onCreate and again in every onResume, released in onPause, and set to null by
     * onBackPressed. Up to five samples can sound at once.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load; they are valid only for the pool that issued them, so
     * loadSoundPool refreshes all of them whenever a new pool is built.
     */
    private int soundDutId, soundTak1Id, soundTungId, soundTaktisId, soundDungId,
            soundTangId, soundDongId, soundTom3Id, soundBellId, soundMachineDesId;

    /**
     * Maps the button number passed by the touch listeners to a sample id. Buttons 1 to 8 are the
     * instrument areas, and 9 and 10 are the crash images. put overwrites by key, so reloading
     * keeps exactly these ten entries.
     */
    private Map<Integer, Integer> soundIdMap = new HashMap<>();

    //create instance layout for instrument ( renrerio )
    private LinearLayout instrumentLayout1, instrumentLayout2, instrumentLayout3, instrumentLayout4, instrumentLayout5, instrumentLayout6, instrumentLayout7, instrumentLayout8;

    //create instance instrument button image for moving ( crash renrerio )
    private ImageView crashImage1, crashImage2;

    //create instance button for Choose Song and Song List
    private TextView chooseSongLabel, listSongLabel;

    //create instance relative layout for Choose Song and List Song
    private RelativeLayout boardLayout, chooseSongLayout, listSongLayout;

    //create instance time duration, time position, progress bar music, play,pause,previous,next for Detail Song
    TextView totalDurationText, currentPositionText;
    private TextView listCurrentPositionText, listTotalDurationText;
    /**
     * Written and read as a percentage of the chosen song's duration: progressUpdater sets it from
     * position times 100 over duration, and onProgressChanged turns a dragged value back into
     * milliseconds with percentOf.
     */
    SeekBar songProgressBar;
    private SeekBar listProgressBar;
    /**
     * Bound in setupChooseSongViews; playChooseSongButton switches between play and pause icons as
     * playSong starts, pauses or resumes chooseSongPlayer.
     */
    ImageButton playChooseSongButton, nextButton, previousButton;

    // create instance button for control music bojo galak
    private Button playButton1, pauseButton1;

    // create instance button for control music tek ra tiada guna
    private Button playButton2, pauseButton2;

    // create instance button for control music lali rasane
    private Button playButton3, pauseButton3;

    // create instance button for control music sayang
    private Button playButton4, pauseButton4;

    // create instance button for control music jaran goyang
    private Button playButton5, pauseButton5;

    // create instance button for control music jambu alas
    private Button playButton6, pauseButton6;

    // create instance button for control music kerinduan
    private Button playButton7, pauseButton7;

    // create instance button for close screen for choosesong and listsong
    private TextView closeButton;

    // check visibility chooesong and listsong
    boolean isChooseSongVisible = false;

    // identify permission for reading storage
    String storagePermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};

    //create instance of MediaPlayer for Sound Bundle
    MediaPlayer bojoGalakPlayer, tiadaGunaPlayer, laliRasanePlayer, sayangPlayer,
            jaranGoyangPlayer, jambuAlasPlayer, kerinduanPlayer, chooseSongPlayer;

    // create instance SharedPreferences for managed User Permission
    private SharedPreferences permissionPrefs;
    /**
     * Set to true just before the app-details settings screen is opened from the second dialog in
     * requestStoragePermission.
     */
    private boolean settingsPermissionPending = false;

    /**
     * Filled by loadSongs in cursor order; the adapter's click positions and currentSongIndex are
     * both used as indexes into it.
     */
    private List<Song> songList = new ArrayList<>();

    /**
     * Index into songList of the song that the play, next and previous controls act on. Being
     * static, it keeps its value across instances of this activity in the same process; next and
     * previous clamp it to the list bounds.
     */
    static int currentSongIndex = 0;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and progressUpdater may update views directly.
     */
    Handler handler = new Handler();

    // create instance context
    private Context context;

    // create instance RecycleView and SongAdapter
    SongAdapter songAdapter;
    private RecyclerView songRecyclerView;
    /**
     * Hidden by loadSongs when the media-store query returns no music.
     */
    private LinearLayout chooseSongBottomLayout;

    // create instance of advert mobile
    private AdView adView;


    /**
     * Integer arithmetic with the multiplication first, so fractions are kept until the final
     * division: percentOf(25, 200000) is 5000000 / 100 = 50000. The product must fit in an int, so
     * with percent 100 the total must stay below 21474837.
     */
    private int percentOf(int percent, int total) {
        return total * percent / 100;
    }

    /**
     * Columns are read by index, not by name, so each field receives whatever column sits at that
     * position in the query's projection; reordering the projection in loadSongs changes which
     * value lands in id, artist, title, path, display name and duration.
     */
    private Song readSong(Cursor cursor) {
        Song song = new Song();
        song.setId(cursor.getString(0));
        song.setArtist(cursor.getString(1));
        song.setTitle(cursor.getString(2));
        song.setPath(cursor.getString(3));
        song.setDisplayName(cursor.getString(4));
        song.setDuration(cursor.getString(5));
        // Every row starts unselected; only setSongSelected marks a song as the one being played.
        song.setSelected(false);
        return song;
    }

    /**
     * Parses a millisecond count given as decimal text and builds HH:MM:SS, padding each part
     * below 10 with a leading zero. Hours of 100 or more print in full, and leftover milliseconds
     * are dropped. Text that is not a whole number makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String formatTime(String miliSec) {
        String finalText = "";
        String strHour = "";
        String strMenit = "";
        String strDetik = "";

        int intMiliSec = Integer.parseInt(miliSec);

        // Takes hours, minutes and seconds in turn from the remainder of each step: 3725000 gives
        // 1 hour, the 125000 left gives 2 minutes, and the 5000 left gives 5 seconds, so the
        // result is 01:02:05.
        int intHour = (intMiliSec / (1000 * 60 * 60));
        int interHourSisa = intMiliSec % (1000 * 60 * 60);
        int interMenit = interHourSisa / (1000 * 60);
        int interMenitSisa = interHourSisa % (1000 * 60);
        int interDetik = interMenitSisa / 1000;

        if (intHour < 10) {
            strHour = "0" + intHour;
            finalText = finalText + strHour + ":";
        } else {
            finalText = finalText + intHour + ":";
        }

        if (interMenit < 10) {
            strMenit = "0" + interMenit;
            finalText = finalText + strMenit + ":";
        } else {
            finalText = finalText + interMenit + ":";
        }

        if (interDetik < 10) {
            strDetik = "0" + interDetik;
            finalText = finalText + strDetik;
        } else {
            finalText = finalText + interDetik;
        }

        return finalText;

    }

    /**
     * Needs songAdapter, which exists only after loadSongs has run, and an index inside songList.
     * notifyDataSetChanged makes the adapter rebind all rows from the updated flags, not just the
     * changed one.
     */
    private void setSongSelected(int songIndex, boolean isSelected) {
        Song tmpSong = songList.get(songIndex);
        tmpSong.setSelected(isSelected);
        songList.set(songIndex, tmpSong);

        songAdapter.notifyDataSetChanged();
    }

    /**
     * Works in two modes keyed on chooseSongPlayer. When it is null, a new player is built for the
     * given song and started. When it exists, the call only toggles that player between pause and
     * resume and ignores the song argument. For that reason next, previous and list taps release
     * and null the player first; otherwise they would toggle the old song instead of starting the
     * new one.
     */
    private void playSong(Song song) {
        // Marks the current row before branching; the pausing branch below clears the mark again.
        setSongSelected(currentSongIndex, true);

        if(chooseSongPlayer == null) {
            // The song's stored path is parsed into a Uri and opened with the application context
            // rather than the activity.
            chooseSongPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(song.getPath()));
            chooseSongPlayer.start();
            playChooseSongButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);

            // The total comes from the media store's DURATION text, not from the player.
            totalDurationText.setText(formatTime(song.getDuration()));

            // Only a fresh player starts the progress chain; toggling an existing player leaves
            // the running chain as it is.
            startProgressUpdates();

            // If any bundled track is playing, all seven are told to pause and every play button
            // is shown again, so the chosen song is not mixed with a bundled track.
            if (sayangPlayer.isPlaying() || laliRasanePlayer.isPlaying() ||
                    jaranGoyangPlayer.isPlaying() || jambuAlasPlayer.isPlaying() ||
                    bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                    kerinduanPlayer.isPlaying()) {

                sayangPlayer.pause();
                laliRasanePlayer.pause();
                jaranGoyangPlayer.pause();
                jambuAlasPlayer.pause();
                bojoGalakPlayer.pause();
                tiadaGunaPlayer.pause();
                kerinduanPlayer.pause();

                playButton1.setVisibility(View.VISIBLE);
                pauseButton1.setVisibility(View.GONE);

                playButton2.setVisibility(View.VISIBLE);
                pauseButton2.setVisibility(View.GONE);

                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);

                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);

                playButton5.setVisibility(View.VISIBLE);
                pauseButton5.setVisibility(View.GONE);

                playButton6.setVisibility(View.VISIBLE);
                pauseButton6.setVisibility(View.GONE);

                playButton7.setVisibility(View.VISIBLE);
                pauseButton7.setVisibility(View.GONE);

            }

        } else {

                // Toggle path: a playing song is paused and unmarked, and the play icon returns.
                if (chooseSongPlayer.isPlaying()) {
                    setSongSelected(currentSongIndex, false);
                    chooseSongPlayer.pause();
                    playChooseSongButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                } else {
                    // Resume path: the row is marked again, playback continues from where it
                    // stopped, and bundled tracks are paused as in the fresh-start path.
                    setSongSelected(currentSongIndex, true);
                    chooseSongPlayer.start();
                    if (sayangPlayer.isPlaying() || laliRasanePlayer.isPlaying() ||
                            jaranGoyangPlayer.isPlaying() || jambuAlasPlayer.isPlaying() ||
                            bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                            kerinduanPlayer.isPlaying()) {

                        sayangPlayer.pause();
                        laliRasanePlayer.pause();
                        jaranGoyangPlayer.pause();
                        jambuAlasPlayer.pause();
                        bojoGalakPlayer.pause();
                        tiadaGunaPlayer.pause();
                        kerinduanPlayer.pause();

                        playButton1.setVisibility(View.VISIBLE);
                        pauseButton1.setVisibility(View.GONE);

                        playButton2.setVisibility(View.VISIBLE);
                        pauseButton2.setVisibility(View.GONE);

                        playButton3.setVisibility(View.VISIBLE);
                        pauseButton3.setVisibility(View.GONE);

                        playButton4.setVisibility(View.VISIBLE);
                        pauseButton4.setVisibility(View.GONE);

                        playButton5.setVisibility(View.VISIBLE);
                        pauseButton5.setVisibility(View.GONE);

                        playButton6.setVisibility(View.VISIBLE);
                        pauseButton6.setVisibility(View.GONE);

                        playButton7.setVisibility(View.VISIBLE);
                        pauseButton7.setVisibility(View.GONE);

                    }
                    playChooseSongButton.setImageResource(android.R.drawable.ic_media_pause);
                }

        }
    }

    /**
     * Reposts itself every 1000 ms until onDestroy removes it. Each tick reads chooseSongPlayer, so
     * the field must not be null while the chain is running. The progress bar shows the position
     * as a percentage of the duration.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Position and duration are both in milliseconds, the unit that formatTime expects.
            int currentPosition = chooseSongPlayer.getCurrentPosition();
            int iDuration = chooseSongPlayer.getDuration();

            currentPositionText.setText(formatTime(String.valueOf(currentPosition)));
            // Multiplying before dividing keeps the percentage from rounding down to zero: 45000
            // ms into a 180000 ms song gives 4500000 / 180000 = 25.
            songProgressBar.setProgress(currentPosition * 100 / iDuration);

            // Reposting this same Runnable keeps a single chain alive; startProgressUpdates and
            // onDestroy remove it by that identity.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Replaces any running chain with a new one, and the first update shows one second after
     * playback starts.
     */
    private void startProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 1000);
    }

    /**
     * Plays only on ACTION_DOWN, or when no event is given, so one touch sounds once and not again
     * on move or release. Volume is 1.0 on both channels, with priority 0, no loop and normal
     * rate. buttonIndex must be a key of soundIdMap, which holds 1 to 10 once loadSoundPool's
     * delayed task has run. Returning true consumes the event, so the view keeps receiving the
     * rest of the gesture.
     */
    private boolean playTouchSound(int buttonIndex, MotionEvent event, View v) {
        if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
            soundPool.play(
                    soundIdMap.get(buttonIndex),
                    1.0f,
                    1.0f,
                    0,
                    0,
                    1.0f
            );
        }
        return true;
    }

    /**
     * Called at the end of onCreate. With the permission already held, it loads songs at once.
     * Otherwise it asks the system with request code 1, and loading waits for
     * onRequestPermissionsResult. requestStoragePermission also calls it when the permission is
     * held.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadSongs();
        }
    }

    /**
     * Empties songList and fills it again, so each song is listed once however often this runs;
     * each call also replaces the adapter and its click listener.
     */
    private void loadSongs() {
        // DATA supplies the path that playSong passes to MediaPlayer.create through Uri.parse, and
        // DURATION supplies the millisecond text that formatTime parses.
        String[] projection = {
                android.provider.MediaStore.Audio.Media._ID,
                android.provider.MediaStore.Audio.Media.ARTIST,
                android.provider.MediaStore.Audio.Media.TITLE,
                android.provider.MediaStore.Audio.Media.DATA,
                android.provider.MediaStore.Audio.Media.DISPLAY_NAME,
                android.provider.MediaStore.Audio.Media.DURATION
        };

        // Keeps only rows whose IS_MUSIC flag is non-zero; with no selection arguments and no sort
        // order, rows come in the provider's default order.
        String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0";

        // managedQuery ties the cursor's life cycle to the activity, so it is not closed here.
        Cursor cursor = managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                null);

        songList.clear();
        // A fresh cursor starts before the first row, so moveToNext visits each row exactly once.
        while (cursor.moveToNext()) {
            songList.add(readSong(cursor));
        }

        if (songList.size() == 0) {
            chooseSongBottomLayout.setVisibility(View.GONE);

        }

        songAdapter = new SongAdapter(context, songList);
        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.setNestedScrollingEnabled(true);
        // Tapping a row unmarks the old song, makes the tapped position current, and drops the
        // existing player so that playSong takes its fresh-start branch. Tapping the row that is
        // already playing therefore restarts it from the beginning.
        songAdapter.setOnItemClickListener((itemView, position) -> {
            Song tmpSong;

            setSongSelected(currentSongIndex, false);

            currentSongIndex = position;

            if (chooseSongPlayer != null) {
                chooseSongPlayer.release();
                chooseSongPlayer = null;
            }

            tmpSong = songList.get(currentSongIndex);
            playSong(tmpSong);
        });

    }

    /**
     * When the permission is held, it goes through checkStoragePermission, which loads the songs.
     * When it is missing, there are three paths. If the system says a rationale should be shown, a
     * dialog explains it and its yes button asks again with code 100. If not, but the flag in
     * permissionPrefs shows a request was made before, a second dialog offers the app settings
     * page. Otherwise it requests directly.
     */
    public void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            checkStoragePermission();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0])) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                // Title and message are wrapped in a font tag so they render in black.
                alertDialog.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage) + "</font>"));
                alertDialog.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage_song) + "</font>"));
                // Both answers close the choose-song panel that the label click opened and bring
                // back the board; only yes asks the system again.
                alertDialog.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
                    dialog.cancel();
                    chooseSongLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                    ActivityCompat.requestPermissions(this, storagePermissions, 100);
                });
                alertDialog.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
                    dialog.cancel();
                    chooseSongLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                });
                alertDialog.show();
            } else if (permissionPrefs.getBoolean(storagePermissions[0], false)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage) + "</font>"));
                alertDialog.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage_song2) + "</font>"));
                // Yes opens this app's details page in system settings, where the user can switch
                // the permission on by hand.
                alertDialog.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
                    dialog.cancel();
                    settingsPermissionPending = true;
                    Intent intentSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points the settings screen at this app rather than at a list
                    // of apps.
                    Uri uriPackage = Uri.fromParts("package", getPackageName(), null);
                    intentSettings.setData(uriPackage);
                    startActivityForResult(intentSettings, 101);
                    Toast.makeText(getBaseContext(), "Go to Permissions to Allow Storage File", Toast.LENGTH_LONG).show();
                });
                alertDialog.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
                    dialog.cancel();
                    chooseSongLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                });
                alertDialog.show();
            } else {
                // First request path: there is no rationale yet and no stored flag, so the system
                // prompt appears straight away with code 100.
                ActivityCompat.requestPermissions(this, storagePermissions, 100);
            }


            // Runs on every call made without the permission, right after a dialog is shown or a
            // request is made and before the user answers, so the next call already sees the flag.
            // commit writes it synchronously.
            SharedPreferences.Editor edit = permissionPrefs.edit();
            edit.putBoolean(storagePermissions[0], true);
            edit.commit();
        }
    }

    /**
     * Must run before setButtonTouchListeners and before any code that toggles the board or crash
     * images, because those use these fields.
     */
    public void findHomeViews() {
        instrumentLayout1 = findViewById(R.id.btn1);
        instrumentLayout2 = findViewById(R.id.btn2);
        instrumentLayout3 = findViewById(R.id.btn3);
        instrumentLayout4 = findViewById(R.id.btn4);
        instrumentLayout5 = findViewById(R.id.btn5);
        instrumentLayout6 = findViewById(R.id.btn6);
        instrumentLayout7 = findViewById(R.id.btn7);
        instrumentLayout8 = findViewById(R.id.btn8);
        crashImage1 = findViewById(R.id.btn_crash1);
        crashImage2 = findViewById(R.id.btn_crash2);
        chooseSongLabel = findViewById(R.id.btn_pilih_lagu);
        listSongLabel = findViewById(R.id.btn_list_lagu);
        boardLayout = findViewById(R.id.ll_board);
    }

    /**
     * Buttons 1 to 8 go to the instrument areas in order, and 9 and 10 go to the crash images,
     * matching the keys that soundIdMap is filled with.
     */
    public void setButtonTouchListeners() {
        crashImage1.setOnTouchListener((v, event) -> {
            // The animation is loaded and started on every touch event, down, move and up alike,
            // while playTouchSound makes a sound only on down.
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            crashImage1.startAnimation(myAnim);
            return playTouchSound(9, event, v);
        });

        crashImage2.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            crashImage2.startAnimation(myAnim);
            return playTouchSound(10, event, v);
        });

        instrumentLayout1.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout1.startAnimation(myAnim);
            return playTouchSound(1, event, v);
        });

        instrumentLayout2.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout2.startAnimation(myAnim);
            return playTouchSound(2, event, v);
        });

        instrumentLayout3.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout3.startAnimation(myAnim);
            return playTouchSound(3, event, v);
        });

        instrumentLayout4.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout4.startAnimation(myAnim);
            return playTouchSound(4, event, v);
        });

        instrumentLayout5.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout5.startAnimation(myAnim);
            return playTouchSound(5, event, v);
        });

        instrumentLayout6.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout6.startAnimation(myAnim);
            return playTouchSound(6, event, v);
        });

        instrumentLayout7.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout7.startAnimation(myAnim);
            return playTouchSound(7, event, v);
        });

        instrumentLayout8.setOnTouchListener((v, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button);
            instrumentLayout8.startAnimation(myAnim);
            return playTouchSound(8, event, v);
        });
    }

    /**
     * Binds the bundled-track buttons, gives each track an initial player, and wires every play,
     * pause and volume control of that panel. The initial players have no data source; a track
     * holds audio only after its play button replaces the player with one from MediaPlayer.create.
     */
    public void setupListSongPlayers() {

         listSongLayout = findViewById(R.id.layout_list_song);
         listCurrentPositionText = findViewById(R.id.songCurrentPositionListSong);
         listProgressBar = findViewById(R.id.songProgressListSong);
         listTotalDurationText = findViewById(R.id.songTotalDurationLisSong);

        //utk ambil ID
        playButton1 = findViewById(R.id.btn_play);
        pauseButton1 = findViewById(R.id.btn_pause);
        playButton2 = findViewById(R.id.btn_play1);
        pauseButton2 = findViewById(R.id.btn_pause1);
        playButton3 = findViewById(R.id.btn_play3);
        pauseButton3 = findViewById(R.id.btn_pause3);
        playButton4 = findViewById(R.id.btn_play4);
        pauseButton4 = findViewById(R.id.btn_pause4);
        playButton5 = findViewById(R.id.btn_play5);
        pauseButton5 = findViewById(R.id.btn_pause5);
        playButton6 = findViewById(R.id.btn_play6);
        pauseButton6 = findViewById(R.id.btn_pause6);
        playButton7 = findViewById(R.id.btn_play7);
        pauseButton7 = findViewById(R.id.btn_pause7);


        bojoGalakPlayer = new MediaPlayer();
        tiadaGunaPlayer = new MediaPlayer();
        laliRasanePlayer = new MediaPlayer();
        sayangPlayer = new MediaPlayer();
        jaranGoyangPlayer = new MediaPlayer();
        jambuAlasPlayer = new MediaPlayer();
        kerinduanPlayer = new MediaPlayer();

        // The stream type is set only on these initial objects; the players built by
        // MediaPlayer.create in the click handlers are new objects that never receive this call.
        bojoGalakPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        tiadaGunaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        laliRasanePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        sayangPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        jaranGoyangPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        jambuAlasPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        kerinduanPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Every play button follows the same pattern: it releases its track's player and starts a
        // new looping one, swaps its own button to pause, pauses the other six tracks and resets
        // their buttons, and pauses the chosen song.
        playButton1.setOnClickListener(v -> {
            Toast.makeText(context, "Music Playing Bojo Galak", Toast.LENGTH_LONG).show();
            // Release comes before create, so the old instance's resources are freed before it is
            // replaced. Because play always builds a fresh player, pause followed by play restarts
            // the track from the beginning instead of resuming it.
            bojoGalakPlayer.release();
            bojoGalakPlayer = MediaPlayer.create(context,
                    R.raw.bojo_galak);
            bojoGalakPlayer.start();
            // Looping is set after start and lasts until the player is paused or replaced.
            bojoGalakPlayer.setLooping(true);
            playButton1.setVisibility(View.GONE);
            pauseButton1.setVisibility(View.VISIBLE);

            //check if other is playing
            if (tiadaGunaPlayer.isPlaying() || laliRasanePlayer.isPlaying() ||
                    sayangPlayer.isPlaying() || jaranGoyangPlayer.isPlaying() ||
                    jambuAlasPlayer.isPlaying() || kerinduanPlayer.isPlaying()) {

                tiadaGunaPlayer.pause();
                laliRasanePlayer.pause();
                sayangPlayer.pause();
                jaranGoyangPlayer.pause();
                jambuAlasPlayer.pause();
                kerinduanPlayer.pause();
                playButton2.setVisibility(View.VISIBLE);
                pauseButton2.setVisibility(View.GONE);
                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
                playButton5.setVisibility(View.VISIBLE);
                pauseButton5.setVisibility(View.GONE);
                playButton6.setVisibility(View.VISIBLE);
                pauseButton6.setVisibility(View.GONE);
                playButton7.setVisibility(View.VISIBLE);
                pauseButton7.setVisibility(View.GONE);
            }

            //check if choose song is playing
            if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                chooseSongPlayer.pause();
            }
        });
        // control tampilan button jika music bojo galak di pause
        pauseButton1.setOnClickListener(v -> {
            // Pause keeps the current instance, so the volume bar and the other handlers still
            // reach it.
            bojoGalakPlayer.pause();
            playButton1.setVisibility(View.VISIBLE);
            pauseButton1.setVisibility(View.GONE);
        });

        // control tampilan button jika music tiada guna diklik play
        playButton2.setOnClickListener(v -> {
            // Same sequence as button 1, for tiadaGunaPlayer and its own raw resource.
            Toast.makeText(context, "tida guna", Toast.LENGTH_LONG).show();
            tiadaGunaPlayer.release();
            tiadaGunaPlayer = MediaPlayer.create(context,
                    R.raw.tiada_guna);
            tiadaGunaPlayer.start();
            tiadaGunaPlayer.setLooping(true);
            playButton2.setVisibility(View.GONE);
            pauseButton2.setVisibility(View.VISIBLE);

            //check if other is playing
            if (bojoGalakPlayer.isPlaying() || laliRasanePlayer.isPlaying() ||
                    sayangPlayer.isPlaying() || jaranGoyangPlayer.isPlaying() ||
                    jambuAlasPlayer.isPlaying() || kerinduanPlayer.isPlaying()) {

                bojoGalakPlayer.pause();
                laliRasanePlayer.pause();
                sayangPlayer.pause();
                jaranGoyangPlayer.pause();
                jambuAlasPlayer.pause();
                kerinduanPlayer.pause();
                playButton1.setVisibility(View.VISIBLE);
                pauseButton1.setVisibility(View.GONE);
                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
                playButton5.setVisibility(View.VISIBLE);
                pauseButton5.setVisibility(View.GONE);
                playButton6.setVisibility(View.VISIBLE);
                pauseButton6.setVisibility(View.GONE);
                playButton7.setVisibility(View.VISIBLE);
                pauseButton7.setVisibility(View.GONE);
            }

            //check if choose song is playing
            if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                chooseSongPlayer.pause();
            }

        });

        // control tampilan button jika music tiada guna di pause
        pauseButton2.setOnClickListener(v -> {
            tiadaGunaPlayer.pause();
            playButton2.setVisibility(View.VISIBLE);
            pauseButton2.setVisibility(View.GONE);
        });

        // control tampilan button jika music lali rasane diklik play
        playButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written as an anonymous class rather than a lambda, but it follows the same
                // sequence for laliRasanePlayer.
                Toast.makeText(context, "lali rasane", Toast.LENGTH_LONG).show();
                laliRasanePlayer.release();
                laliRasanePlayer = MediaPlayer.create(context,
                        R.raw.lali_rasane);
                laliRasanePlayer.start();
                laliRasanePlayer.setLooping(true);
                playButton3.setVisibility(View.GONE);
                pauseButton3.setVisibility(View.VISIBLE);

                //check if other is playing
                if (bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                        sayangPlayer.isPlaying() || jaranGoyangPlayer.isPlaying() ||
                        jambuAlasPlayer.isPlaying() || kerinduanPlayer.isPlaying()) {

                    bojoGalakPlayer.pause();
                    tiadaGunaPlayer.pause();
                    sayangPlayer.pause();
                    jaranGoyangPlayer.pause();
                    jambuAlasPlayer.pause();
                    kerinduanPlayer.pause();
                    playButton1.setVisibility(View.VISIBLE);
                    pauseButton1.setVisibility(View.GONE);
                    playButton2.setVisibility(View.VISIBLE);
                    pauseButton2.setVisibility(View.GONE);
                    playButton4.setVisibility(View.VISIBLE);
                    pauseButton4.setVisibility(View.GONE);
                    playButton5.setVisibility(View.VISIBLE);
                    pauseButton5.setVisibility(View.GONE);
                    playButton6.setVisibility(View.VISIBLE);
                    pauseButton6.setVisibility(View.GONE);
                    playButton7.setVisibility(View.VISIBLE);
                    pauseButton7.setVisibility(View.GONE);
                } 
                
                //check if choose song is playing
                if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                    chooseSongPlayer.pause();
                }
            }
        });

        // control tampilan button jika music lali rasane di pause
        pauseButton3.setOnClickListener(v -> {
            laliRasanePlayer.pause();
            playButton3.setVisibility(View.VISIBLE);
            pauseButton3.setVisibility(View.GONE);
        });

        // control tampilan button jika music sayang diklik play
        playButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence for sayangPlayer; its check covers the other six players, leaving
                // out sayangPlayer itself.
                Toast.makeText(context, "Via Vallen Sayang", Toast.LENGTH_LONG).show();
                sayangPlayer.release();
                sayangPlayer = MediaPlayer.create(context,
                        R.raw.sayang_via_vallen);
                sayangPlayer.start();
                sayangPlayer.setLooping(true);
                playButton4.setVisibility(View.GONE);
                pauseButton4.setVisibility(View.VISIBLE);

                //check if other is playing
                if (bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                        laliRasanePlayer.isPlaying() || jaranGoyangPlayer.isPlaying() ||
                        jambuAlasPlayer.isPlaying() || kerinduanPlayer.isPlaying()) {

                    bojoGalakPlayer.pause();
                    tiadaGunaPlayer.pause();
                    laliRasanePlayer.pause();
                    jaranGoyangPlayer.pause();
                    jambuAlasPlayer.pause();
                    kerinduanPlayer.pause();
                    playButton1.setVisibility(View.VISIBLE);
                    pauseButton1.setVisibility(View.GONE);
                    playButton2.setVisibility(View.VISIBLE);
                    pauseButton2.setVisibility(View.GONE);
                    playButton3.setVisibility(View.VISIBLE);
                    pauseButton3.setVisibility(View.GONE);
                    playButton5.setVisibility(View.VISIBLE);
                    pauseButton5.setVisibility(View.GONE);
                    playButton6.setVisibility(View.VISIBLE);
                    pauseButton6.setVisibility(View.GONE);
                    playButton7.setVisibility(View.VISIBLE);
                    pauseButton7.setVisibility(View.GONE);
                }

                //check if choose song is playing
                if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                    chooseSongPlayer.pause();
                }
            }
        });

        // control tampilan button jika music sayang di pause
        pauseButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sayangPlayer.pause();
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
            }
        });

        // control tampilan button jika music Jaran Goyang diklik play
        playButton5.setOnClickListener(v -> {
            // Same sequence for jaranGoyangPlayer.
            Toast.makeText(context, "Via Jaran Goyang", Toast.LENGTH_LONG).show();
            jaranGoyangPlayer.release();
            jaranGoyangPlayer = MediaPlayer.create(context,
                    R.raw.jaran_goyang);
            jaranGoyangPlayer.start();
            jaranGoyangPlayer.setLooping(true);
            playButton5.setVisibility(View.GONE);
            pauseButton5.setVisibility(View.VISIBLE);

            //check if other is playing
            if (bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                    laliRasanePlayer.isPlaying() || sayangPlayer.isPlaying() ||
                    jambuAlasPlayer.isPlaying() || kerinduanPlayer.isPlaying()) {
                bojoGalakPlayer.pause();
                tiadaGunaPlayer.pause();
                laliRasanePlayer.pause();
                sayangPlayer.pause();
                jambuAlasPlayer.pause();
                kerinduanPlayer.pause();
                playButton1.setVisibility(View.VISIBLE);
                pauseButton1.setVisibility(View.GONE);
                playButton2.setVisibility(View.VISIBLE);
                pauseButton2.setVisibility(View.GONE);
                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
                playButton6.setVisibility(View.VISIBLE);
                pauseButton6.setVisibility(View.GONE);
                playButton7.setVisibility(View.VISIBLE);
                pauseButton7.setVisibility(View.GONE);
            }

            //check if choose song is playing
            if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                chooseSongPlayer.pause();
            }
        });

        // control tampilan button jika music Jaran Goyang di pause
        pauseButton5.setOnClickListener(v -> {
            jaranGoyangPlayer.pause();
            playButton5.setVisibility(View.VISIBLE);
            pauseButton5.setVisibility(View.GONE);
        });

        // control tampilan button jika music Jambe Alas diklik play
        playButton6.setOnClickListener(v -> {
            // Same sequence for jambuAlasPlayer.
            Toast.makeText(context, "Jambu Alas", Toast.LENGTH_LONG).show();
            jambuAlasPlayer.release();
            jambuAlasPlayer = MediaPlayer.create(context,
                    R.raw.jambu_alas);
            jambuAlasPlayer.start();
            jambuAlasPlayer.setLooping(true);
            playButton6.setVisibility(View.GONE);
            pauseButton6.setVisibility(View.VISIBLE);

            //check if other is playing
            if (bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                    laliRasanePlayer.isPlaying() || sayangPlayer.isPlaying() ||
                    jaranGoyangPlayer.isPlaying() || kerinduanPlayer.isPlaying()) {
                bojoGalakPlayer.pause();
                tiadaGunaPlayer.pause();
                laliRasanePlayer.pause();
                sayangPlayer.pause();
                jaranGoyangPlayer.pause();
                kerinduanPlayer.pause();
                playButton1.setVisibility(View.VISIBLE);
                pauseButton1.setVisibility(View.GONE);
                playButton2.setVisibility(View.VISIBLE);
                pauseButton2.setVisibility(View.GONE);
                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
                playButton5.setVisibility(View.VISIBLE);
                pauseButton5.setVisibility(View.GONE);
                playButton7.setVisibility(View.VISIBLE);
                pauseButton7.setVisibility(View.GONE);
            }

            //check if choose song is playing
            if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                chooseSongPlayer.pause();
            }
        });

        // control tampilan button jika music Jambe Alas di pause
        pauseButton6.setOnClickListener(v -> {
            jambuAlasPlayer.pause();
            playButton6.setVisibility(View.VISIBLE);
            pauseButton6.setVisibility(View.GONE);
        });

        // control tampilan button jika music kerinduan diklik play
        playButton7.setOnClickListener(v -> {
            // Same sequence for kerinduanPlayer, the last of the seven bundled tracks.
            Toast.makeText(context, "Kerinduan", Toast.LENGTH_LONG).show();
            kerinduanPlayer.release();
            kerinduanPlayer = MediaPlayer.create(context,
                    R.raw.kerinduan);
            kerinduanPlayer.start();
            kerinduanPlayer.setLooping(true);
            playButton7.setVisibility(View.GONE);
            pauseButton7.setVisibility(View.VISIBLE);

            //check if other is playing
            if (bojoGalakPlayer.isPlaying() || tiadaGunaPlayer.isPlaying() ||
                    laliRasanePlayer.isPlaying() || sayangPlayer.isPlaying() ||
                    jaranGoyangPlayer.isPlaying() || jambuAlasPlayer.isPlaying()) {
                bojoGalakPlayer.pause();
                tiadaGunaPlayer.pause();
                laliRasanePlayer.pause();
                sayangPlayer.pause();
                jaranGoyangPlayer.pause();
                jambuAlasPlayer.pause();
                playButton1.setVisibility(View.VISIBLE);
                pauseButton1.setVisibility(View.GONE);
                playButton2.setVisibility(View.VISIBLE);
                pauseButton2.setVisibility(View.GONE);
                playButton3.setVisibility(View.VISIBLE);
                pauseButton3.setVisibility(View.GONE);
                playButton4.setVisibility(View.VISIBLE);
                pauseButton4.setVisibility(View.GONE);
                playButton5.setVisibility(View.VISIBLE);
                pauseButton5.setVisibility(View.GONE);
                playButton6.setVisibility(View.VISIBLE);
                pauseButton6.setVisibility(View.GONE);
            }

            //check if choose song is playing
            if (chooseSongPlayer != null && chooseSongPlayer.isPlaying()) {
                chooseSongPlayer.pause();
            }
        });

        // control tampilan button jika music kerinduan di pause
        pauseButton7.setOnClickListener(v -> {
            kerinduanPlayer.pause();
            playButton7.setVisibility(View.VISIBLE);
            pauseButton7.setVisibility(View.GONE);
        });

        // control volume suara list songs
        SeekBar controlVolumeListSongs = findViewById(R.id.volumelistsong);
        // One bar sets the level of all seven bundled-track players together.
        controlVolumeListSongs.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Logarithmic curve: level is 1 minus ln(100 - progress) over ln(100). Progress 0
                // gives ln100 / ln100 = 1, so the level is 0. Progress 50 gives about 1 - 3.91 /
                // 4.61 = 0.15. Progress 99 gives ln1 = 0, so the level is 1.0. Low settings stay
                // quiet, and most of the rise sits near the top.
                float level = (float) (1.0 - Math.log(100 - progress) / Math.log(100.0));
                // Applies only to the instances held right now. A track started later is a new
                // player that this listener has not touched, so it plays at the player's default
                // level until the bar moves again.
                bojoGalakPlayer.setVolume(level, level);
                tiadaGunaPlayer.setVolume(level, level);
                laliRasanePlayer.setVolume(level, level);
                sayangPlayer.setVolume(level, level);
                jaranGoyangPlayer.setVolume(level, level);
                jambuAlasPlayer.setVolume(level, level);
                kerinduanPlayer.setVolume(level, level);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Binds the choose-song panel and its controls. The layout manager has to be set here, before
     * loadSongs attaches an adapter; onCreate calls this before checkStoragePermission, which may
     * load songs at once.
     */
    public void setupChooseSongViews() {
        chooseSongLayout = findViewById(R.id.layout_choose_song);
        closeButton = findViewById(R.id.btn_close);
        songRecyclerView = findViewById(R.id.songRecyclerView);
        chooseSongBottomLayout = findViewById(R.id.llbottom_choose_song);

        songRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        totalDurationText = findViewById(R.id.songTotalDuration);
        currentPositionText = findViewById(R.id.songCurrentPosition);
        songProgressBar = findViewById(R.id.songProgress);
        playChooseSongButton = findViewById(R.id.btnPlayChooseSong);
        nextButton = findViewById(R.id.btnNext);
        previousButton = findViewById(R.id.btnPrevious);

        // Close hides the panel with INVISIBLE, while onBackPressed uses GONE; both clear
        // isChooseSongVisible and bring back the board and crash images.
        closeButton.setOnClickListener(v -> {
            chooseSongLayout.setVisibility(View.INVISIBLE);
            isChooseSongVisible = false;
            crashImage2.setVisibility(View.VISIBLE);
            crashImage1.setVisibility(View.VISIBLE);
            boardLayout.setVisibility(View.VISIBLE);
        });

        // Play, next and previous do nothing while the list is empty.
        playChooseSongButton.setOnClickListener(v -> {
            if (songList.isEmpty()) {
                return;
            }
            // With a player already present this toggles pause and resume; otherwise it starts the
            // song at currentSongIndex from the beginning.
            playSong(songList.get(currentSongIndex));
        });

        nextButton.setOnClickListener(v -> {
            Song tmpSong;
            if (songList.isEmpty()) {
                return;
            }

            setSongSelected(currentSongIndex, false);
            // At the end of the list the index steps back: with three songs and index 2, it
            // becomes 3 and then 2 again. Because the player is released below, the last song
            // restarts.
            currentSongIndex = currentSongIndex + 1;

            // stay on the last song
            if (currentSongIndex >= (songList.size())) {
                currentSongIndex = currentSongIndex - 1;
            }

            // Releasing and nulling the player makes playSong start the song at the new index
            // instead of toggling the old one.
            if (chooseSongPlayer != null) {
                chooseSongPlayer.release();
                chooseSongPlayer = null;
            }

            tmpSong = songList.get(currentSongIndex);
            playSong(tmpSong);
        });

        previousButton.setOnClickListener(v -> {
            Song tmpSong;
            if (songList.isEmpty()) {
                return;
            }

            setSongSelected(currentSongIndex, false);
            // Below zero the index is held at 0, so previous on the first song restarts it.
            currentSongIndex = currentSongIndex - 1;

            if (currentSongIndex < 0) {
                currentSongIndex = 0;
            }

            if (chooseSongPlayer != null) {
                chooseSongPlayer.release();
                chooseSongPlayer = null;
            }

            tmpSong = songList.get(currentSongIndex);
            playSong(tmpSong);

        });

        // control volume suara choose songs
        SeekBar volume = findViewById(R.id.volumechoosesong);
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same logarithmic curve as the list-song volume bar (progress 90 gives 0.5). It
                // acts on whatever chooseSongPlayer holds at that moment, which is null until a
                // song is played.
                float level = (float) (1.0 - Math.log(100 - progress) / Math.log(100.0));
                if (chooseSongPlayer != null) {
                    chooseSongPlayer.setVolume(level, level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Works in two stages. While a panel is open (both panel labels set isChooseSongVisible), back
     * closes the panels and shows the board. Otherwise it stops every player, releases the drum
     * pool, and finishes with RESULT_OK and an empty intent.
     */
    @Override
    public void onBackPressed() {
        if (isChooseSongVisible) {
            boardLayout.setVisibility(View.VISIBLE);
            chooseSongLayout.setVisibility(View.GONE);
            listSongLayout.setVisibility(View.GONE);
            crashImage1.setVisibility(View.VISIBLE);
            crashImage2.setVisibility(View.VISIBLE);
            isChooseSongVisible =false;
        } else {
            bojoGalakPlayer.stop();
            tiadaGunaPlayer.stop();
            laliRasanePlayer.stop();
            sayangPlayer.stop();
            jaranGoyangPlayer.stop();
            jambuAlasPlayer.stop();
            kerinduanPlayer.stop();

            if (chooseSongPlayer != null) {
                chooseSongPlayer.stop();
            }

            soundPool.stop(1);
            soundPool.release();
            // Nulling the field lets onPause, which runs after finish, skip releasing the pool a
            // second time.
            soundPool = null;
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renrerio_2);

        // Stored so that lambdas and anonymous listeners can pass the activity as a Context.
        context = this;

        //Create an instance of Banner View with the unit ID
        adView = new AdView(this, getString(R.string.iklan_banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container); //container for build adView;
        adContainer.addView(adView); //adding the ad to the linear layout
        adView.loadAd();

        // Private preferences file that records whether the storage permission has already been
        // requested; requestStoragePermission reads and writes it.
        permissionPrefs = getSharedPreferences("permissionStorage2", MODE_PRIVATE);

        // This pool lasts only until onResume, which follows onCreate, assigns a new pool and
        // loads the samples again.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSoundPool();

        // Order matters: views are found before listeners use them, and setupChooseSongViews
        // assigns songProgressBar before the next line attaches this activity as its listener.
        findHomeViews();
        setButtonTouchListeners();
        setupListSongPlayers();
        setupChooseSongViews();
        songProgressBar.setOnSeekBarChangeListener(this);

        // The permission check runs before the panel appears; the dialog buttons later hide the
        // panel again and bring back the board.
        chooseSongLabel.setOnClickListener(v -> {
            requestStoragePermission();
            chooseSongLayout.setVisibility(View.VISIBLE);
            listSongLayout.setVisibility(View.GONE);
            isChooseSongVisible = true;
            crashImage2.setVisibility(View.INVISIBLE);
            crashImage1.setVisibility(View.INVISIBLE);
            boardLayout.setVisibility(View.GONE);
        });

        // The bundled-track panel needs no permission; it swaps with the choose-song panel and
        // sets the same flag that onBackPressed checks.
        listSongLabel.setOnClickListener(v -> {
            chooseSongLayout.setVisibility(View.GONE);
            listSongLayout.setVisibility(View.VISIBLE);
            isChooseSongVisible = true;
            crashImage2.setVisibility(View.INVISIBLE);
            crashImage1.setVisibility(View.INVISIBLE);
            boardLayout.setVisibility(View.GONE);
        });

        // At launch, this requests the permission with code 1 if it is missing, or loads songs at
        // once if it is held.
        checkStoragePermission();
    }

    /**
     * Stops every track so nothing keeps playing while the activity is in the background. The play
     * buttons build new instances, so stopped players are not restarted. The chosen song is only
     * paused, so its play button resumes it. The drum pool is released; onResume builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (soundPool != null) {
            soundPool.release();
        }
        bojoGalakPlayer.stop();
        tiadaGunaPlayer.stop();
        laliRasanePlayer.stop();
        sayangPlayer.stop();
        jaranGoyangPlayer.stop();
        jambuAlasPlayer.stop();
        kerinduanPlayer.stop();

        if (chooseSongPlayer != null) {
            chooseSongPlayer.pause();
        }

    }

    /**
     * Only drags by the user cause a seek; progressUpdater's setProgress calls arrive with the
     * flag false, so they never seek. Example: progress 50 on a 200000 ms song seeks to
     * percentOf(50, 200000) = 100000 ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b && chooseSongPlayer != null) {
            chooseSongPlayer.seekTo(percentOf(seekBar.getProgress(), chooseSongPlayer.getDuration()));
        }
    }

    /**
     * Both request codes get the same handling. An empty grantResults, which the system sends when
     * the request is cancelled, counts as a refusal. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 comes from checkStoragePermission, 100 from requestStoragePermission.
            case 1:
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSongs();
                } else {
                    Toast.makeText(context, "Sorry We Can't Show Songs!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Removing the chain before destruction stops progressUpdater from running against a finished
     * activity.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    /**
     * A new pool on each resume pairs with the release in onPause; the samples are loaded into it
     * 100 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSoundPool();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Loads the ten samples after a 100 ms delay on a new main-thread handler, then maps button
     * numbers to their ids. The task reads the soundPool field when it runs, not when it was
     * posted, so samples go into whichever pool is current then. Before the task runs, soundIdMap
     * holds no keys on the first load, or the ids from the previous pool on later loads.
     */
    public void loadSoundPool() {
        new Handler().postDelayed(() -> {
            // Each load uses priority 1 and returns an id that is valid only for this pool.
            soundDutId = soundPool.load(this, R.raw.dut, 1);
            soundTak1Id = soundPool.load(this, R.raw.tak1, 1);
            soundTungId = soundPool.load(this, R.raw.tung, 1);
            soundTaktisId = soundPool.load(this, R.raw.taktis, 1);
            soundDungId = soundPool.load(this, R.raw.dung, 1);
            soundTangId = soundPool.load(this, R.raw.tang, 1);
            soundDongId = soundPool.load(this, R.raw.dong, 1);
            soundTom3Id = soundPool.load(this, R.raw.tom3, 1);
            soundBellId = soundPool.load(this, R.raw.bell, 1);
            soundMachineDesId = soundPool.load(this, R.raw.machine_des, 1);

            // The bell sample answers crashImage1 (key 9) and machine_des answers crashImage2 (key
            // 10); keys 1 to 8 follow the instrument areas in order.
            soundIdMap.put(1, soundDutId);
            soundIdMap.put(2, soundTak1Id);
            soundIdMap.put(3, soundTungId);
            soundIdMap.put(4, soundTaktisId);
            soundIdMap.put(5, soundDungId);
            soundIdMap.put(6, soundTangId);
            soundIdMap.put(7, soundDongId);
            soundIdMap.put(8, soundTom3Id);
            soundIdMap.put(9, soundBellId);
            soundIdMap.put(10, soundMachineDesId);
        }, 100);
    }
}
