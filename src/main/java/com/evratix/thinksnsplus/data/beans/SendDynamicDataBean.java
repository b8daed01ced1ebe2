package com.evratix.thinksnsplus.data.beans;

import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;

import java.util.List;

/**
 * What the send dynamic screen starts with: dynamicType 0 is an image dynamic, 1 text only; a
 * video draft keeps its video in videoInfo.
 */
public class SendDynamicDataBean extends BaseJsonBean {
    public static final Creator<SendDynamicDataBean> CREATOR = creator(SendDynamicDataBean.class);

    private int dynamicBelong;
    private int dynamicType;
    private List<ImageBean> dynamicPrePhotos;
    private GoodsBean circleGoodsBean;
    private VideoInfo videoInfo;

    public int getDynamicBelong() {
        return dynamicBelong;
    }

    public void setDynamicBelong(int dynamicBelong) {
        this.dynamicBelong = dynamicBelong;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public List<ImageBean> getDynamicPrePhotos() {
        return dynamicPrePhotos;
    }

    public void setDynamicPrePhotos(List<ImageBean> dynamicPrePhotos) {
        this.dynamicPrePhotos = dynamicPrePhotos;
    }

    public GoodsBean getCircleGoodsBean() {
        return circleGoodsBean;
    }

    public void setCircleGoodsBean(GoodsBean circleGoodsBean) {
        this.circleGoodsBean = circleGoodsBean;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public static class VideoInfo {
        private String path;

        public VideoInfo(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
