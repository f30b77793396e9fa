/*
 * Robolectric tests for two screens: the Namaz rakat table is checked row by row through its list
 * adapter, and the Tasbih counter is driven by clicks on its image while the shadows of its two
 * media players and the vibrator are inspected. Each Tasbih test must call open() first, because
 * it installs the media-info provider and the file-descriptor transform before the activity is
 * built. It then sets the shared fields t and vib, which count(), tap() and bg() all read.
 */
package com.bs.ramadanguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NamazTasbihTest {

    @Test
    public void namazShowsRakatTable() {
        ListView lv = Robolectric.buildActivity(Namaz.class).setup().get().findViewById(R.id.listViewNamaj);
        // Prayer, Sunnat, Farz, Sunnat, Nafl, Wajib (Hanafi rakat counts)
        String[] rows = {"Fajr,2,2,,,", "Johr,4,4,2,2,", "Asr,4,4,,,", "Magrib,,3,2,2+2+2,", "Asha,4,4,2,2,",
                "Betor,,,,,3", "*Zumma,4,2,4+2,2,", "*Taraweeh,,,20,,", "*Eid ul Fitr,,,,,2", "*Eid ul Azha,,,,,2"};
        // The six cell ids in column order. Joining their texts with leading commas yields the
        // same string as "," plus a rows entry, and an empty cell contributes empty text, so
        // "Fajr,2,2,,," matches four filled and two empty cells.
        int[] ids = {R.id.txt, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        ListAdapter ad = lv.getAdapter();
        assertEquals(10, ad.getCount());
        View row = null;
        for (int i = 0; i < 10; i++) {
            // Passing the previous row back as convertView checks that a recycled view gets every
            // cell and its background rewritten, not only freshly inflated ones.
            row = ad.getView(i, row, lv); // recycled row, as the list does
            String s = "";
            for (int id : ids) s += "," + ((TextView) row.findViewById(id)).getText();
            assertEquals("," + rows[i], s);
            // Only odd rows (1, 3, 5...) may carry a ColorDrawable background, so the striping
            // must also be cleared on even rows when a striped view is reused.
            assertEquals(i % 2 == 1, row.getBackground() instanceof ColorDrawable);
        }
    }

    Tasbih t;
    ShadowVibrator vib;

    String count() {
        return ((TextView) t.findViewById(R.id.text)).getText().toString();
    }

    void open() {
        // Every data source reports 500 ms of media, so a started player reaches
        // PLAYBACK_COMPLETED once idle() advances the looper by a full second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        DataSource.setFileDescriptorTransform((fd, off) -> "" + off);
        t = Robolectric.buildActivity(Tasbih.class).setup().get();
        vib = shadowOf((Vibrator) t.getSystemService(Context.VIBRATOR_SERVICE));
    }

    void tap(int n) {
        for (int i = 0; i < n; i++) t.findViewById(R.id.image).performClick();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    int bg(int id) {
        // Gives the drawable resource id the view's background was created from, so the toggle
        // assertions compare resource ids instead of drawables.
        return shadowOf(t.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tasbihCountsWithSoundVibrationAndToggles() throws Exception {
        open();
        ShadowMediaPlayer click = shadowOf(t.mp), buzz = shadowOf(t.mp2);
        // mp must be loaded from Click.mp3 and mp2 from Buzzer.mp3, each matched through the
        // offset string produced by the transform in open().
        for (Object[] p : new Object[][]{{click, "Click.mp3"}, {buzz, "Buzzer.mp3"}})
            assertEquals(DataSource.toDataSource("" + RuntimeEnvironment.getApplication().getAssets().openFd((String) p[1]).getStartOffset()),
                    ((ShadowMediaPlayer) p[0]).getDataSource());
        tap(1);
        assertEquals("1", count());
        assertEquals(STARTED, click.getState());
        assertEquals(PREPARED, buzz.getState());
        assertTrue(vib.isVibrating());
        // A normal tap vibrates for 100 ms.
        assertEquals(100, vib.getMilliseconds());
        t.findViewById(R.id.volumn).performClick();
        t.findViewById(R.id.vibration).performClick();
        assertEquals(R.drawable.mute, bg(R.id.volumn));
        assertEquals(R.drawable.vibrationoff, bg(R.id.vibration));
        t.findViewById(R.id.volumn).performClick();
        t.findViewById(R.id.vibration).performClick();
        assertEquals(R.drawable.volumn, bg(R.id.volumn));
        assertEquals(R.drawable.vibration, bg(R.id.vibration));
    }

    @Test
    public void buzzerOnEveryHundredthMuteAndVibrationOff() {
        open();
        ShadowMediaPlayer click = shadowOf(t.mp), buzz = shadowOf(t.mp2);
        tap(99);
        idle();
        assertEquals(PREPARED, buzz.getState());
        tap(1);
        assertEquals("100", count());
        assertEquals(STARTED, buzz.getState());
        assertEquals(PLAYBACK_COMPLETED, click.getState()); // no click on the hundredth
        tap(1);
        assertEquals(STARTED, click.getState());
        idle();
        // Taps 102 through 200; the buzzer is started again on the 200th.
        tap(99);
        assertEquals(STARTED, buzz.getState()); // 200 buzzes again
        idle();
        // The 100 ms vibration of the last tap has ended after the idle.
        assertFalse(vib.isVibrating());
        t.findViewById(R.id.volumn).performClick();
        t.findViewById(R.id.vibration).performClick();
        // With sound and vibration both off, taps 201 to 300 include a hundredth, yet neither
        // player restarts, so both stay completed from their earlier playback.
        tap(100);
        assertEquals("300", count());
        assertEquals(PLAYBACK_COMPLETED, click.getState());
        assertEquals(PLAYBACK_COMPLETED, buzz.getState());
        assertFalse(vib.isVibrating());
    }
}
