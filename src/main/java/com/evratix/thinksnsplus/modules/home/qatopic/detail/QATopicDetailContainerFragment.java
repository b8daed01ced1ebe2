package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import androidx.fragment.app.Fragment;

/**
 * The pages of a topic's detail screen, which is not part of this app; its pages, and the circle
 * detail's, refresh through RefreshListener.
 */
public class QATopicDetailContainerFragment extends Fragment {

    public interface RefreshListener {
        void onRefresh();
    }
}
