/*
 * Shows the teaching images for one body game, chosen by the sceneId extra: 0 is magic, 1 is gun
 * and 2 is drum, each with its own title. GameAdapter reads sceneId both to size the list and to
 * pick each row's drawable, and a header row sits above the images. Any other sceneId gives an
 * empty list and leaves the title as the layout set it.
 */
package com.dralatro.smartwatch.watchfunction;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.ScreenUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BodyGameTeachingActivity extends SwipeBackAppCompatActivity {

	/**
	 * Stays 0 when the intent has no extras, so the magic scene is shown.
	 */
	private int sceneId;

	//标题
    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.body_game_detail_list)
    private ListView listView;
	
	/**
	 * The array lengths set the row counts: magic 2, gun 4, drum 3.
	 */
	private int[] magic_ids = {R.drawable.bodygame_magic0, R.drawable.bodygame_magic1};
	private	int[] gun_ids = {R.drawable.bodygame_gun0, R.drawable.bodygame_gun1, R.drawable.bodygame_gun2, R.drawable.bodygame_gun3};
	private int[] drum_ids = {R.drawable.bodygame_drum0, R.drawable.bodygame_drum1, R.drawable.bodygame_drum2};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bodygame_teaching);
		x.view().inject(this);
		MyStatusBarUtil.setDarkStatusGray(this, true);
		setImmerseLayout(findViewById(R.id.teaching_layout));

		Bundle extras = getIntent().getExtras();
		if(extras != null){
			sceneId = extras.getInt("sceneId", 0);
		}
		
		switch (sceneId) {
			case 0:
				titleView.setText(R.string.game_magic);
				break;
			case 1:
				titleView.setText(R.string.game_gun);
				break;
			case 2:
				titleView.setText(R.string.game_drum);
				break;
		}
		
		listView.setAdapter(new GameAdapter());
		// ListView handles the header itself, so the adapter's positions still start at 0 for the
		// first image.
		listView.addHeaderView(getLayoutInflater().inflate(R.layout.body_item_title, null, false));
		
	}
	
	  @Event(R.id.tv_back)
	    private void tvbackOnClick(View v){
	    	finish();
	    }

	private class GameAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			switch (sceneId) {
				case 0:
					return magic_ids.length;
				case 1:
					return gun_ids.length;
				case 2:
					return drum_ids.length;
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data; getView picks the drawable by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_body_game_img, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				// Applied once per inflated row; recycled rows keep that size.
				ScreenUtils.fixImageSizeByScreenWidth(483,899,viewHolder.img);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// An out-of-range position is only logged, and the row keeps whatever image it had
			// before.
			try {
				switch (sceneId) {
				case 0:
					viewHolder.img.setImageResource(magic_ids[position]);
					break;
				case 1:
					viewHolder.img.setImageResource(gun_ids[position]);
					break;
				case 2:
					viewHolder.img.setImageResource(drum_ids[position]);
					break;
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		/**
		 * Caches the row's ImageView in its tag, so recycled rows skip findViewById.
		 */
		class ViewHolder{
			ImageView img;
		}
	}

}
