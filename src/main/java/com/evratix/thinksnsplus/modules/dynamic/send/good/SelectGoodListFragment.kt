/*
 * Shows goods as a searchable list and hands the tapped item back to the hosting activity as its
 * result. Typing or tapping the search label asks the presenter for page data from the start, and
 * the presenter reads the trimmed search text back through keyword. Each row shows one thumbnail,
 * the title and a price label, and rows are bound from mListDatas, the list the base class fills.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.evratix.baseproject.base.TSListFragment
import com.evratix.common.utils.ConvertUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.utils.ImageUtils
import com.evratix.thinksnsplus.utils.ShopUtils
import com.evratix.thinksnsplus.widget.TSSearchView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class SelectGoodListFragment : TSListFragment<SelectGoodListContract.Presenter, GoodsBean>(), SelectGoodListContract.View {

    @BindView(com.chongyoudi.chongyoudi.R.id.iv_back)
    lateinit var mIvBack: ImageView

    @BindView(R.id.searchView)
    lateinit var mSearchView: TSSearchView

    @BindView(R.id.tv_toolbar_right)
    lateinit var mTvSearch: TextView

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // 50dp is converted to pixels once per adapter and used as both width and height, so the
        // requested thumbnails are square.
        val widthHeight = ConvertUtils.dp2px(mActivity, 50f)
        return object : CommonAdapter<GoodsBean>(mActivity, R.layout.item_select_good_list, mListDatas) {
            override fun convert(holder: ViewHolder, data: GoodsBean, position: Int) {
                // Only the first photo is used. A null or empty photo list gives a null url, which
                // the next line turns into an empty string for the loader.
                val url = if (data.photos != null && data.photos.isNotEmpty()) ImageUtils.getImageResizeUrl(data.photos[0].image.vendor, data.photos[0].image.url, widthHeight, widthHeight, 100) else null
                ImageUtils.loadImageDefault(holder.getImageViwe(R.id.iv_head), if (TextUtils.isEmpty(url)) "" else url)
                holder.setText(com.youth.banner.R.id.tv_name, data.title)
                // For example, a price shown as "12" gives "12元", and a score of 20 adds "+20"
                // plus the score unit name. A score of zero or less adds nothing.
                var priceInfo = ShopUtils.convertPriceDisplay(mContext, data.price) + "元"
                if (data.score > 0) {
                    priceInfo += "+" + data.score.toString() + SystemRepository.getScoreUnitName(context!!.getApplicationContext())
                }
                holder.setText(R.id.tv_content, priceInfo)
                // Tapping a row closes the picker and returns the item under "return_data".
                holder.convertView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("return_data", data)
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()
                }
            }
        }
    }

    override fun getBodyLayoutId(): Int = R.layout.fragment_select_good_list

    override fun initView(rootView: View?) {
        super.initView(rootView)
        mIvBack.setOnClickListener {
            mActivity.finish()
        }
        // The search label and each text change both call requestNetData(0, false), so the list is
        // reloaded rather than appended.
        mTvSearch.setOnClickListener {
            requestNetData(0, false)
        }
        mSearchView.setOnSearchClickListener(object : TSSearchView.OnSearchClickListener {
            override fun onSearchClick(view: View) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Skips the request while no presenter is set, because the request goes through
                // mPresenter.
                if (mPresenter == null) return
                requestNetData(0, false)
            }
        })
    }

    /**
     * Trimmed, so spaces typed before or after the search text don't change the query sent with
     * every network request.
     */
    override val keyword: String
        get() = mSearchView.text.toString().trim()

    override fun getItemDecorationSpacing(): Float = 10f

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showToolbar(): Boolean = false

    /**
     * With no data, only mListDatas is emptied. This is the same list the adapter renders.
     */
    override fun refreshNoDataShowTip() {
        mListDatas.clear()
    }
}
