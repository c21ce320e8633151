/*
 * Caches the name, bar and count views of one statistics row, stored as the row's tag by
 * PatrolRecordAdapter so recycled rows skip view lookups.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 巡查统计列表项的视图容器
 *
 */
final class PatrolRecordHolder {
    TextView nameText;// 巡查项名
    ImageView progressImage;// 巡查项数量的图片，用于显示条形图
    TextView countText;

    private PatrolRecordHolder(PatrolRecordAdapter patrolAdapter) {
        this.adapter = patrolAdapter;
    }

    PatrolRecordHolder(PatrolRecordAdapter patrolAdapter, byte b) {
        this(patrolAdapter);
    }

    final PatrolRecordAdapter adapter;
}
