/*
 * Shows the home page's record button and the popup menu that opens from it. onCreateView inflates
 * both the page and the menu, gives each menu entry a listener bound to this fragment, and wraps
 * the menu in a PopupWindow. The button's click handler then only anchors that popup under the
 * button.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syrovan.client.yun.R;

/**
 * The home page's record button: its popup opens the local recordings or, with the right, remote
 * playback. A host adds it like the other home fragments.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Created anew in every onCreateView, so it always wraps the menu of the current view.
     */
    PopupWindow popup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Inflated with attachToRoot false: the menu is never added to the page and lives only
        // inside the popup.
        View menu = inflater.inflate(R.layout.home_playback_popup, container, false);
        menu.findViewById(R.id.tv_local_playback).setOnClickListener(new PlaybackClickListener(this));
        menu.findViewById(R.id.tv_remote_playback).setOnClickListener(new RemotePlaybackClickListener(this));
        // WRAP_CONTENT sizes the popup to the menu, and the last argument makes it focusable, so
        // it takes focus while shown.
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.btn_home_playback).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the record button is registered with this listener, so the popup always drops down
        // under that button.
        popup.showAsDropDown(view);
    }
}
