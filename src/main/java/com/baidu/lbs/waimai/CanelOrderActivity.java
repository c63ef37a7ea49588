/*
 * Hosts a fragment declared in its layout and passes every activity result on to that fragment.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.CanelOrderFragement;

public class CanelOrderActivity extends BaseFragmentActivity {
    private CanelOrderFragement canelOrderFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Depends on onCreate having found the fragment; if the layout lacks that id, the field is
        // null and this call throws.
        canelOrderFragment.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canel_order_activity);
        // Must follow setContentView, because the fragment exists only once the layout has been
        // inflated.
        canelOrderFragment = (CanelOrderFragement) getSupportFragmentManager().findFragmentById(R.id.canel_order_fragment);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
