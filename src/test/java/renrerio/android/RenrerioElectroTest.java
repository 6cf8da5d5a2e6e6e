/*
 * Runs every shared ScreenTest check on RenrerioElectro. It supplies that screen's 23 pads with
 * their samples in matching order, the names of its song-player and song-index fields, and its
 * seven bundled-track players. It adds one check that destroying the screen releases the song
 * player and all track players.
 */
package renrerio.android;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import renrerio.lagu.viavallen.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenrerioElectroTest extends ScreenTest<RenrerioElectro> {
    /**
     * Order matters: the i-th name must be the field that plays bundled track i, because
     * ScreenTest pairs it with the i-th play button, pause button and raw track.
     */
    private static final String[] TRACK_PLAYERS = {"playerBojoGalak", "playerTiadaGuna", "playerLaliRasane",
            "playerSayangViaVallen", "playerJaranGoyang", "playerJambuAlas", "playerKerinduan"};

    public RenrerioElectroTest() {
        // pads[i] must play samples[i], so the two arrays keep the same length and order.
        super(RenrerioElectro.class,
                new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
                        R.id.btn_9, R.id.btn_10, R.id.btn_11, R.id.btn_12, R.id.btn_13, R.id.btn_14, R.id.btn_15,
                        R.id.btn_16, R.id.btn_17, R.id.btn_18, R.id.btn_19, R.id.btn_20, R.id.btn_21, R.id.btn_22,
                        R.id.btn_23},
                new int[]{R.raw.tung, R.raw.machine_dum1, R.raw.machine_dum2, R.raw.tak1, R.raw.dut, R.raw.machine_plak,
                        R.raw.machine_tong, R.raw.crash2, R.raw.tamborin, R.raw.machine_hit_hat, R.raw.machine_des,
                        R.raw.conga_kanan, R.raw.conga_left, R.raw.conga_right, R.raw.conga_center, R.raw.tang,
                        R.raw.machine_tung2, R.raw.machine_tak_tung, R.raw.machine_phee, R.raw.machine_plak_2,
                        R.raw.snare, R.raw.machine_double, R.raw.kick},
                "songPlayer", "currentIndex", TRACK_PLAYERS);
    }

    @Test
    public void destroyReleasesEveryTrackAndTheSong() {
        openChooserWithTwoSongs();
        // Tapping a row is what gives the song-player field a player, so it is not null when read
        // below.
        row(0).performClick();
        // The players are gathered before the screen goes down, so the states checked belong to
        // these objects whatever the fields hold afterwards.
        List<MediaPlayer> players = new ArrayList<>();
        players.add(player("songPlayer"));
        for (String field : TRACK_PLAYERS) {
            players.add(player(field));
        }
        // Runs the lifecycle in the order the platform would when leaving. END is the state a
        // ShadowMediaPlayer reaches once release() has been called on it.
        controller.pause().stop().destroy();
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
