/*
 * Gives a fragment a view binding that lives only between onCreateView and onDestroyView.
 * onCreateView builds it through createBinding and returns its root; onViewCreated then runs
 * initView before initData; onDestroyView drops it so the fragment keeps no old view tree while it
 * stays alive.
 */
package com.telravik.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the tool library's pages: a fragment over a view binding; views are set up, then data loaded.
 */
abstract class AbstractFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, so
     * callbacks that can outlive the view must not touch it.
     */
    val binding: VB
        get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
