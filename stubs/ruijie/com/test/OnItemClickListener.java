// Stand-in for the swipe-to-delete list's callback (ruijie.com.test.OnItemClickListener): a row
// was tapped, or its delete button was tapped.
package ruijie.com.test;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
