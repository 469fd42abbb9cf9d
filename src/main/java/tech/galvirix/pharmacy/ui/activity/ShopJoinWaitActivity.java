/*
 * Screen with a top bar whose title is set in initView and whose left button closes the activity;
 * initEvent installs the bar's button handlers and a click listener on iv_shopJoin1.
 */
package tech.galvirix.pharmacy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;

public class ShopJoinWaitActivity extends MBaseActivity {
	private JniTopBar  v_shopJoinTitle;
	private ImageView iv_shopJoin1;

	@Override
	protected int onLayoutResID() {
		return R.layout.activity_shopjoin_wait;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		v_shopJoinTitle.setTitle("审核结果");
	}

	@Override
	protected void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);
		v_shopJoinTitle.setEventInterface(new JniTopBar.EventInterface() {
			@Override
			public void leftOnClick() {
				// Left button finishes this activity, returning to whichever screen started it.
				finish();
			}

			@Override
			public void rightOnClick() {

			}
		});
		iv_shopJoin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
