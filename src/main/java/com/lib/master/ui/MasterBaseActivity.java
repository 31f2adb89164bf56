/*
 * Fixes the setup order for subclasses: the title bar is removed, then onCreateByBase, initViews,
 * setMyListener and operate run in turn.
 */
package com.lib.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class MasterBaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before onCreateByBase, where subclasses call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		onCreateByBase(savedInstanceState);
		
		initViews();

		setMyListener();

		operate();

	}
	
	abstract void onCreateByBase(Bundle savedInstanceState);

	abstract void initViews();

	abstract void setMyListener();

	abstract void operate();

}
