/*
 * Binds topic rows, showing each topic's logo as a rounded image next to its name and description.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import android.content.Context;

import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QATopicListAdapter extends CommonAdapter<QATopicListBean> {

    public QATopicListAdapter(Context context, int layoutId, List<QATopicListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, QATopicListBean topic, int position) {
        // iv_head must be a RoundImageView, or the cast from getView fails. The 8dp spacing
        // dimension sets the corner radius. Width and height of 0 skip the size override, so Glide
        // sizes the image to the view. The same rounded shape serves as both placeholder and error
        // image.
        ImageUtils.loadRoundImageDefault(holder.getView(R.id.iv_head), topic.getLogo(),
                mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_8dp), 0, 0,
                R.drawable.shape_default_image_raduis8, R.drawable.shape_default_image_raduis8);
        holder.setText(R.id.tv_name, topic.getName());
        holder.setText(R.id.tv_content, topic.getDescription());
    }
}
