/*
 * Runs a drum-pad screen that shares one activity with two music overlays: a chooser that lists
 * device audio from MediaStore and plays one picked file, and a list of seven bundled looping
 * tracks. Pad touches go through playPadSound to a SoundPool whose sample ids loadSounds stores in
 * soundIds after a short delay; the pool is released in onPause and rebuilt in onResume. The
 * device song runs in songPlayer, driven by playSong, the next and previous buttons and the list
 * click, while positionUpdater and the seek bar keep its progress in step. Starting a track or the
 * device song pauses the others and resets their play and pause buttons. onCreate must bind views
 * before it wires listeners, and loadSongs runs once storage permission is held.
 */
package renrerio.android;

import android.Manifest;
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renrerio.android.adapter.SongAdapter;
import renrerio.android.model.Song;
import renrerio.lagu.viavallen.R;

/**
 * Implements SeekBar.OnSeekBarChangeListener for progressBar only; the two volume bars get their
 * own anonymous listeners. State is shared through fields that the bind methods fill and the
 * lambdas read later, so a field used in a listener must be bound before that listener can fire.
 */
public class RenrerioElectro extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private boolean pendingFlag = false;
    /**
     * Created during construction on the main thread, so posted runnables such as positionUpdater
     * run on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * True while the chooser or list overlay covers the board; onBackPressed reads it to close the
     * overlay instead of finishing.
     */
    boolean chooserOpen = false;
    /**
     * Single-entry array: index 0 is checked and used as the preference key, and the whole array
     * is passed to requestPermissions.
     */
    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set to true when the app settings screen is opened from the second permission dialog.
     */
    private boolean settingsOpened = false;
    /**
     * Pads 1 to 23, bound in bindPadViews; setPadTouchListeners sends pad n to playPadSound with
     * key n.
     */
    private Button drumPad1, drumPad2, drumPad3, drumPad4, drumPad5, drumPad6;
    private Button drumPad7, drumPad8, drumPad9, drumPad10, drumPad11, drumPad12;
    private Button drumPad13, drumPad14, drumPad15, drumPad16, drumPad17, drumPad18;
    private Button drumPad19, drumPad20, drumPad21, drumPad22, drumPad23;
    /**
     * One play and one pause button per bundled track; the listeners swap their visibility so the
     * play button shows while its track is paused.
     */
    private Button playBojoButton, pauseBojoButton;
    private Button playTiadaButton, pauseTiadaButton;
    private Button playLaliButton, pauseLaliButton;
    private Button playSayangButton, pauseSayangButton;
    private Button playJaranButton, pauseJaranButton;
    private Button playJambuButton, pauseJambuButton;
    private Button playKerinduanButton, pauseKerinduanButton;
    /**
     * Holds a boolean under the permission name, written true each time requestStoragePermission
     * runs while the permission is missing; that method reads it to tell whether a request was
     * made before.
     */
    private SharedPreferences permissionPrefs;
    private TextView chooseSongButton, closeButton, listSongButton;
    private RelativeLayout boardLayout, chooseSongLayout, songListLayout;
    /**
     * Reposts itself every 1000 ms until onDestroy removes it, and refreshes the position text and
     * the progress bar, which shows the position as a percentage of the duration. It reads
     * songPlayer on every tick, so songPlayer must be non-null whenever this is queued.
     */
    Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            // Read on each tick, so a seek or a newly created player shows in the text and bar
            // within a second.
            int currentPosition = songPlayer.getCurrentPosition();
            int totalDuration = songPlayer.getDuration();

            // formatTime takes a string, hence the String.valueOf conversion of the millisecond
            // position.
            currentPositionText.setText(formatTime(String.valueOf(currentPosition)));
            // Percent of the song played: position 30000 of 120000 ms gives 3000000 / 120000 = 25.
            // The int product keeps this within range only for positions below about 21,474,836
            // ms. setProgress also fires onProgressChanged, with fromUser false.
            progressBar.setProgress(currentPosition * 100 / totalDuration);

            //repeat listener
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Bound in bindChooseSongViews and written by playSong and positionUpdater.
     */
    TextView currentPositionText, totalDurationText;
    SeekBar progressBar;
    ImageButton playButton, nextButton, previousButton;
    private TextView listCurrentPositionText, listTotalDurationText;
    private SeekBar listProgressBar;

    /**
     * songPlayer plays the picked device file and stays null until playSong creates it; the seven
     * others are the bundled tracks, each replaced by a new player on every play tap.
     */
    MediaPlayer songPlayer, playerBojoGalak, playerTiadaGuna, playerLaliRasane, playerSayangViaVallen, playerJaranGoyang, playerJambuAlas, playerKerinduan;
    private RecyclerView songRecyclerView;
    private LinearLayout bottomLayout;
    /**
     * Filled by loadSongs in MediaStore order; currentIndex indexes into it, so any change to its
     * size must keep currentIndex in range.
     */
    private List<Song> songs = new ArrayList<>();
    /**
     * Static, so the index outlives one instance of this activity within the process, while songs
     * is rebuilt for each instance.
     */
    static int currentIndex = 0;
    /**
     * Reassigned in onCreate and on every onResume; onPause releases it and onBackPressed sets it
     * to null, which the null checks in onPause and onDestroy rely on.
     */
    private SoundPool soundPool;
    /**
     * Maps a pad number to the sample id returned by soundPool.load; filled only after loadSounds'
     * 100 ms delay, and rewritten on each call.
     */
    private Map<Integer, Integer> soundIds = new HashMap<>();
    /**
     * Built anew by each loadSongs call; setSongSelected needs it to be non-null.
     */
    SongAdapter songAdapter;
    /**
     * This activity, used for toasts, animations, sound loading and the adapter.
     */
    private Context context;
    //ad variables
    private AdView bannerAd;

    /**
     * Sample ids from the current soundPool; each is overwritten whenever loadSounds runs against
     * a new pool.
     */
    int soundTong, soundCrash2, soundTamborin, soundHitHat, soundDes;
    int soundCongaKanan, soundCongaLeft, soundCongaRight, soundCongaCenter;
    int soundTang, soundTung2, soundTakTung, soundPhee, soundPlak2;
    int soundSnare, soundDouble, soundKick, soundTung3;

    int soundTung, soundDum1, soundDum2, soundTak1, soundDut, soundPlak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //nyalain flag keep scren on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_renrerio_electro);
        context = RenrerioElectro.this;

        //facebook ads
        //banner ads
        bannerAd = new AdView(this, getString(R.string.iklan_banner_fb), AdSize.BANNER_HEIGHT_50);
        // The placement id comes from a string resource; the view is added to the container before
        // loading, so a loaded ad appears in place.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // One fixed preference file holding a single boolean that requestStoragePermission reads
        // and writes.
        permissionPrefs = getSharedPreferences("permissionStorage2", Context.MODE_PRIVATE);
        //create soundpool
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Order matters here. bindPadViews binds chooseSongButton and listSongButton before their
        // listeners are set below. bindListSongViews creates the track players that playSong
        // pauses. bindChooseSongViews binds progressBar before its listener is set.
        loadSounds();
        bindPadViews();
        // Needs bindPadViews above, since each listener is set on a drumPad field.
        setPadTouchListeners();

        bindListSongViews();
        bindChooseSongViews();

        //set listener
        progressBar.setOnSeekBarChangeListener(this);

        //set choose song listener
        chooseSongButton.setOnClickListener(view -> {
            // May show a dialog or the system prompt; the overlay below is shown at once in any
            // case, and the dialog buttons can hide it again.
            requestStoragePermission();
            chooseSongLayout.setVisibility(View.VISIBLE);
            songListLayout.setVisibility(View.GONE);
            // Lets onBackPressed close this overlay rather than finish the activity.
            chooserOpen = true;
            boardLayout.setVisibility(View.GONE);
        });
        //for button list song
        listSongButton.setOnClickListener(view -> {
            // Switches to the bundled track list; no permission check is needed because those
            // tracks come from raw resources.
            chooseSongLayout.setVisibility(View.GONE);
            songListLayout.setVisibility(View.VISIBLE);
            chooserOpen = true;
            boardLayout.setVisibility(View.GONE);
        });

        // Needs songRecyclerView and bottomLayout, bound above, because a granted permission leads
        // straight into loadSongs; otherwise loadSongs waits for onRequestPermissionsResult with
        // code 1.
        checkStoragePermission();


    }

    /**
     * Integer percentage of number, rounded toward zero: percentOf(25, 200000) gives 50000 and
     * percentOf(33, 10) gives 3. The product number * percent must fit in an int.
     */
    private int percentOf(int percent, int number) {
        return (number * percent) / 100;
    }

    /**
     * Reads columns by position, so indexes 0 to 5 must match the projection order in loadSongs:
     * id, artist, title, path, display name, duration. Every new song starts unselected.
     */
    private Song songFromCursor(Cursor cursor) {
        Song song = new Song();
        song.setId(cursor.getString(0));
        song.setArtist(cursor.getString(1));
        song.setTitle(cursor.getString(2));
        song.setPath(cursor.getString(3));
        song.setDisplayName(cursor.getString(4));
        song.setDuration(cursor.getString(5));
        song.setSelected(false);
        return song;
    }

    /**
     * Parses a millisecond count held in a string and returns H:MM:SS with hours padded to two
     * digits, dropping leftover milliseconds. For 3725000: hours 1, minutes (3725000 - 3600000) /
     * 60000 = 2, seconds (125000 - 120000) / 1000 = 5, giving 01:02:05. Hours of 10 or more get no
     * padding. A string that is not an integer makes parseInt throw NumberFormatException.
     */
    private String formatTime(String duration) {
        String finalTimerString = "";

        int miliSeconds = Integer.parseInt(duration);

        int hours = miliSeconds / (3600 * 1000);

        int remaining_minutes = (miliSeconds - (hours * 3600 * 1000)) / (60 * 1000);

        int remaining_seconds = (miliSeconds - (hours * 3600 * 1000) - (remaining_minutes * 60 * 1000)) / 1000;

        // Prefixes onto the still-empty string, so this pads hours to two digits as the minute and
        // second steps below do.
        if (hours < 10) {
            finalTimerString = "0" + finalTimerString;
        }
        finalTimerString = finalTimerString + hours + ":";

        if (remaining_minutes < 10) {
            finalTimerString = finalTimerString + "0";
        }
        finalTimerString = finalTimerString + remaining_minutes + ":";

        if (remaining_seconds < 10) {
            finalTimerString = finalTimerString + "0";
        }
        finalTimerString = finalTimerString + remaining_seconds;
        return finalTimerString;

    }

    /**
     * Flags the song at the given index and redraws every row with notifyDataSetChanged; the
     * parameter shadows the static currentIndex. The set call writes back the same object.
     * Requires a loaded adapter and an index inside songs.
     */
    private void setSongSelected(int currentIndex, boolean isSelected) {
        Song selectedSong = songs.get(currentIndex);
        selectedSong.setSelected(isSelected);
        songs.set(currentIndex, selectedSong);
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Acts as a play/pause toggle for songPlayer. With no player it builds one from the song's
     * path and starts from the beginning; with a player it pauses or resumes that player and
     * ignores the song passed in. Callers that switch songs release songPlayer and set it to null
     * first so the first branch runs. Starting or resuming pauses the bundled tracks when any is
     * playing.
     */
    private void playSong(Song song) {
        // Marked before the branch; the pausing branch below clears the mark again.
        setSongSelected(currentIndex, true);
        if (songPlayer == null) {
            // The path is the MediaStore DATA column, parsed as a URI.
            songPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(song.getPath()));
            songPlayer.start();
            playButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            // Total length comes from the MediaStore duration column, not from the player.
            totalDurationText.setText(formatTime(song.getDuration()));
            // Starts the once-a-second position refresh; the first tick comes one second after
            // this call.
            startPositionUpdates();
            // Pauses every bundled track only when at least one is playing, then shows each
            // track's play button.
            if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                playerBojoGalak.pause();
                playerTiadaGuna.pause();
                playerLaliRasane.pause();
                playerSayangViaVallen.pause();
                playerJaranGoyang.pause();
                playerJambuAlas.pause();
                playerKerinduan.pause();

                //play
                playBojoButton.setVisibility(View.VISIBLE);
                pauseBojoButton.setVisibility(View.GONE);
                playTiadaButton.setVisibility(View.VISIBLE);
                pauseTiadaButton.setVisibility(View.GONE);
                playLaliButton.setVisibility(View.VISIBLE);
                pauseLaliButton.setVisibility(View.GONE);
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
                playJaranButton.setVisibility(View.VISIBLE);
                pauseJaranButton.setVisibility(View.GONE);
                playJambuButton.setVisibility(View.VISIBLE);
                pauseJambuButton.setVisibility(View.GONE);
                playKerinduanButton.setVisibility(View.VISIBLE);
                pauseKerinduanButton.setVisibility(View.GONE);
            }
        } else {
            // Toggling off: the song loses its selection mark and the button shows the play icon.
            if (songPlayer.isPlaying()) {
                setSongSelected(currentIndex, false);
                songPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            } else {
                setSongSelected(currentIndex, true);
                songPlayer.start();
                if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                    playerBojoGalak.pause();
                    playerTiadaGuna.pause();
                    playerLaliRasane.pause();
                    playerSayangViaVallen.pause();
                    playerJaranGoyang.pause();
                    playerJambuAlas.pause();
                    playerKerinduan.pause();
                    //play
                    playBojoButton.setVisibility(View.VISIBLE);
                    pauseBojoButton.setVisibility(View.GONE);
                    playTiadaButton.setVisibility(View.VISIBLE);
                    pauseTiadaButton.setVisibility(View.GONE);
                    playLaliButton.setVisibility(View.VISIBLE);
                    pauseLaliButton.setVisibility(View.GONE);
                    playSayangButton.setVisibility(View.VISIBLE);
                    pauseSayangButton.setVisibility(View.GONE);
                    playJaranButton.setVisibility(View.VISIBLE);
                    pauseJaranButton.setVisibility(View.GONE);
                    playJambuButton.setVisibility(View.VISIBLE);
                    pauseJambuButton.setVisibility(View.GONE);
                    playKerinduanButton.setVisibility(View.VISIBLE);
                    pauseKerinduanButton.setVisibility(View.GONE);
                }
                // The resume path sets the platform pause icon, while the first-play path sets the
                // app's own pause drawable.
                playButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        }
    }

    /**
     * Plays the sample under key i in soundIds at full volume on both channels, priority 0, no
     * loop, normal rate. Only a down event or a null event plays, so one touch sounds once however
     * many move and up events follow. Returns true in every case, which keeps the view receiving
     * the rest of the gesture. The map lookup is unboxed, so key i must already be present, which
     * holds only after loadSounds has run.
     */
    private boolean playPadSound(int i, MotionEvent motionEvent, View view) {

        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            soundPool.play(soundIds.get(i), 1, 1, 0, 0, 1);
        }
        return true;
    }

    /**
     * Requests READ_EXTERNAL_STORAGE with code 1 when it is missing, otherwise loads songs at
     * once. Called at the end of onCreate and from requestStoragePermission when the permission is
     * already held, so loadSongs can run more than once.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadSongs();
        }
    }

    //load songs
    private void loadSongs() {
        // Keeps only rows that MediaStore flags as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // This column order is the one songFromCursor reads by index.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
        };

        // managedQuery hands the cursor to the activity to manage, so it is not closed here.
        Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, null);
        // Clearing first lets repeated calls replace the list instead of appending to it.
        songs.clear();
        while (cursor.moveToNext()) {
            Song song = songFromCursor(cursor);
            songs.add(song);
        }

        // With no music found, the player controls at the bottom of the chooser are hidden.
        if (songs.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on each load, and the click listener below is attached to it each
        // time.
        songAdapter = new SongAdapter(context, songs);

        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.setNestedScrollingEnabled(true);

        // A row pick always starts from scratch: the old row is cleared, the old player released
        // and nulled, and playSong then takes its create branch for the new index, even when the
        // same row is picked again.
        songAdapter.setOnItemClickListener((view, position) -> {
            //reset play till last song
            setSongSelected(currentIndex, false);

            //set new current index
            currentIndex = position;
            //check if already playing
            if (songPlayer != null) {

                songPlayer.release();
                songPlayer = null;
            }
            //play the new song
            playSong(songs.get(currentIndex));
        });


    }

    // Replaces any running chain, so one chain runs whatever the number of songs played.
    private void startPositionUpdates() {
        handler.removeCallbacks(positionUpdater);
        // The first tick comes 1000 ms after this call, so the position text waits a second before
        // its first update.
        handler.postDelayed(positionUpdater, 1000);

    }

    /**
     * Binds the pad buttons, the choose and list buttons and the board layout; onCreate calls it
     * before setting any listener that uses these fields.
     */
    public void bindPadViews() {
        drumPad1 = findViewById(R.id.btn_1);
        drumPad2 = findViewById(R.id.btn_2);
        drumPad3 = findViewById(R.id.btn_3);
        drumPad4 = findViewById(R.id.btn_4);
        drumPad5 = findViewById(R.id.btn_5);
        drumPad6 = findViewById(R.id.btn_6);

        drumPad7 = findViewById(R.id.btn_7);
        drumPad8 = findViewById(R.id.btn_8);
        drumPad9 = findViewById(R.id.btn_9);
        drumPad10 = findViewById(R.id.btn_10);
        drumPad11 = findViewById(R.id.btn_11);
        drumPad12 = findViewById(R.id.btn_12);

        drumPad13 = findViewById(R.id.btn_13);
        drumPad14 = findViewById(R.id.btn_14);
        drumPad15 = findViewById(R.id.btn_15);
        drumPad16 = findViewById(R.id.btn_16);
        drumPad17 = findViewById(R.id.btn_17);
        drumPad18 = findViewById(R.id.btn_18);

        drumPad19 = findViewById(R.id.btn_19);
        drumPad20 = findViewById(R.id.btn_20);
        drumPad21 = findViewById(R.id.btn_21);
        drumPad22 = findViewById(R.id.btn_22);
        drumPad23 = findViewById(R.id.btn_23);
        chooseSongButton = findViewById(R.id.btn_pilih_lagu);
        listSongButton = findViewById(R.id.btn_list_lagu);
        boardLayout = findViewById(R.id.ll_board);


    }

    /**
     * Binds the chooser overlay, its player controls and song list, and wires close, play, next,
     * previous and volume. The play controls rely on loadSongs having filled songs; progressBar's
     * change listener is set afterwards in onCreate.
     */
    public void bindChooseSongViews() {
        chooseSongLayout = findViewById(R.id.layout_choose_song);
        closeButton = findViewById(R.id.btn_close);
        songRecyclerView = findViewById(R.id.songRecyclerView);
        bottomLayout = findViewById(R.id.llbottom_choose_song);
        // A vertical layout manager is set now, while the adapter arrives later from loadSongs.
        songRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        totalDurationText = findViewById(R.id.songTotalDuration);
        currentPositionText = findViewById(R.id.songCurrentPosition);
        progressBar = findViewById(R.id.songProgress);
        playButton = findViewById(R.id.btnPlayChooseSong);
        nextButton = findViewById(R.id.btnNext);
        previousButton = findViewById(R.id.btnPrevious);

        closeButton.setOnClickListener(view -> {
            // INVISIBLE keeps the overlay's space in the layout, unlike the GONE used by the other
            // paths that close it.
            chooseSongLayout.setVisibility(View.INVISIBLE);
            chooserOpen = false;

            boardLayout.setVisibility(View.VISIBLE);
        });


        // Play, next and previous do nothing while the list is empty.
        playButton.setOnClickListener(view -> {
            if (songs.isEmpty()) {
                return;
            }
            // Toggles play and pause for the current index through playSong.
            playSong(songs.get(currentIndex));
        });

        nextButton.setOnClickListener(view -> {
            if (songs.isEmpty()) {
                return;
            }
            // The old row is cleared before the index moves.
            setSongSelected(currentIndex, false);
            currentIndex++;
            // Clamps at the last song instead of wrapping: with 3 songs and index 2 the index goes
            // to 3 and back to 2, and that song restarts from the beginning.
            if (currentIndex >= songs.size()) {
                currentIndex--;
            }
            //check if already playing
            if (songPlayer != null) {
                // Releasing and nulling forces playSong to build a fresh player for the new index.
                songPlayer.release();
                songPlayer = null;
            }
            //play the new song
            playSong(songs.get(currentIndex));
        });

        previousButton.setOnClickListener(view -> {
            if (songs.isEmpty()) {
                return;
            }
            setSongSelected(currentIndex, false);
            currentIndex--;
            // Clamps at the first song: from index 0 it stays 0 and the first song restarts.
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            //check if already playing
            if (songPlayer != null) {
                songPlayer.release();
                songPlayer = null;
            }
            //play the new song
            playSong(songs.get(currentIndex));
        });

        //volume choose song
        SeekBar volumeChooseSong = findViewById(R.id.volumechoosesong);
        volumeChooseSong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Maps progress p to a log curve: log1 = ln(100 - p) / ln(100), and the volume set
                // is 1 - log1. Progress 0 gives 1 - 1 = 0, progress 50 gives about 0.15, progress
                // 90 gives 1 - ln10/ln100 = 0.5 and progress 99 gives 1 - 0 = 1, so most of the
                // change sits near the top of the bar.
                float log1 = (float) (Math.log(100 - progressValue) / Math.log(100));
                // songPlayer is null until a song is played.
                if (songPlayer != null) {
                    songPlayer.setVolume(1 - log1, 1 - log1);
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
     * Binds the list overlay and its seven play/pause pairs, creates the placeholder players and
     * wires every pair and the list volume bar. Must run before any playSong call, which reads
     * these players and buttons.
     */
    public void bindListSongViews() {
        songListLayout = findViewById(R.id.layout_list_song);
        listCurrentPositionText = findViewById(R.id.songCurrentPositionListSong);
        listProgressBar = findViewById(R.id.songProgressListSong);
        listTotalDurationText = findViewById(R.id.songTotalDurationLisSong);

        playBojoButton = findViewById(R.id.btn_play);
        pauseBojoButton = findViewById(R.id.btn_pause);
        playTiadaButton = findViewById(R.id.btn_play1);
        pauseTiadaButton = findViewById(R.id.btn_pause1);
        playLaliButton = findViewById(R.id.btn_play3);
        pauseLaliButton = findViewById(R.id.btn_pause3);
        playSayangButton = findViewById(R.id.btn_play4);
        pauseSayangButton = findViewById(R.id.btn_pause4);
        playJaranButton = findViewById(R.id.btn_play5);
        pauseJaranButton = findViewById(R.id.btn_pause5);
        playJambuButton = findViewById(R.id.btn_play6);
        pauseJambuButton = findViewById(R.id.btn_pause6);
        playKerinduanButton = findViewById(R.id.btn_play7);
        pauseKerinduanButton = findViewById(R.id.btn_pause7);

        // These empty players give the isPlaying and pause calls in the listeners, onPause and
        // onBackPressed a non-null target before any track has been picked. Each play tap releases
        // the player in its field and replaces it with one built from a raw resource.
        playerBojoGalak = new MediaPlayer();
        playerTiadaGuna = new MediaPlayer();
        playerLaliRasane = new MediaPlayer();
        playerSayangViaVallen = new MediaPlayer();
        playerJaranGoyang = new MediaPlayer();
        playerJambuAlas = new MediaPlayer();
        playerKerinduan = new MediaPlayer();

        // Each placeholder is set to the music stream before it gets any data source.
        playerBojoGalak.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerTiadaGuna.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerLaliRasane.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerSayangViaVallen.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerJaranGoyang.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerJambuAlas.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerKerinduan.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Each tap releases the current player and creates a new one from the raw file, so
        // playback restarts from the start and loops until paused. The other six track listeners
        // follow the same pattern.
        playBojoButton.setOnClickListener(view -> {
            Toast.makeText(context, "Music Playing Bojo Galak", Toast.LENGTH_LONG).show();

            // Release comes first so the old player's resources are freed before the field is
            // overwritten.
            playerBojoGalak.release();
            playerBojoGalak = MediaPlayer.create(context, R.raw.bojo_galak);
            playerBojoGalak.start();
            // Looping is set right after start, so the track repeats when it reaches its end.
            playerBojoGalak.setLooping(true);

            // Buttons
            playBojoButton.setVisibility(View.GONE);
            pauseBojoButton.setVisibility(View.VISIBLE);

            // Other Songs
            if (playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                playerTiadaGuna.pause();
                playerLaliRasane.pause();
                playerSayangViaVallen.pause();
                playerJaranGoyang.pause();
                playerJambuAlas.pause();
                playerKerinduan.pause();

                playTiadaButton.setVisibility(View.VISIBLE);
                pauseTiadaButton.setVisibility(View.GONE);
                playLaliButton.setVisibility(View.VISIBLE);
                pauseLaliButton.setVisibility(View.GONE);
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
                playJaranButton.setVisibility(View.VISIBLE);
                pauseJaranButton.setVisibility(View.GONE);
                playJambuButton.setVisibility(View.VISIBLE);
                pauseJambuButton.setVisibility(View.GONE);
                playKerinduanButton.setVisibility(View.VISIBLE);
                pauseKerinduanButton.setVisibility(View.GONE);
            }

            // Local Audio
            if (songPlayer != null) {
                if (songPlayer.isPlaying()) {
                    songPlayer.pause();
                }
            }
        });
        // Pausing keeps the player, but a later play tap does not resume it: it builds a new
        // player and starts the track over.
        pauseBojoButton.setOnClickListener(view -> {
            playerBojoGalak.pause();
            playBojoButton.setVisibility(View.VISIBLE);
            pauseBojoButton.setVisibility(View.GONE);
        });

        // Same restart-and-loop pattern, here for the tiada_guna resource.
        playTiadaButton.setOnClickListener(view -> {
            Toast.makeText(context, "tida guna", Toast.LENGTH_LONG).show();

            playerTiadaGuna.release();
            playerTiadaGuna = MediaPlayer.create(context, R.raw.tiada_guna);
            playerTiadaGuna.start();
            playerTiadaGuna.setLooping(true);
            // Button visibility
            playTiadaButton.setVisibility(View.GONE);
            pauseTiadaButton.setVisibility(View.VISIBLE);

            // Other Songs
            if (playerBojoGalak.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                playerBojoGalak.pause();
                playerLaliRasane.pause();
                playerSayangViaVallen.pause();
                playerJaranGoyang.pause();
                playerJambuAlas.pause();
                playerKerinduan.pause();

                playBojoButton.setVisibility(View.VISIBLE);
                pauseBojoButton.setVisibility(View.GONE);
                playLaliButton.setVisibility(View.VISIBLE);
                pauseLaliButton.setVisibility(View.GONE);
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
                playJaranButton.setVisibility(View.VISIBLE);
                pauseJaranButton.setVisibility(View.GONE);
                playJambuButton.setVisibility(View.VISIBLE);
                pauseJambuButton.setVisibility(View.GONE);
                playKerinduanButton.setVisibility(View.VISIBLE);
                pauseKerinduanButton.setVisibility(View.GONE);
            }
            // Local Audio
            if (songPlayer != null) {
                if (songPlayer.isPlaying()) {
                    songPlayer.pause();
                }
            }
        });
        // Pauses only this track and swaps its buttons; the other players are left as they are.
        pauseTiadaButton.setOnClickListener(view -> {
            playerTiadaGuna.pause();
            playTiadaButton.setVisibility(View.VISIBLE);
            pauseTiadaButton.setVisibility(View.GONE);
        });

        // Written as an anonymous class, but it follows the same steps as the lambda listeners.
        playLaliButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "lali rasane", Toast.LENGTH_LONG).show();

                playerLaliRasane.release();
                playerLaliRasane = MediaPlayer.create(context, R.raw.lali_rasane);
                playerLaliRasane.start();
                playerLaliRasane.setLooping(true);

                // Buttons
                playLaliButton.setVisibility(View.GONE);
                pauseLaliButton.setVisibility(View.VISIBLE);

                // Other Songs
                if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                    playerBojoGalak.pause();
                    playerTiadaGuna.pause();
                    playerSayangViaVallen.pause();
                    playerJaranGoyang.pause();
                    playerJambuAlas.pause();
                    playerKerinduan.pause();

                    playBojoButton.setVisibility(View.VISIBLE);
                    pauseBojoButton.setVisibility(View.GONE);
                    playTiadaButton.setVisibility(View.VISIBLE);
                    pauseTiadaButton.setVisibility(View.GONE);
                    playSayangButton.setVisibility(View.VISIBLE);
                    pauseSayangButton.setVisibility(View.GONE);
                    playJaranButton.setVisibility(View.VISIBLE);
                    pauseJaranButton.setVisibility(View.GONE);
                    playJambuButton.setVisibility(View.VISIBLE);
                    pauseJambuButton.setVisibility(View.GONE);
                    playKerinduanButton.setVisibility(View.VISIBLE);
                    pauseKerinduanButton.setVisibility(View.GONE);
                }

                // Local Audio
                if (songPlayer != null) {
                    if (songPlayer.isPlaying()) {
                        songPlayer.pause();
                    }
                }
            }
        });
        pauseLaliButton.setOnClickListener(view -> {
            playerLaliRasane.pause();
            playLaliButton.setVisibility(View.VISIBLE);
            pauseLaliButton.setVisibility(View.GONE);
        });

        // Same restart-and-loop pattern for the sayang_via_vallen resource, pausing the other six
        // and the device song.
        playSayangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Via Vallen Sayang", Toast.LENGTH_LONG).show();

                playerSayangViaVallen.release();
                playerSayangViaVallen = MediaPlayer.create(context, R.raw.sayang_via_vallen);
                playerSayangViaVallen.start();
                playerSayangViaVallen.setLooping(true);

                // Buttons
                playSayangButton.setVisibility(View.GONE);
                pauseSayangButton.setVisibility(View.VISIBLE);

                // Other Songs
                if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                    playerBojoGalak.pause();
                    playerTiadaGuna.pause();
                    playerLaliRasane.pause();
                    playerJaranGoyang.pause();
                    playerJambuAlas.pause();
                    playerKerinduan.pause();

                    playBojoButton.setVisibility(View.VISIBLE);
                    pauseBojoButton.setVisibility(View.GONE);
                    playTiadaButton.setVisibility(View.VISIBLE);
                    pauseTiadaButton.setVisibility(View.GONE);
                    playLaliButton.setVisibility(View.VISIBLE);
                    pauseLaliButton.setVisibility(View.GONE);
                    playJaranButton.setVisibility(View.VISIBLE);
                    pauseJaranButton.setVisibility(View.GONE);
                    playJambuButton.setVisibility(View.VISIBLE);
                    pauseJambuButton.setVisibility(View.GONE);
                    playKerinduanButton.setVisibility(View.VISIBLE);
                    pauseKerinduanButton.setVisibility(View.GONE);
                }
                // Local Audio
                if (songPlayer != null) {
                    if (songPlayer.isPlaying()) {
                        songPlayer.pause();
                    }
                }
            }
        });
        // Pauses only this track and swaps its buttons back.
        pauseSayangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerSayangViaVallen.pause();
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
            }
        });

        // Same restart-and-loop pattern for the jaran_goyang resource.
        playJaranButton.setOnClickListener(view -> {
            Toast.makeText(context, "Via Jaran Goyang", Toast.LENGTH_LONG).show();
            playerJaranGoyang.release();
            playerJaranGoyang = MediaPlayer.create(context, R.raw.jaran_goyang);
            playerJaranGoyang.start();
            playerJaranGoyang.setLooping(true);
            // Button visibility
            playJaranButton.setVisibility(View.GONE);
            pauseJaranButton.setVisibility(View.VISIBLE);

            // Other Songs
            if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJambuAlas.isPlaying() || playerKerinduan.isPlaying()) {
                playerBojoGalak.pause();
                playerTiadaGuna.pause();
                playerLaliRasane.pause();
                playerSayangViaVallen.pause();
                playerJambuAlas.pause();
                playerKerinduan.pause();

                playBojoButton.setVisibility(View.VISIBLE);
                pauseBojoButton.setVisibility(View.GONE);
                playTiadaButton.setVisibility(View.VISIBLE);
                pauseTiadaButton.setVisibility(View.GONE);
                playLaliButton.setVisibility(View.VISIBLE);
                pauseLaliButton.setVisibility(View.GONE);
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
                playJambuButton.setVisibility(View.VISIBLE);
                pauseJambuButton.setVisibility(View.GONE);
                playKerinduanButton.setVisibility(View.VISIBLE);
                pauseKerinduanButton.setVisibility(View.GONE);
            }
            // Local Audio
            if (songPlayer != null) {
                if (songPlayer.isPlaying()) {
                    songPlayer.pause();
                }
            }
        });
        pauseJaranButton.setOnClickListener(view -> {
            playerJaranGoyang.pause();
            playJaranButton.setVisibility(View.VISIBLE);
            pauseJaranButton.setVisibility(View.GONE);
        });

        // Same restart-and-loop pattern for the jambu_alas resource.
        playJambuButton.setOnClickListener(view -> {
            Toast.makeText(context, "Jambu Alas", Toast.LENGTH_LONG).show();
            playerJambuAlas.release();
            playerJambuAlas = MediaPlayer.create(context, R.raw.jambu_alas);
            playerJambuAlas.start();
            playerJambuAlas.setLooping(true);
            //button visibility
            playJambuButton.setVisibility(View.GONE);
            pauseJambuButton.setVisibility(View.VISIBLE);
            //OTher Songs
            if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerKerinduan.isPlaying()) {
                playerBojoGalak.pause();
                playerTiadaGuna.pause();
                playerLaliRasane.pause();
                playerSayangViaVallen.pause();
                playerJaranGoyang.pause();
                playerKerinduan.pause();

                playBojoButton.setVisibility(View.VISIBLE);
                pauseBojoButton.setVisibility(View.GONE);
                playTiadaButton.setVisibility(View.VISIBLE);
                pauseTiadaButton.setVisibility(View.GONE);
                playLaliButton.setVisibility(View.VISIBLE);
                pauseLaliButton.setVisibility(View.GONE);
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
                playJaranButton.setVisibility(View.VISIBLE);
                pauseJaranButton.setVisibility(View.GONE);
                playKerinduanButton.setVisibility(View.VISIBLE);
                pauseKerinduanButton.setVisibility(View.GONE);
            }
            // Local Audio
            if (songPlayer != null) {
                if (songPlayer.isPlaying()) {
                    songPlayer.pause();
                }
            }
        });
        pauseJambuButton.setOnClickListener(view -> {
            playerJambuAlas.pause();
            playJambuButton.setVisibility(View.VISIBLE);
            pauseJambuButton.setVisibility(View.GONE);
        });

        // Same restart-and-loop pattern for the kerinduan resource.
        playKerinduanButton.setOnClickListener(view -> {
            Toast.makeText(context, "Kerinduan", Toast.LENGTH_LONG).show();
            playerKerinduan.release();
            playerKerinduan = MediaPlayer.create(context, R.raw.kerinduan);
            playerKerinduan.start();
            playerKerinduan.setLooping(true);
            //button Visibility
            playKerinduanButton.setVisibility(View.GONE);
            pauseKerinduanButton.setVisibility(View.VISIBLE);

            // As in every track listener, the check leaves out this track's own player, which was
            // just started.
            if (playerBojoGalak.isPlaying() || playerTiadaGuna.isPlaying() || playerLaliRasane.isPlaying() || playerSayangViaVallen.isPlaying() || playerJaranGoyang.isPlaying() || playerJambuAlas.isPlaying()) {
                playerBojoGalak.pause();
                playerTiadaGuna.pause();
                playerLaliRasane.pause();
                playerSayangViaVallen.pause();
                playerJaranGoyang.pause();
                playerJambuAlas.pause();

                playBojoButton.setVisibility(View.VISIBLE);
                pauseBojoButton.setVisibility(View.GONE);
                playTiadaButton.setVisibility(View.VISIBLE);
                pauseTiadaButton.setVisibility(View.GONE);
                playLaliButton.setVisibility(View.VISIBLE);
                pauseLaliButton.setVisibility(View.GONE);
                playSayangButton.setVisibility(View.VISIBLE);
                pauseSayangButton.setVisibility(View.GONE);
                playJaranButton.setVisibility(View.VISIBLE);
                pauseJaranButton.setVisibility(View.GONE);
                playJambuButton.setVisibility(View.VISIBLE);
                pauseJambuButton.setVisibility(View.GONE);
            }
            //local Audio
            if (songPlayer != null) {
                if (songPlayer.isPlaying()) {
                    songPlayer.pause();
                }
            }
        });
        pauseKerinduanButton.setOnClickListener(view -> {
            playerKerinduan.pause();
            playKerinduanButton.setVisibility(View.VISIBLE);
            pauseKerinduanButton.setVisibility(View.GONE);
        });

        // Seek bar volume song
        SeekBar volumesongs = findViewById(R.id.volumelistsong);
        // Applies the chooser's log curve to all seven track players at once; progress 90 sets
        // each to 0.5.
        volumesongs.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                float log1 = (float) (Math.log(100 - progressValue) / Math.log(100));
                playerBojoGalak.setVolume(1 - log1, 1 - log1);
                playerTiadaGuna.setVolume(1 - log1, 1 - log1);
                playerLaliRasane.setVolume(1 - log1, 1 - log1);
                playerSayangViaVallen.setVolume(1 - log1, 1 - log1);
                playerJaranGoyang.setVolume(1 - log1, 1 - log1);
                playerJambuAlas.setVolume(1 - log1, 1 - log1);
                playerKerinduan.setVolume(1 - log1, 1 - log1);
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
     * Loads the pad samples into whatever soundPool holds when the posted runnable fires, 100 ms
     * after the call, on a Handler made on the calling thread, and stores the returned ids under
     * keys 1 to 24. Until it fires, soundIds lacks those keys. SoundPool decodes each sample
     * asynchronously after load returns its id.
     */
    public void loadSounds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                soundTung = soundPool.load(context, R.raw.tung, 1);
                soundDum1 = soundPool.load(context, R.raw.machine_dum1, 1);
                soundDum2 = soundPool.load(context, R.raw.machine_dum2, 1);
                soundTak1 = soundPool.load(context, R.raw.tak1, 1);
                soundDut = soundPool.load(context, R.raw.dut, 1);
                soundPlak = soundPool.load(context, R.raw.machine_plak, 1);
                soundTong = soundPool.load(context, R.raw.machine_tong, 1);
                soundCrash2 = soundPool.load(context, R.raw.crash2, 1);
                soundTamborin = soundPool.load(context, R.raw.tamborin, 1);
                soundHitHat = soundPool.load(context, R.raw.machine_hit_hat, 1);
                soundDes = soundPool.load(context, R.raw.machine_des, 1);
                soundCongaKanan = soundPool.load(context, R.raw.conga_kanan, 1);

                soundCongaLeft = soundPool.load(context, R.raw.conga_left, 1);
                soundCongaRight = soundPool.load(context, R.raw.conga_right, 1);
                soundCongaCenter = soundPool.load(context, R.raw.conga_tengah, 1);
                // This assignment replaces the id from the line above, so key 15 below gets the
                // conga_center sample's id.
                soundCongaCenter = soundPool.load(context, R.raw.conga_center, 1);
                soundTang = soundPool.load(context, R.raw.tang, 1);
                soundTung2 = soundPool.load(context, R.raw.machine_tung2, 1);
                soundTakTung = soundPool.load(context, R.raw.machine_tak_tung, 1);
                soundPhee = soundPool.load(context, R.raw.machine_phee, 1);
                soundPlak2 = soundPool.load(context, R.raw.machine_plak_2, 1);
                soundSnare = soundPool.load(context, R.raw.snare, 1);
                soundDouble = soundPool.load(context, R.raw.machine_double, 1);
                soundKick = soundPool.load(context, R.raw.kick, 1);
                soundTung3 = soundPool.load(context, R.raw.machine_tung_3, 1);

                // Key n is the number pad n passes to playPadSound; put replaces the ids from any
                // earlier load.
                soundIds.put(1, soundTung);
                soundIds.put(2, soundDum1);
                soundIds.put(3, soundDum2);
                soundIds.put(4, soundTak1);
                soundIds.put(5, soundDut);
                soundIds.put(6, soundPlak);

                soundIds.put(7, soundTong);
                soundIds.put(8, soundCrash2);
                soundIds.put(9, soundTamborin);
                soundIds.put(10, soundHitHat);
                soundIds.put(11, soundDes);
                soundIds.put(12, soundCongaKanan);

                soundIds.put(13, soundCongaLeft);
                soundIds.put(14, soundCongaRight);
                soundIds.put(15, soundCongaCenter);
                soundIds.put(16, soundTang);
                soundIds.put(17, soundTung2);
                soundIds.put(18, soundTakTung);

                soundIds.put(19, soundPhee);
                soundIds.put(20, soundPlak2);
                soundIds.put(21, soundSnare);
                soundIds.put(22, soundDouble);
                soundIds.put(23, soundKick);
                soundIds.put(24, soundTung3);
            }
        }, 100);
    }

    /**
     * Decides how to ask for storage access when chooseSongButton is tapped. Without the
     * permission it shows a rationale dialog if the system asks for one, a dialog leading to app
     * settings if the preference says a request was made before, or the system prompt otherwise,
     * then records that a request was made. With the permission already held it reloads the song
     * list through checkStoragePermission.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(RenrerioElectro.this,
                storagePermissions[0]) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,storagePermissions[0])) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RenrerioElectro.this);
                alertDialog.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage) + "</font>"));
                alertDialog.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage_song) + "</font>"));
                // Yes hides the chooser and shows the board before the system prompt; the answer
                // arrives in onRequestPermissionsResult with code 100.
                alertDialog.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
                    dialog.cancel();
                    chooseSongLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                    ActivityCompat.requestPermissions(RenrerioElectro.this,storagePermissions,100);
                });
                alertDialog.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
                    dialog.cancel();
                    chooseSongLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                });
                alertDialog.show();

            } else if (permissionPrefs.getBoolean(storagePermissions[0], false)) {
                // asked before and denied: send the user to the app settings
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RenrerioElectro.this);
                alertDialog.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage) + "</font>"));
                alertDialog.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage_song2) + "</font>"));
                // Opens this app's details page in system settings, addressed by a package URI,
                // with request code 101.
                alertDialog.setPositiveButton(getString(R.string.text_yes),  (dialog, which) -> {
                    dialog.cancel();
                    settingsOpened = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", RenrerioElectro.this.getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 101);
                    Toast.makeText(getBaseContext(), "Go to Permissions to Allow Storage File", Toast.LENGTH_LONG).show();
                });
                alertDialog.setNegativeButton(getString(R.string.text_no),  (dialog, which) -> {
                    dialog.cancel();
                    chooseSongLayout.setVisibility(View.GONE);
                    boardLayout.setVisibility(View.VISIBLE);
                });
                alertDialog.show();
            } else {
                ActivityCompat.requestPermissions(RenrerioElectro.this,storagePermissions,100);
            }
            // Written on every path of the missing-permission branch, including right after the
            // first system prompt, so the next call without a rationale goes to the settings
            // dialog. commit writes synchronously.
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(storagePermissions[0],true);
            editor.commit();

        } else {
            checkStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {

        // With an overlay open, back only returns to the board and leaves all playback running.
        if (chooserOpen) {
            boardLayout.setVisibility(View.VISIBLE);
            chooseSongLayout.setVisibility(View.GONE);
            songListLayout.setVisibility(View.GONE);
            chooserOpen = false;
        } else {

            // Otherwise back stops every player, frees the sound pool and finishes with RESULT_OK;
            // the stopped players are released later in onDestroy.
            playerBojoGalak.stop();
            playerTiadaGuna.stop();
            playerLaliRasane.stop();
            playerSayangViaVallen.stop();
            playerJaranGoyang.stop();
            playerJambuAlas.stop();
            playerKerinduan.stop();

            // Local Audio
            if (songPlayer != null) {
                songPlayer.stop();
            }
            soundPool.stop(1);
            soundPool.release();
            // Nulling makes the null checks in onPause and onDestroy skip the pool just released.
            soundPool = null;

            // RESULT_OK with an empty intent goes to whatever started this activity for a result.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }



    @Override
    public void onDestroy() {
        // Removed first, so no queued tick reads songPlayer after it is released below.
        handler.removeCallbacks(positionUpdater);

        // Each player is released and its field nulled, each step guarded by a null check.
        if (playerBojoGalak != null) {
            playerBojoGalak.release();
            playerBojoGalak = null;
        }
        if (playerTiadaGuna != null) {
            playerTiadaGuna.release();
            playerTiadaGuna = null;
        }
        if (playerLaliRasane != null) {
            playerLaliRasane.release();
            playerLaliRasane = null;
        }
        if (playerSayangViaVallen != null) {
            playerSayangViaVallen.release();
            playerSayangViaVallen = null;
        }
        if (playerJaranGoyang != null) {
            playerJaranGoyang.release();
            playerJaranGoyang = null;
        }
        if (playerJambuAlas != null) {
            playerJambuAlas.release();
            playerJambuAlas = null;
        }
        if (playerKerinduan != null) {
            playerKerinduan.release();
            playerKerinduan = null;
        }
        if (songPlayer != null) {
            songPlayer.release();
            songPlayer = null;
        }

        // The pool is null after onBackPressed; stop takes a stream id, here 1.
        if (soundPool != null) {
        soundPool.stop(1);
        soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every source when the activity leaves the foreground; the pool is released here
        // and rebuilt in onResume.
        playerBojoGalak.pause();
        playerTiadaGuna.pause();
        playerLaliRasane.pause();
        playerSayangViaVallen.pause();
        playerJaranGoyang.pause();
        playerJambuAlas.pause();
        playerKerinduan.pause();

        // The field is not nulled here, because onResume assigns a fresh pool before the pads are
        // touched again.
        if (soundPool != null) {
        soundPool.stop(1);
        soundPool.release();
        }

        if (songPlayer != null) {
            songPlayer.pause();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // Only user drags seek; positionUpdater's setProgress also calls this with fromUser false,
        // and seeking on those calls would move playback on each tick. Progress 40 on a 180000 ms
        // song seeks to 72000 ms.
        if (b) {
            if (songPlayer != null) {
                songPlayer.seekTo(percentOf(seekBar.getProgress(), songPlayer.getDuration()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 comes from checkStoragePermission, 100 from requestStoragePermission.
            case 1:
            case 100:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSongs();
                } else {
                    Toast.makeText(context, "Sorry We Can't Show Songs!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause released the previous pool, so a new one with five streams is built and refilled
        // on every resume, including the first, which follows onCreate.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    /**
     * Required by the listener interface; a drag needs no setup because onProgressChanged seeks on
     * each user change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Gives pad n a touch listener that restarts the button animation on every event of a touch
     * and sends key n to playPadSound, which sounds only on the down event. The pads must be bound
     * before this runs.
     */
    public void setPadTouchListeners() {

        //set listeners
        drumPad1.setOnTouchListener((view, event) -> {
            // The animation is loaded and started on each down, move and up event, so a finger
            // held on a pad keeps restarting it.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad1.startAnimation(animation);
            return playPadSound(1, event, view);
        });

        drumPad2.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad2.startAnimation(animation);
            return playPadSound(2, event, view);
        });

        drumPad3.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad3.startAnimation(animation);
            return playPadSound(3, event, view);
        });

        drumPad4.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad4.startAnimation(animation);
            return playPadSound(4, event, view);
        });

        drumPad5.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad5.startAnimation(animation);
            return playPadSound(5, event, view);
        });

        drumPad6.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad6.startAnimation(animation);
            return playPadSound(6, event, view);
        });

        drumPad7.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad7.startAnimation(animation);
            return playPadSound(7, event, view);
        });

        drumPad8.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad8.startAnimation(animation);
            return playPadSound(8, event, view);
        });

        drumPad9.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad9.startAnimation(animation);
            return playPadSound(9, event, view);
        });

        drumPad10.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad10.startAnimation(animation);
            return playPadSound(10, event, view);
        });

        drumPad11.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad11.startAnimation(animation);
            return playPadSound(11, event, view);
        });

        drumPad12.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad12.startAnimation(animation);
            return playPadSound(12, event, view);
        });

        drumPad13.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad13.startAnimation(animation);
            return playPadSound(13, event, view);
        });

        drumPad14.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad14.startAnimation(animation);
            return playPadSound(14, event, view);
        });

        drumPad15.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad15.startAnimation(animation);
            return playPadSound(15, event, view);
        });

        drumPad16.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad16.startAnimation(animation);
            return playPadSound(16, event, view);
        });

        drumPad17.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad17.startAnimation(animation);
            return playPadSound(17, event, view);
        });

        drumPad18.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad18.startAnimation(animation);
            return playPadSound(18, event, view);
        });

        drumPad19.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad19.startAnimation(animation);
            return playPadSound(19, event, view);
        });

        drumPad20.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad20.startAnimation(animation);
            return playPadSound(20, event, view);
        });

        drumPad21.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad21.startAnimation(animation);
            return playPadSound(21, event, view);
        });

        drumPad22.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad22.startAnimation(animation);
            return playPadSound(22, event, view);
        });

        drumPad23.setOnTouchListener((view, event) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.button);
            drumPad23.startAnimation(animation);
            return playPadSound(23, event, view);
        });

    }

}
