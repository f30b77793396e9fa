/*
 * Robolectric tests for the 99 names screens. open builds a list screen, checks a row's picture
 * and follows the tapped row into AllahNamesDetail. shows checks the title, meaning, picture and
 * shaped Urdu text of the detail at one index, while tap and swipe drive the detail's paging. The
 * second test checks both ends of the range and the swipe distance needed to move.
 */
package com.bs.ramadanguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bs.adapter.ItemListBaseAdapter;
import com.bs.model.Details;
import com.ibm.icu.text.ArabicShaping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class AllahNamesTest {
    AllahNamesDetail d;

    /**
     * Reads which drawable resource the ImageView with this id was created from, so pictures are
     * compared by resource id.
     */
    static int res(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void open(Class<? extends Activity> c, int listId, int row) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        ListView lv = a.findViewById(listId);
        // Both list screens must offer exactly 99 rows, and each row's picture must come from the
        // same imgid table the detail uses.
        assertEquals(99, lv.getAdapter().getCount());
        View v = lv.getAdapter().getView(row, null, lv);
        assertEquals((int) ItemListBaseAdapter.imgid[row], res(v, R.id.photo));
        lv.performItemClick(v, row, row);
        // The shadow only records the row tap's intent, so the detail activity is built by hand
        // from that captured intent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(AllahNamesDetail.class.getName(), i.getComponent().getClassName());
        d = Robolectric.buildActivity(AllahNamesDetail.class, i).setup().get();
    }

    void shows(int i, String name) throws Exception {
        // The heading counts from one, so index 4 must read (5/99) "Al-Quddus".
        assertEquals("(" + (i + 1) + "/99) \"" + name + "\"", ((TextView) d.findViewById(R.id.allah_name)).getText().toString());
        assertEquals(AllahNamesDetail.full_meaning[i], ((TextView) d.findViewById(R.id.text_fullmeaning)).getText().toString());
        assertEquals((int) ItemListBaseAdapter.imgid[i], res(d.getWindow().getDecorView(), R.id.imageView2));
        // The Urdu asset is UTF-16 with one name per line, and skipping i lines lands on the line
        // for index i.
        BufferedReader r = new BufferedReader(new InputStreamReader(d.getAssets().open("Allah Names-Urdu.txt"), "UTF-16"));
        for (int k = 0; k < i; k++) r.readLine();
        String raw = r.readLine(), shown = ((TextView) d.findViewById(R.id.urdu_meaning)).getText().toString();
        // The shown Urdu must be the raw line after Arabic letter shaping, so it differs from the
        // raw text but equals what ArabicShaping makes of it.
        assertNotEquals(raw, shown);
        assertEquals(new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(raw), shown);
        if (i == 0) assertEquals('\uFE8D', shown.charAt(0)); // isolated alef
    }

    void tap(int id) {
        d.findViewById(id).performClick();
    }

    void swipe(int id, int from, int to) {
        View v = d.findViewById(id);
        // A press and a release 100 px apart on the x axis count as a swipe. The time, y and meta
        // arguments stay fixed.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 1, 0));
    }

    @Test
    public void namesListOpensDetailAndPages() throws Exception {
        open(AllahNames.class, R.id.list, 4);
        shows(4, "Al-Quddus");
        tap(R.id.next);
        shows(5, "As-Salam");
        tap(R.id.previous);
        tap(R.id.previous);
        shows(3, "Al-Malik");
        tap(R.id.first);
        shows(0, "Allah");
        tap(R.id.last);
        shows(98, "As-Sabur");
        assertTrue(((TextView) d.findViewById(R.id.text_fullmeaning)).getText().toString().startsWith("The Patient One"));
    }

    @Test
    public void boundsAndSwipes() throws Exception {
        open(Details.class, R.id.listV_main, 97);
        shows(97, "Ar-Rashid");
        swipe(R.id.name_details, 200, 100); // finger left: forward
        shows(98, "As-Sabur");
        // At the last index, Next and a forward swipe both leave the detail at 98.
        tap(R.id.next);
        swipe(R.id.linear_details, 200, 100);
        shows(98, "As-Sabur");
        swipe(R.id.linear_details, 100, 200); // finger right: back
        swipe(R.id.name_details, 100, 105); // too short: no move
        shows(97, "Ar-Rashid");
        tap(R.id.first);
        // At index 0, Previous and a backward swipe both leave the detail at 0.
        tap(R.id.previous);
        swipe(R.id.name_details, 100, 200);
        shows(0, "Allah");
    }
}
