/*
 * Declares three calls for implementers: add a Fragment, replace with a Fragment, and
 * bringToFront.
 */
package com.bralevex.ayushman.util;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    public void addFragment(Fragment fragment);

    public void replaceFragment(Fragment fragment);

    public void bringToFront();
}
