/*
 * Shows three body-game images in a swipeable pager with a page indicator. Tapping an image opens
 * BodyGameTeachingActivity with the current page index as sceneId and the device type. The type
 * comes from the "type" intent extra, is replaced by saved state after recreation, and falls back
 * to "W3" when empty.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralatro.adapter.MyViewPagerAdapter;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.IndicatorView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BodyGameIndicatorActivity extends SwipeBackAppCompatActivity {

	private static final String TAG = "BodyGameIndicatorActivity";

	@ViewInject(R.id.indicator)
	private IndicatorView mIndicatorView;

	@ViewInject(R.id.viewpager)
	private ViewPager mViewPager;
	private MyViewPagerAdapter mViewPagerAdapter;

	//标题
	@ViewInject(R.id.title_text)
	private TextView titleView;

	private String deviceType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bodygame_indicator);
		x.view().inject(this);
		MyStatusBarUtil.setDarkStatusGray(this, true);
		
		deviceType = getIntent().getStringExtra("type");
		if(savedInstanceState != null){
			// Saved state takes priority over the intent; this "W3" applies only when the key is
			// absent.
			deviceType = savedInstanceState.getString("type", "W3");
		}
		// Covers a launch without a "type" extra.
		if(StringUtil.isEmpty(deviceType)){
			deviceType = "W3";
		}

		setupView();
	}

	private void setupView() {
		
		titleView.setText(R.string.body_game);
		
		setImmerseLayout(findViewById(R.id.bodygame_layout));

		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<ImageView> viewpagerViews = new ArrayList<>();
		// The layout's root must be an ImageView for this cast to succeed.
		ImageView view0 = (ImageView) inflater.inflate(R.layout.viewpager_bodygame_layout, null);
		ImageView view1 = (ImageView) inflater.inflate(R.layout.viewpager_bodygame_layout, null);
		ImageView view2 = (ImageView) inflater.inflate(R.layout.viewpager_bodygame_layout, null);

		view0.setImageResource(R.drawable.bodygame_ind0);
		view1.setImageResource(R.drawable.bodygame_ind1);
		view2.setImageResource(R.drawable.bodygame_ind2);

		viewpagerViews.add(view0);
		viewpagerViews.add(view1);
		viewpagerViews.add(view2);

		mViewPagerAdapter = new MyViewPagerAdapter(viewpagerViews);
		mViewPager.setAdapter(mViewPagerAdapter);

		mIndicatorView.setViewPager(mViewPager);

		// Every listener reads the pager's current item when clicked, so pages 0 to 2 map to the
		// teaching activity's scene ids 0 to 2.
		view0.setOnClickListener(new OnImageViewClick());
		view1.setOnClickListener(new OnImageViewClick());
		view2.setOnClickListener(new OnImageViewClick());
	}

	private class OnImageViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int scene = mViewPager.getCurrentItem();
			Intent intent = new Intent(_this,BodyGameTeachingActivity.class);
			intent.putExtra("sceneId", scene);
			intent.putExtra("type", deviceType);
			startActivity(intent);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		// Stored under the same key that onCreate reads back.
		outState.putString("type", deviceType);
		super.onSaveInstanceState(outState);
	}

    @Event(R.id.tv_back)
    private void tvbackOnClick(View v){
    	finish();
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
