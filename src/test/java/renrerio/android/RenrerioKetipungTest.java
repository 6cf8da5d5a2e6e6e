/*
 * Runs every shared ScreenTest check on RenrerioKetipung. It pairs its ten pads, eight numbered
 * and two crash, with the sample at the same index, and names its own song-player field,
 * song-index field and seven bundled-track player fields in play-button order.
 */
package renrerio.android;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renrerio.lagu.viavallen.R;

@RunWith(RobolectricTestRunner.class)
public class RenrerioKetipungTest extends ScreenTest<RenrerioKetipung> {
    public RenrerioKetipungTest() {
        super(RenrerioKetipung.class,
                new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8,
                        R.id.btn_crash1, R.id.btn_crash2},
                new int[]{R.raw.dut, R.raw.tak1, R.raw.tung, R.raw.taktis, R.raw.dung, R.raw.tang, R.raw.dong,
                        R.raw.tom3, R.raw.bell, R.raw.machine_des},
                "chooseSongPlayer", "currentSongIndex",
                "bojoGalakPlayer", "tiadaGunaPlayer", "laliRasanePlayer", "sayangPlayer", "jaranGoyangPlayer",
                "jambuAlasPlayer", "kerinduanPlayer");
    }
}
