/*
 * Shows a screen with one switch that turns personalized recommendations on or off. onCreate binds
 * the views and reads the saved flag from default shared preferences, using true when the key is
 * absent. It copies that flag into the switch, the field allowPersonalize and PersonalizeSetting.
 * onResume attaches the back and switch listeners. Each switch change writes preferences and
 * PersonalizeSetting, asks the home component to refresh with a flag computed from the previous
 * field value and the new state, and then records the new state in the field.
 */
package me.ele.star.atme.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.SharedPrefsUtil2;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.PersonalizeSetting;

public class PersonalizeActivity extends BaseActivity {
    public ImageButton backButton;
    public TextView titleView;
    public Switch personalizeSwitch;
    public TextView containText;
    /**
     * Holds the value loaded in onCreate until the first toggle, then the last state sent to home;
     * isPersonalizeAllowed reads it before it is overwritten.
     */
    public boolean allowPersonalize = false;

    public PersonalizeActivity() {
        super();
        InstantFixClassMap.get(1556, 9795);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the class map yields a change object, the call is handed to it and the body below
        // is skipped; the same check opens the other overridden methods and listener callbacks.
        IncrementalChange change = InstantFixClassMap.get(1556, 9796);
        if (change != null) {
            change._access$dispatch(9796, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atme_setting_personilize_layout);
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        personalizeSwitch = (Switch) findViewById(R.id.open_personilize_button);
        containText = (TextView) findViewById(R.id.setting_personilize_contain_txt);

        titleView.setText("个性化推荐设置");

        allowPersonalize = SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(this), "key_allow_personalize", true);
        // This runs before onResume attaches the change listener, so setting the initial state
        // neither writes preferences nor refreshes home.
        personalizeSwitch.setChecked(allowPersonalize);
        PersonalizeSetting.getInstance().setAllowPersonalize(allowPersonalize);
    }

    @Override
    public void onResume() {
        IncrementalChange change = InstantFixClassMap.get(1556, 9797);
        if (change != null) {
            change._access$dispatch(9797, this);
            return;
        }

        super.onResume();

        // Listeners are set on every resume, and each call replaces the listener set earlier on
        // that view.
        backButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(1554, 9791);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange change = InstantFixClassMap.get(1554, 9792);
                if (change != null) {
                    change._access$dispatch(9792, this, view);
                    return;
                }

                // Returns early when ClickThrottle reports a fast click, so finish runs only for
                // taps it lets through.
                if (ClickThrottle.isFastClick(view)) return;

                finish();
            }
        });

        personalizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                InstantFixClassMap.get(1555, 9793);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                IncrementalChange change = InstantFixClassMap.get(1555, 9794);
                if (change != null) {
                    change._access$dispatch(9794, this, compoundButton, new Boolean(checked));
                    return;
                }

                SharedPrefsUtil2.putBoolean(
                        SharedPrefsUtil2.getDefaultPrefs(PersonalizeActivity.this),
                        "key_allow_personalize",
                        checked);
                PersonalizeSetting.getInstance().setAllowPersonalize(checked);

                // allowPersonalize holds the value home was last refreshed with, so any change
                // from it gives true.
                boolean cancelPersonalize = !PersonalizeActivity.isPersonalizeAllowed(PersonalizeActivity.this);
                // The flag is false only when both the previous and the new state are on: previous
                // true and checked false gives false || true = true, and previous false and
                // checked true gives true.
                cancelPersonalize = cancelPersonalize || !checked;

                RouteBuilder.component("home").action("refresh_Home_Page")
                        .param("refresh_home_data", cancelPersonalize).build().call();
                // Stored after the refresh call so the comparison above sees the previous state,
                // and the next toggle compares against this one.
                allowPersonalize = checked;
            }
        });
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(1556, 9798);
        if (change != null) {
            return (String) change._access$dispatch(9798, this);
        }

        // Supplies no reference string for this screen.
        return null;
    }

    /**
     * Returns the value read in onCreate, or the last value sent to home by the switch.
     */
    public static boolean isPersonalizeAllowed(PersonalizeActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(1556, 9799);
        if (change != null) {
            return ((Boolean) change._access$dispatch(9799, activity)).booleanValue();
        }

        return activity.allowPersonalize;
    }
}
