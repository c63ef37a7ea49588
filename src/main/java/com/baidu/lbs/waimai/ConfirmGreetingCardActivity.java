/*
 * Hosts the greeting-card confirmation fragment declared in its layout and routes back presses to
 * that fragment before the default back handling closes the screen.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.lbs.waimai.fragment.ConfirmGreetingCardFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 确认贺卡
 *
 */
public class ConfirmGreetingCardActivity extends BaseFragmentActivity {
	private ConfirmGreetingCardFragment greetingCardFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_greeting_card_activity);
		// The fragment is declared in the layout, so it can be found by id only after
		// setContentView.
		greetingCardFragment = (ConfirmGreetingCardFragment) getSupportFragmentManager()
				.findFragmentById(R.id.greeting_card_fragment);
	}

	@Override
	public void onBackPressed() {
		// The fragment's handler runs first; super.onBackPressed then performs the default back
		// action whatever the fragment did.
		greetingCardFragment.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After onBackPressed has run, the back key event is consumed here; other keys go on to super.onKeyDown.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

}
