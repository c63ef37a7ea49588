/*
 * Shows a picker activity that lists cities grouped under a hot-city section and then letter
 * sections, with a side letter strip for jumping between them. onCreate parses the JSON "params"
 * extra into an ordered CityModel list through loadCities, which also fills availableLetters for
 * the strip. CityAdapter then records each section's first row in letterPositions and
 * sectionNames, which LetterChangedListener reads to scroll the list and flash a letter overlay
 * held in a separate window. Picking a city or pressing back reports the outcome twice: as a local
 * broadcast on CHOOSE_CITY_ACTION with request code 4999, and through setResult.
 */
package com.taobao.windmill.api.basic.picker.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.windmill.api.basic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 城市列表，实现A-Z 快速检索
 */
public class CityList extends Activity {

    private LetterListView letterListView;
    private BaseAdapter adapter;
    private ListView listView;
    private ArrayList<CityModel> cityModels;
    /**
     * Only letters that have at least one city, filled by loadCities before onCreate hands them to
     * the strip; it stays empty when params is missing or does not parse, which leaves the strip
     * blank.
     */
    private String[] availableLetters = {};
    /**
     * Maps a section title to the list index of that section's first row; the CityAdapter
     * constructor rebuilds it.
     */
    private HashMap<String, Integer> letterPositions;
    private TextView overlayView;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    /**
     * Parallel to the adapter rows: holds the section title at each section's first row and null
     * at every other row.
     */
    private String[] sectionNames;

    public static final String CITY_INFO_KEY = "city_info";
    public static final String PARAMS_KEY = "params";
    public static final String CITIES_KEY = "cities";
    public static final String HOT_CITIES_KEY = "hotCities";
    public static final String CITY_NAME_KEY = "cityName";
    public static final String CITY_CODE_KEY = "cityCode";
    public static final String SPELL_KEY = "spell";
    public static final String CITY_KEY = "city";
    public static final String AD_CODE_KEY = "adCode";
    public static final String CHOOSE_CITY_ACTION = "com.taobao.windmill.api.taobao.chooseCity.Broadcast";
    public static final int CHOOSE_CITY_REQUEST_CODE = 4999;

    /**
     * Index 0 is the hot-city section; the rest fix the A-Z order in which sections are built.
     */
    private static final String[] sectionTitles = {"热门", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.windmill_city_list);
        listView = (ListView) findViewById(R.id.city_list);

        listView.setDividerHeight(0);

        letterListView = (LetterListView) findViewById(R.id.cityLetterListView);
        // Must run before setLetters, because this call is what fills availableLetters.
        cityModels = loadCities();

        letterListView.setLetters(availableLetters);
        letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
        letterPositions = new HashMap<>();

        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();

        // The overlay lives in its own window. It is removed on back, on item selection and in
        // onDestroy so it does not outlive the activity.
        initOverlay();
        // Creating the adapter also fills letterPositions and sectionNames, so the letter listener
        // has nothing to jump to until this runs.
        setCityAdapter(cityModels);
        listView.setOnItemClickListener(new CityItemClickListener());
    }

    /**
     * Builds the flat row list section by section. Hot cities come first, in their given order.
     * Then, for each letter A-Z, the whole cities array is scanned again, and every city whose
     * spell, upper-cased and trimmed, starts with that letter is appended. For example, a spell of
     * " beijing " becomes "BEIJING" and lands under B. Cities whose spell starts with no letter
     * are left out.
     */
    private ArrayList<CityModel> loadCities() {
        ArrayList<CityModel> cities = new ArrayList<>();
        String[] sectionTitles = CityList.sectionTitles;
        try {
            String params = getIntent().getStringExtra(PARAMS_KEY);
            // keeps the letters in the order they were found (A-Z)
            Set<String> sectionTitleSet = new LinkedHashSet<>();
            if (!TextUtils.isEmpty(params)) {
                JSONObject citiesMap = new JSONObject(params);
                JSONArray cityArray = citiesMap.optJSONArray(CITIES_KEY);
                JSONArray hotCityArray = citiesMap.optJSONArray(HOT_CITIES_KEY);
                for (int j = 0; j < sectionTitles.length; j++) {
                    String sectionTitle = sectionTitles[j];
                    // The hot section never adds its title to sectionTitleSet, so the strip offers
                    // only A-Z letters.
                    if (j == 0) {//热门城市
                        if (hotCityArray != null) {
                            for (int i = 0; i < hotCityArray.length(); i++) {
                                JSONObject cityJson = hotCityArray.optJSONObject(i);
                                String cityName = cityJson.optString(CITY_NAME_KEY);
                                String cityCode = cityJson.optString(CITY_CODE_KEY);
                                String spell = cityJson.optString(SPELL_KEY);
                                // When both primary keys are empty, the alternate keys city and
                                // adCode are used instead; optString returns an empty string for a
                                // missing key, which is what the isEmpty checks test.
                                if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(cityCode)) {
                                    cityName = cityJson.optString(CITY_KEY);
                                    cityCode = cityJson.optString(AD_CODE_KEY);
                                }
                                CityModel cityModel = new CityModel();
                                cityModel.setCityName(cityName);
                                cityModel.setCityId(cityCode);
                                cityModel.setNameSort(sectionTitle);
                                cities.add(cityModel);
                            }
                        }
                    } else {//其他
                        if (cityArray != null) {
                            for (int i = 0; i < cityArray.length(); i++) {
                                JSONObject cityJson = cityArray.optJSONObject(i);
                                String cityName = cityJson.optString(CITY_NAME_KEY);
                                String cityCode = cityJson.optString(CITY_CODE_KEY);
                                String spell = cityJson.optString(SPELL_KEY);
                                if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(cityCode)) {
                                    cityName = cityJson.optString(CITY_KEY);
                                    cityCode = cityJson.optString(AD_CODE_KEY);
                                }
                                if (spell != null && spell.toUpperCase().trim().startsWith(sectionTitle)) {
                                    CityModel cityModel = new CityModel();
                                    cityModel.setCityName(cityName);
                                    cityModel.setCityId(cityCode);
                                    cityModel.setNameSort(sectionTitle);
                                    cities.add(cityModel);
                                    if (!sectionTitleSet.contains(sectionTitle)) {
                                        sectionTitleSet.add(sectionTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Copying the set here means only letters that matched at least one city reach the
            // strip.
            availableLetters = new String[sectionTitleSet.size()];
            sectionTitleSet.toArray(availableLetters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }

    private void setCityAdapter(List<CityModel> cities) {
        if (cities != null) {
            adapter = new CityAdapter(this, cities);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化悬浮框
     */
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayView = (TextView) inflater.inflate(R.layout.windmill_overlay,
                null);
        overlayView.setVisibility(View.INVISIBLE);
        // The window is not focusable and not touchable, so the overlay never takes key or touch
        // input, and touches reach the list and letter strip beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }

    /**
     * 清除悬浮框
     */
    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }

    }

    /**
     * 监听快速检索变化
     */
    private class LetterChangedListener implements
            LetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onLetterChanged(String str) {
            // Letters with no rows are ignored. Only section starts are in the map, so
            // sectionNames[position] is always set here.
            if (letterPositions.get(str) != null) {
                int position = letterPositions.get(str);
                listView.setSelection(position);
                overlayView.setText(sectionNames[position]);
                overlayView.setVisibility(View.VISIBLE);
                // Removing the pending hide before reposting it keeps the overlay up until 1.5 s
                // after the last letter change, rather than the first.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }

    }

    /**
     * 城市列表适配器
     */
    private class CityAdapter extends BaseAdapter {
        private List<CityModel> cities;
        private LayoutInflater inflater;

        /**
         * Walks the rows once and records the index of every row whose section differs from the
         * previous row's. The first row is compared against a single space, which matches no
         * title, so it always starts a section. For example, rows [热门, 热门, A, A, A, B] give 热门→0,
         * A→2 and B→5, with sectionNames non-null only at 0, 2 and 5.
         */
        public CityAdapter(Context context, List<CityModel> cities) {
            inflater = LayoutInflater.from(context);

            this.cities = cities;
            CityList.this.letterPositions = new HashMap<>();
            sectionNames = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                String currentSymbol = cities.get(i).getNameSort();
                String previewSymbol = (i - 1) >= 0 ? cities.get(i - 1)
                        .getNameSort() : " ";
                if (!previewSymbol.equals(currentSymbol)) {
                    String l = cities.get(i).getNameSort();
                    CityList.this.letterPositions.put(l, i);
                    sectionNames[i] = l;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Row views are recycled through the ViewHolder tag, so every bound field must be set
            // again below; that is why the header is explicitly hidden when it is not needed.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.windmill_list_item, null);
                holder = new ViewHolder();
                holder.alphaView = (TextView) convertView
                        .findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(cities.get(position).getCityName());
            String currentSymbol = cities.get(position).getNameSort();
            String previewSymbol = (position - 1) >= 0 ? cities.get(
                    position - 1).getNameSort() : " ";
            // Uses the same rule as the constructor: the section header shows only on a section's
            // first row.
            if (!previewSymbol.equals(currentSymbol)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.alphaView.setText(currentSymbol);
            } else {
                holder.alphaView.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alphaView;
            TextView nameView;
        }

    }

    @Override
    protected void onDestroy() {
        try {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Back or item selection may already have removed the overlay; removing it again
            // throws, and the catch absorbs that.
            wm.removeView(overlayView);
        } catch (Exception e) {
            // already removed
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets extra handling; every key still goes to the default handler
        // below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                wm.removeView(overlayView);
            } catch (Exception e) {
                // don't care
            }
            // Broadcast listeners learn of the cancellation as well as any caller reading the
            // activity result; the super call then carries out the normal back action.
            Intent broadcastIntent = new Intent(CityList.CHOOSE_CITY_ACTION);
            broadcastIntent.putExtra("requestCode", CityList.CHOOSE_CITY_REQUEST_CODE);
            broadcastIntent.putExtra("resultCode", Activity.RESULT_CANCELED);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(broadcastIntent);
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }


    class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from the adapter, so position indexes the same row list that loadCities built.
            CityModel cityModel = (CityModel) listView.getAdapter().getItem(position);

            Intent intent = new Intent(CityList.CHOOSE_CITY_ACTION);
            intent.putExtra("requestCode", CityList.CHOOSE_CITY_REQUEST_CODE);
            intent.putExtra("resultCode", Activity.RESULT_OK);
            // The chosen CityModel travels under CITY_INFO_KEY in both the broadcast and the
            // activity result.
            intent.putExtra(CityList.CITY_INFO_KEY, cityModel);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
            setResult(RESULT_OK, intent);
            try {
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                wm.removeView(overlayView);
                finish();
            } catch (Exception e) {
                // don't care
            }
        }
    }
}
