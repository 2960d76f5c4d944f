package com.bralevex.ayushman.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bralevex.ayushman.R;

/**
 * The locate screen that the drawer shows in the frame over the product list.
 */
public class LocateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_locate, container, false);
    }
}
