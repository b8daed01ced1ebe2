/*
 * Inflates fragment_main through the layout-taking Fragment constructor and puts the topic list
 * into fl_container. It registers itself as that list's refresh-state listener, so it can show a
 * toast when a refresh closes.
 */
package com.evratix.thinksnsplus.modules.home.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;
import com.evratix.thinksnsplus.modules.home.qatopic.list.QATopicListFragment;

/**
 * The home screen: the topic list, whose failed refreshes it is told of.
 */
public class MainFragment extends Fragment implements DynamicFragment.OnRefreshStateChangeLisenler {

    public MainFragment() {
        super(R.layout.fragment_main);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the list only on a fresh start. After recreation the child fragment manager
        // restores the list, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_container, QATopicListFragment.newInstance(false, this)).commit();
        }
    }

    @Override
    public void onRefreshClosed() {
        // Every closed refresh is reported to the user with the same refresh_failed message.
        Toast.makeText(getContext(), R.string.refresh_failed, Toast.LENGTH_SHORT).show();
    }
}
