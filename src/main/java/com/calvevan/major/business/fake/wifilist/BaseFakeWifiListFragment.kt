/*
 * Loads a Wi-Fi list through a FakeWiFiListViewModel scoped to this fragment and passes the
 * results to subclass hooks. onResume refreshes the view and, once permission is granted, starts a
 * load. The requested flag blocks overlapping loads until wifiList emits, which clears the flag,
 * hides loading and shows the list.
 */
package com.calvevan.major.business.fake.wifilist

import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.telravik.tool.base.fragment.AbstractFragment
import com.xm.wifi.permission.PermissionHelper
import unnamed.WifiNetwork

abstract class BaseFakeWifiListFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    protected val viewModel: FakeWiFiListViewModel by viewModels()

    // Set while a list load is in progress, cleared once the result arrives
    @Volatile
    private var requested = false

    override fun initData() {
        // The observer is bound to the fragment's own lifecycle, not viewLifecycleOwner, so it
        // stays registered while the view is recreated.
        viewModel.wifiList.observe(this@BaseFakeWifiListFragment) {
            requested = false
            hideLoading()
            showWifiList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshView()
        if (PermissionHelper.isPermissionGranted()) {
            if (!requested) {
                loadWifiList()
            }
        }
    }

    abstract fun refreshView()

    protected fun loadWifiList(isOnlyWaitTime: Boolean = false) {
        // Calls made while a load is still pending are ignored, so showLoading runs once per load.
        if (!requested) {
            requested = true
            showLoading()
            viewModel.loadList(isOnlyWaitTime)
        }
    }

    abstract fun showWifiList(list: List<WifiNetwork>)

    abstract fun showLoading()
    abstract fun hideLoading()

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    open fun clearViewCache() = viewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
