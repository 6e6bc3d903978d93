/*
 * A fragment whose view is inflated from the fragment_subjects layout without attaching it to the
 * container, leaving attachment to the fragment manager.
 */
package com.telnedor.myapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SubjectsFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_subjects, container, false);
    }
}
