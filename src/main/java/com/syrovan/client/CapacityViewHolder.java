/*
 * Caches one capacity row's title and bottom-line views, stored in the row tag.
 */
package com.syrovan.client;

import android.view.View;
import android.widget.TextView;

final class CapacityViewHolder {
    TextView titleView;
    View bottomLine;
    final CapacityListAdapter owner;

    CapacityViewHolder(CapacityListAdapter owner) {
        this.owner = owner;
    }
}
