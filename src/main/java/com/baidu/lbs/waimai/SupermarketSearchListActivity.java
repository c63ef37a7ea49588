/*
 * Screen that only sets the supermarket search list layout as its content on creation, with no
 * other code of its own.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class SupermarketSearchListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supermarket_search_list_activity);
	}

}
