/*
 * Fragment that shows only a fixed layout; it holds no state and takes no arguments.
 */
package com.albetro.albetro_merchant.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.albetro.albetro_merchant.R;

public class HomeFragmentV2 extends Fragment {

    //Constructor
    public HomeFragmentV2() {
        // Required empty public constructor
    }

    public static HomeFragmentV2 newInstance() {
        return new HomeFragmentV2();
    }

    /**
     * Inflates without attaching, since the fragment framework adds the returned view to container
     * itself; container is passed only for layout parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_fragment_v2, container, false);
    }
}
