/*
 * Drives one pad screen through its whole flow under Robolectric. start() launches it from its
 * launcher entry, and helpers then click views, send pad touches, lay out the song list and read
 * the screen's private MediaPlayer and SoundPool fields by reflection. Songs come from rows the
 * tests insert into the emulated MediaStore, and every player reports the same duration, so
 * positions, progress and times can be predicted exactly. Arrays line up by index: pads[i] with
 * samples[i], and trackPlayers[i] with PLAY[i], PAUSE[i] and TRACKS[i].
 */
package renrerio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import renrerio.lagu.viavallen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of shared/JOBS.md, each run on a screen that Robolectric starts from its launcher
 * entry. A subclass names the screen, its pads with their samples, and the fields that hold its
 * players, which the tests read to see what each one plays.
 */
public abstract class ScreenTest<A extends Activity> {
    /**
     * 200 s, the duration every player reports through setUp's provider. For example, 30 on the
     * progress bar seeks to 200000 * 30 / 100 = 60000 ms.
     */
    private static final int SONG_MILLIS = 200000;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Index i of PLAY, PAUSE and TRACKS is the i-th bundled track; the ids are used as they stand.
     */
    private static final int[] PLAY = {R.id.btn_play, R.id.btn_play1, R.id.btn_play3, R.id.btn_play4,
            R.id.btn_play5, R.id.btn_play6, R.id.btn_play7};
    private static final int[] PAUSE = {R.id.btn_pause, R.id.btn_pause1, R.id.btn_pause3, R.id.btn_pause4,
            R.id.btn_pause5, R.id.btn_pause6, R.id.btn_pause7};

    private static final int[] TRACKS = {R.raw.bojo_galak, R.raw.tiada_guna, R.raw.lali_rasane,
            R.raw.sayang_via_vallen, R.raw.jaran_goyang, R.raw.jambu_alas, R.raw.kerinduan};

    private final Class<A> screen;
    private final int[] pads, samples;
    private final String songPlayer, songIndex;
    private final String[] trackPlayers;
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Both stay null until start() runs; subclasses read them for their own checks.
     */
    ActivityController<A> controller;
    A activity;

    ScreenTest(Class<A> screen, int[] pads, int[] samples, String songPlayer, String songIndex, String... trackPlayers) {
        this.screen = screen;
        this.pads = pads;
        this.samples = samples;
        this.songPlayer = songPlayer;
        this.songIndex = songIndex;
        this.trackPlayers = trackPlayers;
    }

    @Before
    public void setUp() {
        // The song index is a static field, so it can outlive one activity; resetting it makes
        // each test begin at the first song.
        ReflectionHelpers.setStaticField(screen, songIndex, 0);
        // Every data source reports SONG_MILLIS of audio with no preparation delay, so prepare
        // finishes at once and the duration is known.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
    }

    void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        Intent intent = null;
        // Only a launcher entry naming this exact class passes, so each test also checks that the
        // manifest exposes the screen from the launcher.
        for (ResolveInfo entry : application.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(screen.getName())) {
                intent = new Intent(launcher).setClassName(application, entry.activityInfo.name);
            }
        }
        assertNotNull("no launcher entry", intent);
        // setup() takes the activity through create, start, resume and becoming visible before any
        // test step runs.
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
    }

    private void idle(int millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due,
        // which is how the screen's delayed position updates are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        // performClick returns true only when the view has a click listener, so every click also
        // asserts that one is attached.
        assertTrue(view(id).performClick());
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    MediaPlayer player(String field) {
        // Gives null while the screen has not yet created a player in that field.
        return ReflectionHelpers.getField(activity, field);
    }

    private SoundPool pool() {
        // Read anew on each call, because pausing the screen releases one pool and resuming it
        // builds another.
        return ReflectionHelpers.getField(activity, "soundPool");
    }

    private boolean touch(View pad, int action) {
        // The event is at (1, 1) with time 0. The result is true when the pad consumed the event.
        return pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** Plays bundled track i from its play button. */
    MediaPlayer playTrack(int i) {
        click(PLAY[i]);
        MediaPlayer track = player(trackPlayers[i]);
        // Checks that the i-th field really plays the i-th raw track, which is what ties
        // trackPlayers' order to the buttons.
        assertEquals(TRACKS[i], shadowOf(track).getSourceResId());
        return track;
    }

    private void assertTrackButtons(int i, boolean playing) {
        // Playing shows only the pause button and stopped shows only the play button.
        assertEquals(playing ? View.GONE : View.VISIBLE, visibility(PLAY[i]));
        assertEquals(playing ? View.VISIBLE : View.GONE, visibility(PAUSE[i]));
    }

    /** Puts a song in the device's MediaStore and returns the file path the store gives it. */
    private String addSong(String title, String artist, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        // 0 marks a row that is not music, which the chooser must leave out.
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        // 125000 ms, which the screen shows as 00:02:05.
        values.put(MediaStore.Audio.Media.DURATION, 125000);
        Uri uri = application.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = application.getContentResolver()
                .query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** Starts the screen with the permission granted and two songs, and opens the chooser. */
    String[] openChooserWithTwoSongs() {
        // Granted before start, so the screen can read the store as soon as it opens.
        shadowOf(application).grantPermissions(STORAGE);
        String[] paths = {addSong("Satu", "Artis A", 1), addSong("Dua", "Artis B", 1)};
        start();
        click(R.id.btn_pilih_lagu);
        return paths;
    }

    private RecyclerView songList() {
        RecyclerView list = view(R.id.songRecyclerView);
        // Without a forced measure and layout the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition returns null. 480 by 800 leaves room for every test
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    View row(int position) {
        return songList().findViewHolderForAdapterPosition(position).itemView;
    }

    private int rowColour(int position) {
        // A ColorDrawable because the adapter sets rows with setBackgroundColor.
        return ((ColorDrawable) row(position).getBackground()).getColor();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void assertPlaysFile(String path) {
        MediaPlayer song = player(songPlayer);
        // toDataSource(path) gives the same value the shadow records when a player is given that
        // path.
        assertEquals(DataSource.toDataSource(path), shadowOf(song).getDataSource());
        assertTrue(song.isPlaying());
    }

    private void drag(int id, int progress) {
        SeekBar bar = view(id);
        bar.setProgress(progress);
        // setProgress reports fromUser as false, so the listener is also called directly with
        // true, as a finger drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** Presses a button of the dialog on show; the dialog hands the press on through the looper. */
    private void answerDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(0);
    }

    private void assertBoardShown() {
        // The panels only have to be not VISIBLE, so GONE and INVISIBLE both pass.
        assertEquals(View.VISIBLE, visibility(R.id.ll_board));
        assertNotEquals(View.VISIBLE, visibility(R.id.layout_choose_song));
        assertNotEquals(View.VISIBLE, visibility(R.id.layout_list_song));
    }

    @Test
    public void startsFromLauncherWithBoardLabelsBannerAndPermissionRequest() {
        start();
        assertBoardShown();
        assertEquals("pilih lagu", text(activity.getWindow().getDecorView(), R.id.btn_pilih_lagu));
        assertEquals("list lagu", text(activity.getWindow().getDecorView(), R.id.btn_list_lagu));
        assertTrue(((android.view.ViewGroup) view(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The request made at start uses code 1, unlike the code 100 used when the chooser button
        // asks.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void padsPlayTheirOwnSampleOnFingerDownOnly() {
        start();
        // Lets tasks the screen posted while starting run before any pad is touched.
        idle(100);
        for (int i = 0; i < pads.length; i++) {
            View pad = view(pads[i]);
            // MOVE and UP must be consumed but play nothing; only the DOWN afterwards may sound
            // the pad's own sample.
            assertTrue(touch(pad, MotionEvent.ACTION_MOVE));
            assertTrue(touch(pad, MotionEvent.ACTION_UP));
            assertFalse("pad " + i + " played before its press", shadowOf(pool()).wasResourcePlayed(samples[i]));
            touch(pad, MotionEvent.ACTION_DOWN);
            assertTrue("pad " + i + " did not play its sample", shadowOf(pool()).wasResourcePlayed(samples[i]));
            assertNotNull(pad.getAnimation());
        }
    }

    @Test
    public void bundledTracksLoopOneAtATimeAndShareTheVolumeBar() {
        start();
        click(R.id.btn_list_lagu);
        assertEquals(View.VISIBLE, visibility(R.id.layout_list_song));
        assertEquals(View.GONE, visibility(R.id.ll_board));
        MediaPlayer[] first = new MediaPlayer[PLAY.length];
        for (int i = 0; i < PLAY.length; i++) {
            MediaPlayer track = first[i] = playTrack(i);
            assertTrue(track.isPlaying());
            assertTrue(track.isLooping());
            assertTrackButtons(i, true);
            if (i > 0) {
                // Starting a track must stop the one started before it, so at most one track
                // plays.
                assertFalse(player(trackPlayers[i - 1]).isPlaying());
                assertTrackButtons(i - 1, false);
            }
        }
        for (int i = 0; i < PLAY.length; i++) {
            // A second press builds a new player for the track and must release the first, hence
            // END.
            MediaPlayer track = playTrack(i);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first[i]).getState());
            click(PAUSE[i]);
            assertFalse(track.isPlaying());
            assertTrackButtons(i, false);
        }

        ((SeekBar) view(R.id.volumelistsong)).setProgress(90);
        for (String track : trackPlayers) {
            assertEquals(0.5f, shadowOf(player(track)).getLeftVolume(), 0.001f);
        }
    }

    @Test
    public void chooserListsEachMusicSongOnceAndClosesToTheBoard() {
        openChooserWithTwoSongs();
        addSong("Dering", "Telepon", 0);
        click(R.id.btn_close);
        assertBoardShown();
        click(R.id.btn_pilih_lagu);
        assertEquals(View.VISIBLE, visibility(R.id.layout_choose_song));
        // The non-music row, added while the chooser was open, is still missing after reopening,
        // so only the two music rows count. They keep the order they were inserted in.
        assertEquals(2, songList().getAdapter().getItemCount());
        assertEquals("Dua", text(row(1), R.id.song_title));
        assertEquals("Artis B", text(row(1), R.id.song_artist));
        assertEquals(View.VISIBLE, visibility(R.id.llbottom_choose_song));
    }

    @Test
    public void noMusicHidesTheBottomBar() {
        shadowOf(application).grantPermissions(STORAGE);
        start();
        click(R.id.btn_pilih_lagu);
        // With the permission granted but no songs stored, the chooser hides its bottom controls.
        assertEquals(View.GONE, visibility(R.id.llbottom_choose_song));
    }

    @Test
    public void tappedSongPlaysItsOwnFileHighlightedWithItsTimes() {
        String[] paths = openChooserWithTwoSongs();
        row(1).performClick();
        assertPlaysFile(paths[1]);
        assertNotEquals(rowColour(0), rowColour(1));
        // The total comes from the store's 125000 ms, not the player's 200000 ms.
        assertEquals("00:02:05", text(activity.getWindow().getDecorView(), R.id.songTotalDuration));
        idle(1000);
        assertEquals("00:00:01", text(activity.getWindow().getDecorView(), R.id.songCurrentPosition));
        idle(1000);
        // Progress is a percentage of the player's duration: 2000 ms of 200000 ms gives 1.
        assertEquals(1, ((SeekBar) view(R.id.songProgress)).getProgress());

        // The same button pauses and resumes the same player.
        click(R.id.btnPlayChooseSong);
        assertFalse(player(songPlayer).isPlaying());
        click(R.id.btnPlayChooseSong);
        assertTrue(player(songPlayer).isPlaying());

        drag(R.id.songProgress, 30);
        idle(0);
        assertEquals(SONG_MILLIS * 30 / 100, player(songPlayer).getCurrentPosition());
        drag(R.id.volumechoosesong, 90);
        assertEquals(0.5f, shadowOf(player(songPlayer)).getLeftVolume(), 0.001f);
    }

    @Test
    public void nextAndPreviousMoveAlongTheListAndStopAtItsEnds() {
        String[] paths = openChooserWithTwoSongs();
        // With no row tapped, play starts the song at index 0 that setUp set.
        click(R.id.btnPlayChooseSong);
        assertPlaysFile(paths[0]);
        // Previous on the first song and next on the last one keep playing the same song.
        click(R.id.btnPrevious);
        assertPlaysFile(paths[0]);
        click(R.id.btnNext);
        assertPlaysFile(paths[1]);
        click(R.id.btnNext);
        assertPlaysFile(paths[1]);
        assertNotEquals(rowColour(0), rowColour(1));
        click(R.id.btnPrevious);
        assertPlaysFile(paths[0]);
    }

    @Test
    public void chosenSongAndBundledTracksPauseEachOther() {
        openChooserWithTwoSongs();
        row(0).performClick();
        MediaPlayer track = playTrack(2);
        // Starting a bundled track pauses the chosen song, and tapping a song pauses the track and
        // resets its buttons.
        assertFalse(player(songPlayer).isPlaying());
        row(1).performClick();
        assertTrue(player(songPlayer).isPlaying());
        assertFalse(track.isPlaying());
        assertTrackButtons(2, false);
    }

    @Test
    public void grantAtStartLoadsSongsAndDenialShowsToast() {
        addSong("Satu", "Artis A", 1);
        start();
        // Answers the request made at start, code 1: refusal shows a toast, and a later grant
        // loads the store into the list.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry We Can't Show Songs!!!", ShadowToast.getTextOfLatestToast());
        shadowOf(application).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, songList().getAdapter().getItemCount());
    }

    @Test
    public void laterTapExplainsThenAsksAgainOrReturnsToTheBoard() {
        addSong("Satu", "Artis A", 1);
        start();
        // With a rationale due, the chooser button shows an explaining dialog instead of asking at
        // once.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        click(R.id.btn_pilih_lagu);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog(android.R.id.button1);
        // The positive button asks again with code 100 and leaves the board shown; the negative
        // button only closes the dialog.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertBoardShown();

        click(R.id.btn_pilih_lagu);
        answerDialog(android.R.id.button2);
        assertBoardShown();

        shadowOf(application).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(100, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, songList().getAdapter().getItemCount());
    }

    @Test
    public void withoutSongsTheChooserButtonsPlayNothing() {
        start();
        click(R.id.btn_pilih_lagu);
        click(R.id.btnPlayChooseSong);
        click(R.id.btnNext);
        click(R.id.btnPrevious);
        // Without the permission the list is empty, so none of the three buttons creates a player.
        assertNull(player(songPlayer));
    }

    @Test
    public void refusalForGoodOffersTheSettingsPage() {
        start();
        click(R.id.btn_pilih_lagu);
        // The first tap asks directly with code 100 because no rationale is due.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second tap, still with no rationale due after a request, is what makes the screen
        // offer the settings page.
        click(R.id.btn_pilih_lagu);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests so far
        }
        // The queue was emptied above, so the next started activity read is the one the dialog's
        // positive button opens.
        answerDialog(android.R.id.button1);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data names this app's own package, so the details page opened is this app's.
        assertEquals("package:" + application.getPackageName(), settings.getDataString());
    }

    @Test
    public void backClosesAnOpenPanelThenStopsTheAudioAndFinishes() {
        start();
        click(R.id.btn_list_lagu);
        MediaPlayer track = playTrack(0);
        // The first back only closes the open list panel and leaves the track playing; the second
        // stops the audio and finishes with RESULT_OK.
        activity.onBackPressed();
        assertBoardShown();
        assertTrue(track.isPlaying());
        activity.onBackPressed();
        assertFalse(track.isPlaying());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void leavingSilencesTheAudioAndPadsAndSongPlayAfterComingBack() {
        String[] paths = openChooserWithTwoSongs();
        row(0).performClick();
        MediaPlayer track = playTrack(0);
        idle(100);
        // Kept before pausing, since pool() reads a new pool after resume.
        SoundPool padPool = pool();
        controller.pause();
        assertFalse(track.isPlaying());
        // PlayerBase.mState 0 is AudioPlaybackConfiguration.PLAYER_STATE_RELEASED.
        assertEquals(0, (int) ReflectionHelpers.getField(padPool, "mState"));
        controller.resume();
        idle(100);
        // Uses the pool built on resume, so pads still sound after coming back.
        touch(view(pads[0]), MotionEvent.ACTION_DOWN);
        assertTrue(shadowOf(pool()).wasResourcePlayed(samples[0]));
        click(R.id.btnPlayChooseSong);
        assertPlaysFile(paths[0]);
    }

    @Test
    public void positionUpdatesFollowOnlyTheLatestSongAndEndWithTheScreen() {
        openChooserWithTwoSongs();
        row(0).performClick();
        // At 1000 ms after the first tap an update for the first song would fall due. The 00:00:00
        // below shows it no longer runs once the second song is tapped.
        idle(500);
        row(1).performClick();
        drag(R.id.songProgress, 30);
        idle(500);
        assertEquals("00:00:00", text(activity.getWindow().getDecorView(), R.id.songCurrentPosition));
        idle(500);
        // The latest song was seeked to 60000 ms; 1000 ms after its tap the update shows 61000 ms
        // as 00:01:01.
        assertEquals("00:01:01", text(activity.getWindow().getDecorView(), R.id.songCurrentPosition));
        controller.pause().stop().destroy();
        // Runs everything already due, so the check sees any task still scheduling itself after
        // destroy.
        idle(5000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
