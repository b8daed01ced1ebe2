/*
 * Parcelable through BaseJsonBean, so it can be passed to the send screen as one extra carrying
 * preselected photos, a circle goods item and a video path.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What the send dynamic screen starts with; dynamicType 0 is an image dynamic, 1 text only.
 */
@Getter
@Setter
public class SendDynamicDataBean extends BaseJsonBean {
    private int dynamicBelong;
    private int dynamicType;
    private List<ImageBean> dynamicPrePhotos;
    private GoodsBean circleGoodsBean;
    private VideoInfo videoInfo;

    @Getter
    @Setter
    public static class VideoInfo {
        private String path;

        /**
         * VideoInfo has no no-argument constructor, so Gson creates it without running this one.
         */
        public VideoInfo(String path) {
            this.path = path;
        }
    }
}
