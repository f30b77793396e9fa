/*
 * Counts app launches in a private preferences file and, unless the "dontshowagain" flag is set,
 * posts a request to a remote server for details of another app to promote. The reply is parsed on
 * the UI thread and overwrites the static title, package, description and prompt thresholds. When
 * the stored launch count and the days since first launch both reach those thresholds, a dialog
 * offers to open that app's store page. Accepting or declining writes -20 to the count.
 */
package com.bs.ramadanguide;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.bs.adapter.CustomHttpClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPublisher  {

    String response;
    String result;
    Context context;
    private static int DAYS_UNTIL_PROMPT = 0;
    private static int LAUNCH_UNTIL_PROMPT = 3;
    long launch_count;
    long date_firstLaunch;
   private static final String pathUrl="http://publisher.example/muslimbrotherv2.php";

    ArrayList<Pair<String, String>> postParameters;
    SharedPreferences.Editor editor;
    /**
     * Static fields filled from the server reply; showAlert reads desc, APP_TITLE and
     * APP_PACKAGE_NAME from here, not from its arguments, so a reply changes them for every
     * instance.
     */
    protected static String title, items, link, desc;
    private static String APP_TITLE = "Right Time Xtreme";
    private static String APP_PACKAGE_NAME = "com.righttime";

    public AppPublisher(Context context) {
        this.context = context;
        postParameters = new ArrayList<Pair<String, String>>();
        SharedPreferences prefs = context.getSharedPreferences("publish_app", Context.MODE_PRIVATE);
        // When the flag is true the constructor does nothing more: no counting, no request and no
        // dialog.
        boolean dontShowAgain=prefs.getBoolean("dontshowagain", false);
        if(!dontShowAgain) {
            editor = prefs.edit();

            // Increment launch counter
            launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            date_firstLaunch = prefs.getLong("date_first_launch", 0);
            // A stored 0 means no first launch was recorded yet, so the current time becomes the
            // start of the days-until-prompt wait.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_first_launch", date_firstLaunch);
            }

             // commit writes synchronously before the request starts; the editor stays in its
             // field so showAlert can later reset the count through it.
             editor.commit();
           startSync();

        }

    }

    private void startSync() {

        //adding parameters
        postParameters.add(new Pair("connet", "true"));

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {


                try {
                    // Any failure, including a null reply making toString throw, is only logged;
                    // response then keeps its previous value, null on a new instance, and that is
                    // what onPostExecute receives.
                    response = CustomHttpClient.execute(pathUrl, postParameters);
                    result = response.toString();
                } catch (Exception e) {
                    Log.e("log_tag", "Error in http connection!!" + e.toString());
                }

                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    // A null or empty reply shows nothing. A missing key or wrong type makes a
                    // getter throw, leaving the statics set before that key changed and skipping
                    // the dialog.
                    if (result != null && !(result.equals(""))) {

                        JSONObject json_data = new JSONObject(result);
                        AppPublisher.APP_TITLE = json_data.getString("title");
                        AppPublisher.APP_PACKAGE_NAME = json_data.getString("link");
                        AppPublisher.desc = json_data.getString("description");
                        AppPublisher.items = json_data.getString("items");
                        AppPublisher.DAYS_UNTIL_PROMPT = json_data.getInt("daysuntile");
                        AppPublisher.LAUNCH_UNTIL_PROMPT = json_data.getInt("launchuntile");
                        // Both conditions must hold: with launchuntile 3 the dialog can appear
                        // from the third counted launch on.
                        if (launch_count >= LAUNCH_UNTIL_PROMPT) {
                            if (System.currentTimeMillis() >= date_firstLaunch +
                                    (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
                                showAlert(context, editor);
                            }
                        }
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }.execute(null, null, null);
    }


    private static void showAlert(final Context context,final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(desc)
                .setTitle("Visit " + APP_TITLE).setIcon(context.getApplicationInfo().icon)
                .setCancelable(false)

                .setPositiveButton("Go Play Store",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // -20 pushes the count far below the threshold: with a threshold
                                // of 3 the next launch stores -19 and the prompt returns only on
                                // the 23rd launch after this click.
                                editor.putLong("launch_count", -20);
                                editor.commit();
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
                                } catch (ActivityNotFoundException anfe) {
                                    // No store app: the store's web page opens instead.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME)));
                                }

                                dialog.dismiss();
                            }
                        })

                .setNeutralButton("Later",
                        new DialogInterface.OnClickListener() {
                            // Later writes nothing, so the count keeps rising and the dialog shows
                            // again on the next launch that passes both thresholds.
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(context, "Thank You", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton("No, Thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (editor != null) {
                                    editor.putLong("launch_count", -20);
                                    editor.commit();
                                }

                                Toast.makeText(context, "Thanks for Choose Our Application", Toast.LENGTH_SHORT).show();

                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
