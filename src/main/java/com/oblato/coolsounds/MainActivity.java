/*
 * The launcher keeps its latest instance and its two toolbar views in static fields, so other
 * classes reach whichever MainActivity was created last. Until one is created, those fields are
 * null. On create it restores the finished mark from FINISHED and seeds the ad timestamp. It then
 * builds rows from ButtonActivity's parallel arrays and starts ButtonActivity with the tapped
 * position. CallInterstitial shows an ad on the activity it is given.
 */
package com.oblato.coolsounds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vrednosti.Identifikatori;

/**
 * Launcher: lists the sounds of ButtonActivity and opens the screen of the one tapped. Its
 * toolbar holds the timer's countdown and finished mark, which ButtonActivity and
 * AlarmBroadcastReceiver update through the static views.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity instanca;
    public static TextView timerTB;
    public static TextView timerFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before anything else reads them. Outside code sees null here until the first
        // launcher's onCreate runs, which is why the receiver checks timerFinish.
        instanca = this;
        setSupportActionBar(findViewById(R.id.app_bar_main));
        timerTB = findViewById(R.id.timerTB);
        timerFinish = findViewById(R.id.timerFinish);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Only shows the mark. If FINISHED is false, the layout's own initial visibility stays.
        if (sp.getBoolean(Staticke.FINISHED, false)) {
            timerFinish.setVisibility(View.VISIBLE);
        }
        // The setters parse the last ad time as a number, so a fresh install needs one.
        if (!sp.contains(Staticke.COMMERCIAL_SPAM_TIMER)) {
            sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER, "0").apply();
        }

        List<Map<String, Object>> zvuci = new ArrayList<>();
        // The loop runs over title but also indexes icons, so icons needs at least as many
        // entries. A row's position is then the sound's index in both arrays.
        for (int i = 0; i < ButtonActivity.title.length; i++) {
            Map<String, Object> zvuk = new HashMap<>();
            zvuk.put("icon", ButtonActivity.icons[i]);
            zvuk.put("title", ButtonActivity.title[i]);
            zvuci.add(zvuk);
        }
        ListView lista = findViewById(R.id.listaZvuka);
        lista.setAdapter(new SimpleAdapter(this, zvuci, R.layout.list_item,
                new String[]{"icon", "title"}, new int[]{R.id.icon, R.id.title}));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position goes out both as the static Index and as the "index" extra, and the
                // tests read the static after a tap.
                ButtonActivity.Index = position;
                Intent intent = new Intent(MainActivity.this, ButtonActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Only INTERSTITIAL_ON_SHARE has a case. It asks for the ad unit googleInterstitalSetAs on the
     * activity passed in, not on this launcher.
     */
    public void CallInterstitial(InterstitialLocation location, Activity activity) {
        switch (location) {
            case INTERSTITIAL_ON_SHARE:
                InterstitialAd.show(activity, Identifikatori.googleInterstitalSetAs);
                break;
        }
    }
}
