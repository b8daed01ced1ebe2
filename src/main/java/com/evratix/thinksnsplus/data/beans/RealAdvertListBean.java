/*
 * An advert with its title and image link, plus the handling of a tapped advert link. A link
 * starting with "theme:" opens a Q&A topic detail. Any other link opens in a web screen with the
 * given title.
 */
package com.evratix.thinksnsplus.data.beans;

import android.content.Context;
import android.text.TextUtils;

import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.modules.home.qatopic.detail.QATopicDetailActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;

import lombok.Getter;

@Getter
public class RealAdvertListBean {
    private String title;
    private AdvertFormat advertFormat;

    public static void handleAdervtClick(Context context, String link, String title) {
        // A null or empty link does nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("theme:")) {
            QATopicListBean topic = new QATopicListBean();
            // E.g. "theme:42" gives a topic with id 42, while "theme:cats" fails the number parse
            // and gives a topic named "cats".
            String theme = link.replaceFirst("theme:", "");
            try {
                topic.setId(Long.valueOf(theme));
            } catch (NumberFormatException e) {
                topic.setName(theme);
            }
            QATopicDetailActivity.startQATopicDetailActivity(context, topic);
        } else {
            CustomWEBActivity.start(context, link, title);
        }
    }

    @Getter
    public static class AdvertFormat {
        private Image image;
    }

    @Getter
    public static class Image {
        private String image;
        private String link;
    }
}
