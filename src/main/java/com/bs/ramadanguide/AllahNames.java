/*
 * Shows a list of 99 entries, each an ItemDetails carrying its index as its image number, and
 * reports the screen name "Allah Name" to the analytics tracker. Tapping an entry stores its
 * position in the static Details.item and opens AllahNamesDetail.
 */
package com.bs.ramadanguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bs.adapter.ItemListBaseAdapter;
import com.bs.gps.location.GoogleAnalyticsApp;
import com.bs.model.Details;
import com.bs.model.ItemDetails;

import java.util.ArrayList;

public class AllahNames extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allah_names);
        GoogleAnalyticsApp application = (GoogleAnalyticsApp) getApplication();
        application.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER).setScreenName("Allah Name");


        ListView lv = (ListView) findViewById(R.id.list);
        lv.setAdapter(new ItemListBaseAdapter(this, GetSearchResults()));
        lv.setScrollingCacheEnabled(false);
        lv.clearFocus();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The position goes through a static field rather than an intent extra, so it must
                // be set before startActivity.
                Details.item = position;
                Intent intent = new Intent(AllahNames.this, AllahNamesDetail.class);
                startActivity(intent);
            }
        });
    }

    private ArrayList<ItemDetails> GetSearchResults() {
        ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();

        // The bound is inclusive, giving 99 items numbered 0 to 98; the image number equals the
        // list position.
        for (int i = 0; i <= 98; i++) {

            ItemDetails item_details = new ItemDetails();

            item_details.setImageNumber(i);

            results.add(item_details);
        }
        return results;
    }
}
