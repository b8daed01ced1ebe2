/*
 * Dagger module that gives the fragment's view to the presenter's @Inject constructor; the view is
 * handed in when the module is built.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import dagger.Module;
import dagger.Provides;

@Module
public class QATopicListPresenterModule {
    private final QATopicListContract.View mView;

    public QATopicListPresenterModule(QATopicListContract.View view) {
        mView = view;
    }

    @Provides
    QATopicListContract.View provideView() {
        return mView;
    }
}
