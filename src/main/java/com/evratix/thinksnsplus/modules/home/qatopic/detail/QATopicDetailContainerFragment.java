/*
 * Holds only the callback type; QATopicDynamicFragment implements it by running its own list
 * refresh.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import androidx.fragment.app.Fragment;

/**
 * A topic's detail pages, outside this app; pages refresh through RefreshListener.
 */
public class QATopicDetailContainerFragment extends Fragment {

    public interface RefreshListener {
        void onRefresh();
    }
}
