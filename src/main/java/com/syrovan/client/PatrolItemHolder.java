/*
 * Caches the name TextView of one patrol row so PatrolItemAdapter.getView can reuse it from the
 * row's tag.
 */
package com.syrovan.client;

final class PatrolItemHolder {
    android.widget.TextView nameView;
    final PatrolItemAdapter adapter;

    private PatrolItemHolder(PatrolItemAdapter adapter) {
        this.adapter = adapter;
    }

    PatrolItemHolder(PatrolItemAdapter adapter, byte marker) {
        this(adapter);
    }
}
