/*
 * Stand-in for the map SDK (not served by any registry): a plain map that keeps its markers, draws
 * each marker's icon at its position inside the shown bounds on a blank view, and hands a tap on a
 * marker to the marker-click listener. No tiles, no geocoding service.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);

    private boolean laidOut;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Zoom controls and the lifecycle calls below do nothing here, while the real view shows
     * controls and pauses, resumes and frees its map rendering.
     */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void mapLoadedCallbackSet() {
        // The loaded callback runs, posted, once the view first has a nonzero size and a callback
        // is set, whichever happens last, not after tiles load as in the real SDK.
        if (laidOut && map.loadedCallback != null) {
            post(new Loaded());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!laidOut && w > 0 && h > 0) {
            laidOut = true;
            mapLoadedCallbackSet();
        }
    }

    /** Where the marker's icon is drawn: its position inside the shown bounds, with a margin. */
    RectF iconRect(Marker marker) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        if (map.bounds != null) {
            double dLat = map.bounds.northeast.latitude - map.bounds.southwest.latitude;
            double dLng = map.bounds.northeast.longitude - map.bounds.southwest.longitude;
            float margin = Math.min(getWidth(), getHeight()) / 8f;
            if (dLng > 0) {
                x = margin + (float) ((marker.getPosition().longitude - map.bounds.southwest.longitude) / dLng)
                        * (getWidth() - 2 * margin);
            }
            if (dLat > 0) {
                y = getHeight() - margin - (float) ((marker.getPosition().latitude
                        - map.bounds.southwest.latitude) / dLat) * (getHeight() - 2 * margin);
            }
        }
        int w = marker.options.icon == null ? 1 : marker.options.icon.bitmap.getWidth();
        int h = marker.options.icon == null ? 1 : marker.options.icon.bitmap.getHeight();
        return new RectF(x - w / 2f, y - h, x + w / 2f, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        for (Marker marker : map.markers) {
            if (marker.options.icon != null) {
                RectF r = iconRect(marker);
                canvas.drawBitmap(marker.options.icon.bitmap, r.left, r.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed. There is no panning or zooming, and only an ACTION_UP inside a
        // marker icon calls the listener, with the topmost marker checked first.
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            for (int i = map.markers.size() - 1; i >= 0; i--) {
                if (iconRect(map.markers.get(i)).contains(event.getX(), event.getY())) {
                    map.markerClickListener.onMarkerClick(map.markers.get(i));
                    return true;
                }
            }
        }
        return true;
    }

    private final class Loaded implements Runnable {
        @Override
        public void run() {
            map.loadedCallback.onMapLoaded();
        }
    }
}
