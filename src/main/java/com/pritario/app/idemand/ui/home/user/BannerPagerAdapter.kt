/*
 * Supplies banner pages to a ViewPager. Each page is inflated from the banner item layout, and
 * Glide loads its image in the background, showing the placeholder while loading and the error
 * image on failure. A tap on the page hands the item to the callback with the tag "banner". Pages
 * are created and removed only when the pager asks for them.
 */
package com.pritario.app.idemand.ui.home.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.pritario.app.idemand.databinding.ItemHomeBannerBinding
import com.pritario.app.idemand.helper.callback.OnHomeItemClicked
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.utils.AppUtils

class BannerPagerAdapter(
    val context: Context,
    private val itemList: List<HomeItemResponse.BannerItems>,
    val onItemClicked: OnHomeItemClicked
) : PagerAdapter() {
    companion object {
        val TAG: String = BannerPagerAdapter::class.java.simpleName
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding =
            ItemHomeBannerBinding.inflate(LayoutInflater.from(context), container, false)
        val item: HomeItemResponse.BannerItems = itemList[position]

        Glide.with(context.applicationContext).load(item.itemImage)
            .error(AppUtils.errorImage)
            .placeholder(AppUtils.placeHolderImage)
            .into(binding.itemImage)
        binding.itemLay.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                onItemClicked.onHomeItemClicked(item, "banner")
            }
        })
        container.addView(binding.root)
        // The root view also serves as the page key that the pager later passes to
        // isViewFromObject and destroyItem.
        return binding.root
    }

    override fun getCount(): Int {
        return itemList.size;
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast expects the banner layout's root to be a ConstraintLayout. Any other root type
        // makes it throw ClassCastException.
        container.removeView(`object` as ConstraintLayout)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A plain equality match is enough because instantiateItem returns the page view itself as
        // the key.
        return view == `object`
    }
}
