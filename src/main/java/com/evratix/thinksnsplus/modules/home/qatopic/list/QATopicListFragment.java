/*
 * Shows a list of QA topics under a header row of up to three advert images. onCreate reads the
 * toolbar flag from the arguments, and onActivityCreated then starts a background task that
 * injects dependencies and reads the header adverts. When that task completes, initData runs on
 * the main thread: it builds the header wrapper and only then runs the base initialisation, since
 * autoLoadInitData turns off the automatic load. Advert links of the form "theme:" are split into
 * numeric ids and non-numeric names, which getAdvertIds and getAdvertNames expose through the view
 * contract.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.baseproject.base.TSListFragment;
import com.evratix.baseproject.widget.imageview.RoundImageView;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.DeviceUtils;
import com.evratix.common.utils.recycleviewdecoration.LinearDecoration;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.RealAdvertListBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;
import com.evratix.thinksnsplus.modules.home.main.MainFragment;
import com.evratix.thinksnsplus.modules.home.qatopic.detail.QATopicDetailActivity;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QATopicListFragment extends TSListFragment<QATopicListContract.Presenter, QATopicListBean> implements QATopicListContract.View, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public final static String BUNDLE_KEY_SHOW_TOOLBAR = "bundle_show_toolbar";

    @Inject
    public QATopicListPresenter listPresenter;

    /**
     * Set from the arguments in onCreate and returned by showToolbar; it stays false when no
     * arguments were given.
     */
    public boolean toolbarVisible;
    /**
     * Called only when a refresh finishes without success, in hideRefreshState.
     */
    public DynamicFragment.OnRefreshStateChangeLisenler refreshStateListener;
    public LinearLayout headerLayout;
    /**
     * Stays null until the background task fills it, and fillAdvertHeader returns early while it
     * is null or empty.
     */
    public List<RealAdvertListBean> advertList;
    private Subscription injectSubscription;

    /**
     * 广告的id，只需要主题信息的item
     */
    public List<Long> advertIds = new ArrayList<>();
    /**
     * Holds the theme text from "theme:" links that does not parse as a long; numeric values go to
     * advertIds instead.
     */
    public List<String> advertNames = new ArrayList<>();

    /**
     * The given MainFragment becomes the refresh-state listener.
     */
    public static QATopicListFragment newInstance(boolean toolbarVisible, MainFragment mainFragment) {
        QATopicListFragment fragment = new QATopicListFragment();
        fragment.setRefreshStateListener(mainFragment);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY_SHOW_TOOLBAR, toolbarVisible);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // The header wrapper and header row are built before the base class initialisation runs.
        setupHeaderAdapter();
        super.initData();
    }

    /**
     * 在后台线程完成注入并读取头部广告，完成后在主线程初始化数据
     */
    private void initPresenterAndLoadAdverts() {
        // The emitter never emits an item, only completion. Injection and the advert read run on
        // the io scheduler, and completion calls initData on the main thread.
        injectSubscription = Observable.create(objectEmitter -> {
            DaggerQATopicListComponent
                    .builder()
                    .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                    .qATopicListPresenterModule(new QATopicListPresenterModule(this))
                    .build()
                    .inject(this);
            // Runs after inject, so the injected members are in place before the adverts are read.
            advertList = mPresenter.getQATopicHeadAdvert();
            objectEmitter.onCompleted();
        }, Emitter.BackpressureMode.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so initData never runs and the list is not set
                        // up.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    private void setupHeaderAdapter() {
        // Wraps mAdapter so the header occupies the first positions of the RecyclerView; item
        // positions are offset by the header count.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        fillAdvertHeader();
        mHeaderAndFooterWrapper.addHeaderView(headerLayout);
        mRvList.setAdapter(mHeaderAndFooterWrapper);
        refreshData();
    }

    private void fillAdvertHeader() {
        // With no adverts the empty header layout is still added, but it gets no padding or
        // children.
        if (advertList == null || advertList.isEmpty()) {
            return;
        }
        int padding = getResources().getDimensionPixelOffset(R.dimen.spacing_mid);
        int paddingTop = getResources().getDimensionPixelOffset(R.dimen.spacing_mid_offset);
        headerLayout.setPadding(0, paddingTop, 0, 0);

        int spacing = getResources().getDimensionPixelOffset(R.dimen.spacing_normal);

        // Three items plus two gaps fill the width inside the side padding, using integer
        // division. For example, a 1080 px screen with 30 px padding and 20 px spacing gives
        // (1080-60-40)/3 = 326 wide and 326*3/5 = 195 high.
        int itemWidth = (DeviceUtils.getScreenWidth(getContext().getApplicationContext()) - padding * 2 - spacing * 2) / 3;
        int itemHeight = itemWidth * 3 / 5;

        for (int i = 0; i < advertList.size(); i++) {
            // Only the first three adverts are shown; return leaves the method once the fourth is
            // reached.
            if (i > 2) {
                return;
            }
            View realAdvertView = mLayoutInflater.inflate(R.layout.view_qa_list_header_item, null);
            headerLayout.addView(realAdvertView);
            RoundImageView ivImageView = realAdvertView.findViewById(R.id.iv_head);
            // The cast assumes iv_head sits inside a LinearLayout in the item layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            ImageUtils.loadRoundImageDefault(ivImageView,
                    advertList.get(i).getAdvertFormat().getImage().getImage(),
                    getResources().getDimensionPixelOffset(R.dimen.spacing_normal_8dp), 0, 0, R.drawable.shape_default_image_raduis8, R.drawable.shape_default_image_raduis8);
            // The gap view is shown after the first two items and hidden on the third, so no gap
            // trails the row.
            realAdvertView.findViewById(R.id.iv_spacing).setVisibility(i > 1 ? View.GONE : View.VISIBLE);
            String link = advertList.get(i).getAdvertFormat().getImage().getLink();
            // An advert with an empty link gets no click listener and adds no theme id.
            if (TextUtils.isEmpty(link)) {
                continue;
            }
            // For example, "theme:12" adds 12 to advertIds, while "theme:abc" fails to parse and
            // adds "abc" to advertNames.
            if (link.startsWith("theme:")) {
                String theamId = link.replaceFirst("theme:", "");
                try {
                    advertIds.add(Long.valueOf(theamId));
                } catch (Exception e) {
                    advertNames.add(theamId);
                }
            }
            // An effectively final copy of i so the lambda can capture it.
            int index = i;
            ivImageView.setOnClickListener(v -> RealAdvertListBean.handleAdervtClick(mActivity, advertList.get(index).getAdvertFormat().getImage().getLink(), advertList.get(index).getTitle()));
        }
    }

    @Override
    public List<Long> getAdvertIds() {
        // An empty list returns a new empty list; a non-empty one returns the field itself, not a
        // copy.
        return advertIds.isEmpty() ? new ArrayList<>() : advertIds;
    }

    @Override
    public List<String> getAdvertNames() {
        return advertNames.isEmpty() ? new ArrayList<>() : advertNames;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Both non-zero offsets are 8dp converted to pixels for the current density.
        return new LinearDecoration(ConvertUtils.dp2px(getContext(), 8f), ConvertUtils.dp2px(getContext(), 8f), 0, 0);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mRlListContainer.setBackgroundResource(R.color.white);
        // Horizontal padding matches the spacing_mid value subtracted in the header width
        // calculation.
        mRvList.setPadding(getResources().getDimensionPixelOffset(R.dimen.spacing_mid), 0, getResources().getDimensionPixelOffset(R.dimen.spacing_mid), 0);
    }

    @Override
    public void refreshDataWithNoAnimation() {
        // Calls onRefresh directly with the refresh layout.
        onRefresh(mRefreshlayout);
    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.the_qa_topic);
    }

    @Override
    public boolean showToolbar() {
        return toolbarVisible;
    }

    @Override
    public boolean isNeedRequestNetDataWhenCacheDataNull() {
        return true;
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // Any inserted range triggers a full refreshData rather than a range notification.
        refreshData();
    }

    @Override
    public void hideRefreshState(boolean isSuccess, boolean haveNext) {
        super.hideRefreshState(isSuccess, haveNext);
        if (!isSuccess && refreshStateListener != null) {
            refreshStateListener.onRefreshClosed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPresenter is null until the background injection finishes, so the hint is only
        // forwarded once it exists.
        if (mPresenter != null) {
            mPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public boolean autoLoadInitData() {
        // Returns false because initData is started from the injection task's completion instead.
        return false;
    }

    @Override
    public CommonAdapter<QATopicListBean> getAdapter() {
        QATopicListAdapter adapter = new QATopicListAdapter(getContext(), R.layout.item_qa_topic, mListDatas);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    public void setRefreshStateListener(DynamicFragment.OnRefreshStateChangeLisenler refreshStateListener) {
        this.refreshStateListener = refreshStateListener;
    }

    @Override
    public boolean showToolBarDivider() {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Converts the wrapper position to a list index. For example, with one header a click at
        // position 3 opens mListDatas item 2.
        int realPositon = position - mHeaderAndFooterWrapper.getHeadersCount();
        QATopicDetailActivity.startQATopicDetailActivity(mActivity, mListDatas.get(realPositon));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injection and advert load start only once the activity exists.
        initPresenterAndLoadAdverts();
    }

    @Override
    public void onDestroyView() {
        // Cancels the background task if it is still running, so completion does not call initData
        // after the view is gone.
        injectSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent.
            toolbarVisible = getArguments().getBoolean(BUNDLE_KEY_SHOW_TOOLBAR);
        }
    }
}
