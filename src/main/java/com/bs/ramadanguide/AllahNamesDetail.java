/*
 * Shows the 99 names (Asma-ul-Husna) one at a time, each with an image, a numbered name line, an
 * Urdu meaning and an English meaning. onCreate loads a font and reads two asset text files into
 * arrays, one line per name, before the first name is drawn. The current position lives in
 * imageCounter, which starts from the static Details.item. Four buttons and a horizontal swipe
 * listener each pick a new index, keep it within 0 to 98, and then call loadImage and loadtext,
 * which read the image id array and the three text sources at that same index. On some visits an
 * interstitial ad is loaded, and it is shown from the listener callback once it arrives.
 */
package com.bs.ramadanguide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.adapter.ItemListBaseAdapter;
import com.bs.model.ArabicUtilities;
import com.bs.model.Details;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own AdListener, so the ad callbacks at the end of the class run only when
 * onCreate has created and registered an interstitial.
 */
public class AllahNamesDetail extends AppCompatActivity implements AdListener {
    TextView heading;
    Button first;
    Button last;
    Button previous;
    Button next;
    ImageView image;
    ImageView image2;
    TextView text;
    TextView text_fullmeaning;
    TextView urdu_meaning;
    LinearLayout lnrv;
    private int selectedTag = 0;
    private Boolean toggle = false;
    /**
     * This array is filled by readdata from the Urdu asset file. Entry j is the Urdu meaning of
     * the name at index j, so the file's line order must match the image and name order.
     */
    String arrayOfurdu[];
    List<String> urdu_dataList = new ArrayList<String>();

    /**
     * This array is filled by readdata_Allah_name, one name per line of name.txt, and is indexed
     * the same way as arrayOfurdu.
     */
    String array_Allah_name[];
    List<String> Allah_dataList = new ArrayList<String>();

    /**
     * These fields are static, so every instance of the activity shares them. Each onCreate
     * reassigns them before loadtext reads font1.
     */
    private static String str_fontFile = "";
    /**
     * downX is saved on ACTION_DOWN and compared with upX on ACTION_UP. Both fields are shared by
     * the single swipe listener, even though it is attached to two layouts.
     */
    private int downX, upX;

    private static Typeface font1 = null;
    /**
     * Holds the index of the name on screen, from 0 to 98. The next, previous and swipe handlers
     * read and change only this field, while the first and last buttons also write Details.item.
     */
    private int imageCounter = 0;
    private int imageCounter3 = 0;


    /**
     * Stays null unless the random check in onCreate creates it.
     */
    InterstitialAd interstitialAds ;
    /**
     * Entry j is the English text shown for the name at index j, so this order must stay in step
     * with the image array and both asset files.
     */
    static String[] full_meaning ={"Allah, He who has the Godhood which is the power to create the"
            + "entities"
            , " The Compassionate, The Beneficient, The One who has plenty of mercy for the believers and the blasphemers in this world and especially for"
            + "the believers in the hereafter."
            ,"The Merciful, The One who has plenty of mercy for the believers"
            , " The King, The Sovereign Lord, The One with the complete Dominion,"
            + "the One Whose Dominion is clear from imperfection."
            , " The Holy, The One who is pure from any imperfection and clear from"
            + "children and adversaries."
            ,"The Source of Peace, The One who is free from every imperfection."
            , " Guardian of Faith, The One who witnessed for Himself that no one is God but Him. And He witnessed for His believers that they are truthful in their belief that no one is God but Him."
            ,"The Protector, The One who witnesses the saying and deeds of His"
            + "creatures"
            ,"The Mighty, The Strong, The Defeater who is not defeated."
            , " The Compeller, The One that nothing happens in His Dominion except"
            + "that which He willed."
            , " The Majestic, The One who is clear from the attributes of the creatures"
            + "and from resembling them."
            ,"The Creator, The One who brings everything from non-existence to"
            + "existence"
            , " The Evolver, The Maker, The Creator who has the Power to turn the"
            + "entities."
            ,"The Fashioner, The One who forms His creatures in different pictures."
            , " The Great Forgiver, The Forgiver, The One who forgives the sins of His"
            + "slaves time and time again."
            , " The Subduer, The Dominant, The One who has the perfect Power and"
            + "is not unable over anything."
            , " The Bestower, The One who is Generous in giving plenty without any"
            + "return. He is everything that benefits whether Halal or Haram."
            ,"The Sustainer, The Provider."
            , " The Opener, The Reliever, The Judge, The One who opens for His"
            + "slaves the closed worldy and religious matters."
            , " The All-knowing, The Knowledgeable; The One nothing is absent from"
            + "His knowledge."
            , " The Constricter, The Retainer, The Withholder, The One who constricts"
            + "the sustenance by His wisdom"
            + "and expands and widens it with His"
            + "Generosity and Mercy."
            , " The Expander, The Englarger, The One who constricts the sustenance"
            + "by His wisdom"
            + "and expands and widens it with His Generosity and"
            + "Mercy."
            , " The Abaser, The One who lowers whoever He willed by His Destruction"
            + "and raises whoever He willed by His Endowment."
            , " The Exalter, The Elevator, The One who lowers whoever He willed by"
            + "His Destruction and raises whoever He willed by His Endowment."
            , " The Honorer, He gives esteem to whoever He willed, hence there is no"
            + "one to degrade Him; And He degrades whoever He willed, hence there"
            + "is no one to give Him esteem."
            , " The Dishonorer, The Humiliator, He gives esteem to whoever He"
            + "willed, hence there is no one to degrade Him; And He degrades"
            + "whoever He willed, hence there is no one to give Him esteem."
            , " The All-Hearing, The Hearer, The One who Hears all things that are"
            + "heard by His Eternal Hearing without an ear, instrument or organ."
            , " The All-Seeing, The One who Sees all things that are seen by His"
            + "Eternal Seeing without a pupil or any other instrument."
            ,"The Judge, He is the Ruler and His judgment is His Word."
            ,"The Just, The One who is entitled to do what He does."
            , " The Subtle One, The Gracious, The One who is kind to His slaves and"
            + "endows upon them."
            ,"The Aware, The One who knows the truth of things."
            , " The Forebearing, The Clement, The One who delays the punishment"
            + "for those who deserve it and then He might forgive them."
            , " The Great One, The Mighty, The One deserving the attributes of Exaltment, Glory, Extolement,"
            + "and Purity from all imperfection."
            ,"The All-Forgiving, The Forgiving, The One who forgives a lot."
            , " The Grateful, The Appreciative, The One who gives a lot of reward for"
            + "a little obedience."
            , " The Most High, The Sublime, The One who is clear from the attributes"
            + "of the creatures."
            , " The Most Great, The Great, The One who is greater than everything in"
            + "status."
            , " The Preserver, The Protector, The One who protects whatever and"
            + "whoever He willed to protect."
            , " The Maintainer, The Guardian, The Feeder, The Sustainer, The One"
            + "who has the Power."
            ,"The Reckoner, The One who gives the satisfaction."
            , " The Sublime One, The Beneficent, The One who is attributed with"
            + "greatness of Power and Glory of status."
            , " The Generous One, The Bountiful, The Gracious, The One who is"
            + "attributed with greatness of Power and Glory of status."
            , " The Watcher, The Watchful, The One that nothing is absent from Him."
            + "Hence it's meaning is related to the attribute of Knowledge."
            , " The Responsive, The Hearkener, The One who answers the one in"
            + "need if he asks Him and rescues the yearner if he calls upon Him."
            ,"The Vast, The All-Embracing, The Knowledgeable."
            ,"The Wise, The Judge of Judges, The One who is correct in His doings."
            , " The Loving, The One who loves His believing slaves and His believing"
            + "slaves love Him. His love to His slaves is His Will to be merciful to"
            + "them and praise them:Hence it's meaning is related to the attributes"
            + "of the Will and Kalam (His attribute with which He orders and forbids"
            + "and spoke to Muhammad and Musa(PBUT)."
            , " The Most Glorious One, The Glorious, The One who is with perfect"
            + "Power, High Status, Compassion, Generosity and Kindness."
            , " The Reserrector, The Raiser (from death), The One who resurrects His"
            + "slaves after death for reward and/or punishment."
            ,"The Witness, The One who nothing is absent from Him.","The Truth, The True, The One who truly exists."
            ,"The Trustee, The One who gives the satisfaction and is relied upon."
            ,"The Most Strong, The Strong, The One with the complete Power."
            , " The Firm One, The One with extreme Power which is un-interrupted"
            + "and He does not get tired."
            ,"The Protecting Friend, The Supporter."
            ,"The Praiseworthy, The praised One who deserves to be praised."
            , " The Counter, The Reckoner, The One who the count of things are"
            + "known to him."
            , " The Originator, The One who started the human being. That is, He"
            + "created him."
            ,"The Reproducer, The One who brings back the creatures after death."
            , " The Restorer, The Giver of Life, The One who took out a living human"
            + "from semen that does not have a soul. He gives life by giving the souls"
            + "back to the worn out bodies on the resurrection day and He makes the"
            + "hearts alive by the light of knowledge."
            , " The Creator of Death, The Destroyer, The One who renders the living"
            + "dead."
            , " The Alive, The One attributed with a life that is unlike our life and is"
            + "not that of a combination of soul, flesh or blood."
            ,"The Self-Subsisting, The One who remains and does not end."
            , " The Perceiver, The Finder, The Rich who is never poor. Al-Wajd is"
            + "Richness."
            ,"The Unique, The One, The One without a partner.","The One."
            , " The Eternal, The Independent, The Master who is relied upon in"
            + "matters and reverted to in ones needs."
            ,"The Able, The Capable, The One attributed with Power."
            , " The Powerful, The Dominant, The One with the perfect Power that"
            + "nothing is withheld from Him."
            , " The Expediter, The Promoter, The One who puts things in their right"
            + "places. He makes ahead what He wills and delays what He wills."
            , " The Delayer, the Retarder, The One who puts things in their right"
            + "places. He makes ahead what He wills and delays what He wills."
            ,"The First, The One whose Existence is without a beginning."
            ,"The Last, The One whose Existence is without an end."
            , " The Manifest, The One that nothing is above Him and nothing is"
            + "underneath Him, hence He exists without a place. He, The Exalted, His"
            + "Existence is obvious by proofs and He is clear from the delusions of attributes of bodies."
            , " The Hidden, The One that nothing is above Him and nothing is"
            + "underneath Him, hence He exists without a place. He, The Exalted, His"
            + "Existence is obvious by proofs and He is clear from the delusions of "
            + "attributes of bodies."
            ,"The Governor, The One who owns things and manages them."
            , " The Most Exalted, The High Exalted, The One who is clear from the"
            + "attributes of the creation."
            , " The Source of All Goodness, The Righteous, The One who is kind to His"
            + "creatures, who covered them with His sustenance and specified"
            + "whoever He willed among them by His support, protection, and special"
            + "mercy."
            , " The Acceptor of Repentance, The Relenting, The One who grants"
            + "repentance to whoever He willed among His creatures and accepts his"
            + "repentance."
            , " The Avenger, The One who victoriously prevails over His enemies and"
            + "punishes them for their sins. It may mean the One who destroys them."
            ,"The Pardoner, The Forgiver, The One with wide forgiveness."
            , " The Compassionate, The One with extreme Mercy. The Mercy of Allah"
            + "is His will to endow upon whoever He willed among His creatures."
            , " The Eternal Owner of Sovereignty, The One who controls the Dominion"
            + "and gives dominion to whoever He willed."
            , " The Lord of Majesty and Bounty, The One who deserves to be Exalted"
            + "and not denied."
            ,"The Equitable, The One who is Just in His judgment."
            , " The Gatherer, The One who gathers the creatures on a day that there"
            + "is no doubt about, that is the Day of Judgment."
            ,"The Self-Sufficient, The One who does not need the creation."
            ,"The Enricher, The One who satisfies the necessities of the creatures."
            ,"The Preventer, The Withholder."
            , " The Distresser, The One who makes harm reach to whoever He willed"
            + "and benefit to whoever He willed."
            , " The Creator of Good. He who creates things that yields advantages "
            + "and benefit."
            , " The Light. He who gives light to all the worlds, who illuminates the faces, minds and hearts of His servants."
            ,"The Guide, The One who guides."
            , " The Incomparable, The One who created the creation and formed it"
            + "without any preceding example."
            , " The Everlasting One. Eternal (in the future)."
            ,"The Inheritor of All. He who is the Real Owner of all riches."
            , "The Righteous Teacher. He who moves all things in accordance with "
            + "His eternal plan, bringing them without error and with order and "
            + "wisdom to their ultimate destiny (Unerring)."
            ,"The Patient One. He who is characterized by infinite patience."
    };

    /**
     * Order matters here. Both asset arrays and the heading view must be set before the loadtext
     * call at the end, because loadtext indexes the arrays and writes the heading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allah_names_detail);
        first = (Button) findViewById(R.id.first);
        last = (Button) findViewById(R.id.last);
        previous = (Button) findViewById(R.id.previous);
        next = (Button) findViewById(R.id.next);

        image = (ImageView) findViewById(R.id.imageView2);

        text = (TextView) findViewById(R.id.allah_name);
        text_fullmeaning = (TextView) findViewById(R.id.text_fullmeaning);

        lnrv = (LinearLayout) findViewById(R.id.name_details);
        urdu_meaning = (TextView) findViewById(R.id.urdu_meaning);

        // Starts at the index chosen before this screen opened. For example, if Details.item is 5,
        // the sixth name is shown and next moves to index 6.
        imageCounter = Details.item;
        Random random = new Random();
        int val = random.nextInt(10);
        // Load an interstitial ad on roughly a third of the visits
        if(val%4==0) {
            interstitialAds = new InterstitialAd(AllahNamesDetail.this, "ca-app-pub-0000000000000000/0000000000");
            interstitialAds.setAdListener(AllahNamesDetail.this);
            AdRequest adr = new AdRequest();
            interstitialAds.loadAd(adr);
        }
        // Both readers catch their own exceptions. If a read fails, its array keeps its old value,
        // which is null on a first creation, and the later loadtext call would then dereference
        // it.
        try {
            str_fontFile = "PDMS_IslamicFont.ttf";
            font1 = Typeface.createFromAsset(getAssets(), str_fontFile);
            readdata();
            readdata_Allah_name();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The heading must be looked up before loadtext runs, since loadtext calls setText on it.
        heading = (TextView) findViewById(R.id.textView1);


        LinearLayout layout = (LinearLayout) findViewById(R.id.linear_details);
        first.setOnClickListener(new FirstNameListener());
        last.setOnClickListener(new LastNameListener());
        previous.setOnClickListener(new PreviousNameListener());
        next.setOnClickListener(new NextNameListener());
        // The same listener instance handles both layouts, so a swipe that starts on either one
        // drives the same shared position.
        layout.setOnTouchListener(touchlistener);
        lnrv.setOnTouchListener(touchlistener);
        // The first display uses Details.item directly. imageCounter already holds the same value
        // from the earlier assignment.
        loadImage(ItemListBaseAdapter.imgid[Details.item]);
        loadtext(Details.item);
    }
    /**
     * Takes a drawable resource id, which is always read from ItemListBaseAdapter.imgid at the
     * current index.
     */
    public void loadImage(Integer imageResId) {
        image.setImageResource(imageResId);
    }


    /**
     * j is zero-based and must be a valid index into arrayOfurdu, array_Allah_name and
     * full_meaning. Anything outside those arrays throws.
     */
    private void loadtext(int j) {
        // The displayed number is one-based. For j = 0 the name line reads (1/99) followed by the
        // quoted name, and for j = 98 it reads (98 + 1 = 99)/99.
        int k=j+1;
        // The Islamic font loaded in onCreate is reapplied on every call, and only to the Urdu
        // view.
        urdu_meaning.setTypeface(font1);
        heading.setText("Asma-ul-Husna");
        String urdu = this.arrayOfurdu[j];
        String name = this.array_Allah_name[j];

        // What is displayed is the output of ArabicUtilities.reshape, not the raw line read from
        // the file.
        String strAfterRS = ArabicUtilities.reshape(urdu);
        urdu_meaning.setGravity(Gravity.CENTER);
        urdu_meaning.setText(strAfterRS);

        text_fullmeaning.setGravity(Gravity.CENTER);
        text_fullmeaning.setText(full_meaning[j]);
        text.setText("("+k+ "/99) \""+name+"\"");


    }

    /**
     * finish() runs after the default back handling. Because of this, the activity is closed even
     * when super does not end it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    /**
     * Jumps to index 0 and writes that index to both imageCounter and the shared Details.item
     * before redrawing.
     */
    class FirstNameListener implements View.OnClickListener {
        public void onClick(View arg0) {
            imageCounter = 0;
            Details.item = 0;
            loadImage(ItemListBaseAdapter.imgid[Details.item]);
            loadtext(Details.item);
        }
    }

    /**
     * Index 98 is the last of the 99 names, and it is written to both imageCounter and
     * Details.item.
     */
    class LastNameListener implements View.OnClickListener {
        public void onClick(View arg0) {
            imageCounter = 98;
            Details.item = 98;
            loadImage(ItemListBaseAdapter.imgid[Details.item]);
            loadtext(Details.item);
        }
    }

    /**
     * Advances one name. At 98 the counter stays where it is and the same name is simply redrawn,
     * so pressing next on the last name changes nothing visible.
     */
    class NextNameListener implements View.OnClickListener {
        public void onClick(View arg0) {
            int imagePath = 0;
            int textpath = 0;
            if (imageCounter < 98) {
                imageCounter = imageCounter + 1;
                imagePath = ItemListBaseAdapter.imgid[imageCounter];
                textpath = imageCounter;
            } else if (imageCounter == 98) {
                imagePath = ItemListBaseAdapter.imgid[imageCounter];
                textpath = imageCounter;
            }
            loadImage(imagePath);
            loadtext(textpath);

        }
    }

    /**
     * Mirrors the next button. It steps back one name, and at index 0 it redraws the first name
     * without changing the counter.
     */
    class PreviousNameListener implements View.OnClickListener {
        public void onClick(View arg0) {
            int imagePath = 0;
            int textpath = 0;
            if (imageCounter > 0) {
                imageCounter = imageCounter - 1;
                imagePath = ItemListBaseAdapter.imgid[imageCounter];
                textpath = imageCounter;

            } else if (imageCounter == 0) {
                imagePath = ItemListBaseAdapter.imgid[imageCounter];
                textpath = imageCounter;

            }
            loadImage(imagePath);
            loadtext(textpath);

        }
    }

    // Reading urdu data from file
    private void readdata() throws IOException {

        // Clearing first means a repeated call replaces the list instead of appending a second
        // copy of every line.
        urdu_dataList.clear();
        try {
            // The Urdu asset is decoded as UTF-16. Every line it yields becomes one entry, blank
            // lines included, so the line count must match the number of names.
            InputStreamReader reader = new InputStreamReader(getAssets().open(
                    "Allah Names-Urdu.txt"), "UTF-16");
            BufferedReader buffreader = new BufferedReader(reader);
            String line;
            if (reader != null) {
                while ((line = buffreader.readLine()) != null) {
                    urdu_dataList.add(line);
                }

                if (reader != null)
                    reader.close();
            }
            // The list is copied into an array of exactly its size, which loadtext then indexes by
            // position.
            arrayOfurdu = urdu_dataList.toArray(new String[urdu_dataList
                    .size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads name.txt the same way as readdata, but with no charset argument. The reader therefore
     * uses the platform default encoding rather than UTF-16.
     */
    private void readdata_Allah_name() throws IOException {

        // The list is cleared so that repeated calls don't accumulate duplicate names.
        Allah_dataList.clear();
        try {
            InputStreamReader reader = new InputStreamReader(getAssets().open(
                    "name.txt"));
            BufferedReader buffreader = new BufferedReader(reader);
            String line;
            if (reader != null) {
                while ((line = buffreader.readLine()) != null) {
                    Allah_dataList.add(line);
                }

                if (reader != null)
                    reader.close();
            }
            // The array length equals the number of lines read. Indexes up to 98 work only if the
            // file has at least 99 lines.
            array_Allah_name = Allah_dataList.toArray(new String[Allah_dataList
                    .size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a horizontal drag into navigation. A drag to the right of more than 10 pixels goes
     * back one name, and a drag to the left of more than 10 pixels goes forward one, with the same
     * limits at 0 and 98 as the buttons.
     */
    class SwipeTouchListener implements View.OnTouchListener {
        /**
         * These fields are reassigned on every qualifying swipe before they are used, so the
         * values left over from an earlier gesture never reach the display.
         */
        int imagePath2 = 0;
        int textpath2 = 0;

        public boolean onTouch(View v, MotionEvent event) {

            // Returning true for ACTION_DOWN claims the gesture, so the view keeps sending this
            // listener the later events, including ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getX();
                // For example, a press at x = 100 released at x = 160 gives 60, which is more than
                // 10, so the previous name is shown. A release at x = 105 gives 5, which matches
                // neither branch, and nothing changes.
                if (upX - downX > 10) {
                    if (imageCounter > 0) {
                        imageCounter = imageCounter - 1;
                        imagePath2 = ItemListBaseAdapter.imgid[imageCounter];
                        textpath2 = imageCounter;

                    } else if (imageCounter == 0) {
                        imagePath2 = ItemListBaseAdapter.imgid[imageCounter];
                        textpath2 = imageCounter;

                    }
                    loadImage(imagePath2);
                    loadtext(textpath2);
                } else if (downX - upX > 10) {
                    if (imageCounter < 98) {
                        imageCounter = imageCounter + 1;
                        imagePath2 = ItemListBaseAdapter.imgid[imageCounter];
                        textpath2 = imageCounter;
                    } else if (imageCounter == 98) {
                        imagePath2 = ItemListBaseAdapter.imgid[imageCounter];
                        textpath2 = imageCounter;
                    }
                    loadImage(imagePath2);
                    loadtext(textpath2);
                }
                // The release is consumed even when the movement was too small to change the name.
                return true;
            }
            // Any other action, such as a move, is reported as not handled.
            return false;
        }

    }

    /**
     * The field initializer runs when the instance is built, before onCreate, so the listener
     * already exists when onCreate attaches it to the layouts.
     */
    View.OnTouchListener touchlistener = new SwipeTouchListener();


    /**
     * The interstitial is shown as soon as it has loaded and reports itself ready. This callback
     * is registered only when interstitialAds was created, so the field is not null here.
     */
    @Override
    public void onReceiveAd(Ad ad) {
        if (interstitialAds.isReady()) {
            interstitialAds.show();
        }
    }

    /**
     * This and the remaining AdListener callbacks are required by the interface and deliberately
     * do nothing, so a failed load is silently ignored.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
    }

    @Override
    public void onPresentScreen(Ad ad) {
    }

    @Override
    public void onDismissScreen(Ad ad) {
    }

    @Override
    public void onLeaveApplication(Ad ad) {
    }
}
