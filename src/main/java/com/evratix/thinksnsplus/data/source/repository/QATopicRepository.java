package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class QATopicRepository extends BaseRepository {

    @Inject
    public QATopicRepository(ApiService apiService) {
        super(apiService);
    }

    public Observable<List<QATopicListBean>> getQATopicList(int page) {
        return async(mApiService.getQATopicList(page));
    }
}
