/*
 * Stand-in for EcoGallery's EcoGallery (not served by a registry). Written from util/GalleryUtils
 * and the data-binding classes that hold one: a horizontally swiped row of the adapter's views,
 * the selected one centred, shown by Android's own Gallery widget; a tap on an item goes to the
 * OnItemClickListener with its position.
 */
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

@SuppressWarnings("deprecation")
public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    private final Gallery mGallery;

    public EcoGallery(Context context) {
        this(context, null);
    }

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGallery = new Gallery(context);
        mGallery.setSpacing((int) (8 * getResources().getDisplayMetrics().density));
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performItemClick(view, position, id);
            }
        });
        addView(mGallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        mGallery.setAdapter(adapter);
    }
}
