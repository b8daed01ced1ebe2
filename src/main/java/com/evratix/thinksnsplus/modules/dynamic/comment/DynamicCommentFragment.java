/*
 * Specializes the bottom-sheet comment fragment for one dynamic. The bean comes from the "dynamic"
 * parcelable in the arguments. Once the view exists, bindDynamic writes the bean's comment count
 * and text into the sheet. updateDynamic swaps in a new bean and binds again, so one sheet can be
 * reused for another dynamic.
 */
package com.evratix.thinksnsplus.modules.dynamic.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.modules.shortvideo.list.comment.CommentFragment;

import lombok.Setter;

/**
 * The comment sheet of the "dynamic" argument, its count told to the count listener.
 */
public class DynamicCommentFragment extends CommentFragment {
    @Setter
    private DynamicDetailBean mDynamicDetailBean;

    public static DynamicCommentFragment newInstance(Bundle bundle) {
        DynamicCommentFragment fragment = new DynamicCommentFragment();
        fragment.setArguments(bundle);
        // The bean is also kept in this field, beside the arguments, so bindDynamic can read it
        // directly.
        fragment.mDynamicDetailBean = bundle.getParcelable("dynamic");
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until super has set up the sheet, because bindDynamic finds its views
        // through getView().
        bindDynamic();
    }

    /**
     * Call only after onViewCreated, since bindDynamic needs getView() to return the inflated
     * view.
     */
    public void updateDynamic(DynamicDetailBean dynamicDetailBean) {
        mDynamicDetailBean = dynamicDetailBean;
        bindDynamic();
    }

    private void bindDynamic() {
        ((TextView) getView().findViewById(R.id.tv_comment_title)).setText(getString(R.string.dynamic_comment_count, mDynamicDetailBean.getFeed_comment_count()));
        ((TextView) getView().findViewById(R.id.tv_dynamic_content)).setText(mDynamicDetailBean.getFeed_content());
        // The listener is optional. When set, it receives the same count shown in the title.
        if (mOnCommentCountUpdateListener != null) {
            mOnCommentCountUpdateListener.onCommentCountUpdate(mDynamicDetailBean.getFeed_comment_count());
        }
    }
}
