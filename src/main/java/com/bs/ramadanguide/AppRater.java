/*
 * Keeps a launch count, the first-launch time and a stop flag in the "apprater" preferences. Each
 * call of app_launched updates and commits those values, then shows the rating dialog when both
 * thresholds are met. The dialog's buttons write back through the same editor, either setting the
 * stop flag or resetting the count.
 */
package com.bs.ramadanguide;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once enough launches and days since the first one have passed,
 * asks the user to rate the app in the store.
 */
public class AppRater {
    private static final String APP_TITLE = "Ramadan Guide";
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the user has rated or declined, nothing more is counted or shown.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no launch has been recorded yet, so the time is stored only on the first call.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // Committed before the dialog can show, so the count survives even if the user never
        // answers.
        editor.commit();

        // Both conditions must hold: with the first launch on day 0, a seventh launch on day 1
        // shows nothing, while the first launch after 259,200,000 ms (three days) with at least
        // seven counted shows the dialog.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
                // The editor is passed on so that the buttons write to the same preferences.
                showRateDialog(context, editor);
            }
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so it closes only through one of its three buttons.
        builder.setTitle("Rate " + APP_TITLE)
                .setMessage("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!")
                .setIcon(context.getApplicationInfo().icon)
                .setCancelable(false)

                .setPositiveButton("Rate",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Set before leaving for the store, so the prompt does not come
                                // back.
                                editor.putBoolean("dontshowagain", true);
                                editor.commit();
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + context.getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    // No store app: the store's web page opens instead.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                }
                                dialog.dismiss();
                            }
                        })

                .setNeutralButton("Later",
                        new DialogInterface.OnClickListener() {
                            // The first-launch time is kept, so the days condition is already met
                            // and only the launch count decides when the next prompt comes.
                            public void onClick(DialogInterface dialog, int id) {
                                // Start counting again, so it asks after another LAUNCHES_UNTIL_PROMPT launches.
                                editor.putLong("launch_count", 0);
                                editor.commit();
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Sets the same stop flag as Rate, without opening the store.
                                editor.putBoolean("dontshowagain", true);
                                editor.commit();
                                dialog.dismiss();
                            }
                        });

        builder.create().show();
    }
}
