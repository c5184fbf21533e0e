/*
 * Keeps a media URL from its arguments and uses an empty FrameLayout as its view. newInstance
 * stores the URL, onActivityCreated copies it into mUrl, and setUserVisibleHint reads mUrl to name
 * the URL in a toast. Visibility changes that arrive before onActivityCreated therefore produce no
 * toast.
 */
package com.beldabex.android.gallery.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * A Fragment holding an empty container for a media url. It shows a toast
 * whenever its visibility to the user changes.
 */
public class WebviewMediaFragment extends Fragment {

    private static final String KEY_URL = "url";

    private FrameLayout mContainer;
    private String mUrl;

    public static WebviewMediaFragment newInstance(String url) {
        Bundle b = new Bundle();
        b.putString(KEY_URL, url);

        WebviewMediaFragment f = new WebviewMediaFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code from the container's context, so no layout resource is
        // needed; it stays empty.
        mContainer = new FrameLayout(container.getContext());
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // mUrl remains null when no arguments were set, which also keeps every toast from
            // showing.
            mUrl = args.getString(KEY_URL);
            
            
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        // TextUtils.isEmpty treats null as empty, so any call made before the arguments are read
        // shows nothing.
        if (!TextUtils.isEmpty(mUrl)) {
            if (isVisibleToUser) {
                Toast.makeText(getActivity(), "Visible " + mUrl, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Invisible " + mUrl, Toast.LENGTH_SHORT).show();
            } 
        }
    }
}
