/*
 * Shows portfolio images full screen, with a thumbnail strip kept in step with the pager. The
 * pager and the thumbnail adapter share imageList, which is read once from the launching intent. A
 * page change updates the thumbnail highlight, scrolls the strip and rewrites the title. A
 * thumbnail tap only sets the pager's current item and lets the page listener do the rest.
 */
package com.pritario.app.idemand.ui.image

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMultiImageBinding
import com.pritario.app.idemand.databinding.ItemSingleImageBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.utils.AppUtils

/**
 * Portfolio images (extra data) in a pager starting at extra position, with a thumbnail row that
 * follows the pager and moves it when tapped.
 */
class MultiImageActivity : BaseActivity(), OnItemClicked {

    private lateinit var binding: ActivityMultiImageBinding
    private lateinit var thumbAdapter: MultiImageAdapter
    private var imageList: List<TaskerProfileResponse.Portfolio> = ArrayList()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra, or one that is not a List, gives an empty list, which leaves an empty
        // pager and a "1 / 0" title.
        imageList = (intent.getSerializableExtra("data") as? List<TaskerProfileResponse.Portfolio>) ?: ArrayList()
        val position = intent.getIntExtra("position", 0)

        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.btnSettings.visibility = View.GONE

        binding.viewPager.adapter = ImagePagerAdapter()
        thumbAdapter = MultiImageAdapter(this, imageList, this, position)
        binding.rvImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvImages.adapter = thumbAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                thumbAdapter.setCurrentPosition(position)
                binding.rvImages.scrollToPosition(position)
                showPosition(position)
            }
        })
        // This runs after the listener is attached, so a non-zero start page also highlights and
        // scrolls the thumbnails. showPosition is also called directly because staying on page 0
        // selects no new page.
        binding.viewPager.currentItem = position
        showPosition(position)
    }

    private fun showPosition(position: Int) {
        // Positions are 0-based, so the third of five images reads "3 / 5".
        binding.toolBar.txtTitle.text = "${position + 1} / ${imageList.size}"
    }

    /** A tapped thumbnail shows its image in the pager. */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // Going through the pager lets onPageSelected update the thumbnail highlight and the title
        // as well.
        binding.viewPager.currentItem = position
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    private inner class ImagePagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = ItemSingleImageBinding.inflate(layoutInflater, container, false)
            Glide.with(applicationContext).load(imageList[position].itemUrl)
                .placeholder(AppUtils.placeHolderImage).error(AppUtils.errorImage)
                .into(page.touchImageView)
            // The spinner is hidden at once; Glide's placeholder covers loading and errorImage
            // covers failures.
            page.progressBar.visibility = View.GONE
            container.addView(page.root)
            return page.root
        }

        override fun getCount(): Int = imageList.size

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * instantiateItem returns the page root itself as the key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
    }
}
