/*
 * Gives subclasses a FakeSpeedTestModel scoped to this fragment and passes the fragment to it with
 * setFinishCallback. It also empties a private view map when the view is destroyed.
 */
package com.calvevan.major.business.fake

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.telravik.tool.base.fragment.AbstractFragment
import unnamed.FragmentBinder

abstract class BaseFakeSpeedTestFragment<VB : ViewBinding> : AbstractFragment<VB>(),
    FragmentBinder {

    protected val viewModel: FakeSpeedTestModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passed before super.onViewCreated, so the model already holds this fragment when the
        // parent's view setup runs.
        viewModel.setFinishCallback(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    open fun clearViewCache() = viewCache.clear()
}
