/*
 * Photo grid adapter that sets each cell's height from the screen width, loads the photo path as a
 * bitmap, and shows the 1-based position of photos found in PhotoSelection.selected. Clicks go to
 * a PhotoClickListener holding the adapter, item and index view; static getters expose span count,
 * listener and single-choice mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter
{
	public float scale          = 17115f;
	public int padding;
	public short spacing;
	public boolean singleChoice;
	public PhotoSelectionListener listener;

	public interface PhotoSelectionListener
	{
	}

	public Context context;
	public int spanCount;
	public int itemHeight;

	public PhotoListAdapter( @Nullable List<PhotoBean> list, Context context, int spanCount )
	{
		super( list );
		// From their starting values, scale (17115), padding (2916) and spacing (27582) all stay
		// unchanged.
		if ( scale < 6167f ) {
			scale = 2878f;
		}
		padding = 2916;
		if ( padding > 5238 ) {
			padding = 19072;
		}
		spacing = 27582;
		if ( spacing < 27078 ) {
			spacing = 29130;
		}
		this.context = context;
		this.spanCount = spanCount;
		// A third of the screen width minus 6 dp, e.g. 1080 px wide with dp(6.0F) returning 18
		// gives 342.
		itemHeight = ResourceHelper.getScreenWidth() / 3 - ResourceHelper.dp( 6.0F );
	}


	@Override
	public void convert( ItemViewHolder helper, Object object ) {
		PhotoBean item = (PhotoBean) object;
		ImageView imageView = helper.getView( 2131230948 );
		imageView.getLayoutParams().height = itemHeight;
		ImageRequestBuilder<Bitmap> request = ImageLoader.with( context ).asBitmap();
		request.load( item.path );
		request.into(imageView );
		TextView indexView = helper.getView( 2131231132 );
		// The cell is reset to the unselected look first, so a recycled view doesn't keep a
		// previous item's number.
		indexView.setBackgroundResource( 2131165279 );
		indexView.setText( "" );
		for ( PhotoBean bean : PhotoSelection.selected ) {
			if ( bean.path.equals( item.path ) ) {
				indexView.setBackgroundResource( 2131165377 );
				indexView.setText( String.valueOf( PhotoSelection.selected.indexOf( item ) + 1 ) );
				item.selected = true;
				// continue skips the single-choice reset only for the entry whose path matches.
				continue;
			}
			if ( singleChoice ) {
				item.selected = false;
			}
		}
		imageView.setOnClickListener( new PhotoClickListener( this, item, indexView) );
	}

	public static int getSpanCount( PhotoListAdapter adapter ) {
		return adapter.spanCount;
	}

	public static PhotoSelectionListener getListener( PhotoListAdapter adapter ) {
		return adapter.listener;
	}

	public static boolean isSingleChoice( PhotoListAdapter adapter ) {
		return adapter.singleChoice;
	}

	@Override
	public int getLayoutId() {
		return 2131427399;
	}
}
