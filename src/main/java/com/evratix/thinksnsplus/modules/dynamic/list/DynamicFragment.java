/*
 * Base list fragment for dynamics. Its adapter binds each bean's content and comment count into an
 * item_dynamic row. Tapping the count hands the bean, its position and a count callback to an
 * OnCommentClickListener set from outside. The callback writes a new count back into that same
 * row, so a comment sheet can update the row without reloading the list. Subclasses supply the
 * presenter, and the toolbar is always hidden.
 */
package com.evratix.thinksnsplus.modules.dynamic.list;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.baseproject.base.ITSListPresenter;
import com.evratix.baseproject.base.TSListFragment;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.modules.shortvideo.list.comment.CommentFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A list of dynamics; a row's comment count asks the OnCommentClickListener for the comments.
 */
public abstract class DynamicFragment<P extends ITSListPresenter<DynamicDetailBean>> extends TSListFragment<P, DynamicDetailBean> {
    /**
     * Set by subclass factories. While it is null, taps on the comment count do nothing.
     */
    protected OnCommentClickListener mOnCommentClickListener;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return new CommonAdapter<DynamicDetailBean>(mActivity, R.layout.item_dynamic, mListDatas) {
            @Override
            protected void convert(ViewHolder holder, DynamicDetailBean dynamic, int position) {
                holder.setText(R.id.tv_content, dynamic.getFeed_content());
                holder.setText(R.id.tv_comment, String.valueOf(dynamic.getFeed_comment_count()));
                holder.getView(R.id.tv_comment).setOnClickListener(v -> {
                    if (mOnCommentClickListener != null) {
                        // The callback changes only this holder's text, not the bean in
                        // mListDatas. A later rebind of the row shows the bean's stored count
                        // again.
                        mOnCommentClickListener.showCommentView(dynamic, position,
                                commentCount -> holder.setText(R.id.tv_comment, String.valueOf(commentCount)));
                    }
                });
            }
        };
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    public interface OnCommentClickListener {
        void showCommentView(DynamicDetailBean dynamicDetailBean, int dataPosition, CommentFragment.OnCommentCountUpdateListener onCommentCountUpdateListener);
    }

    /**
     * Callback for a host to hear that a refresh has closed; MainFragment shows a failure toast on
     * it.
     */
    public interface OnRefreshStateChangeLisenler {
        void onRefreshClosed();
    }
}
