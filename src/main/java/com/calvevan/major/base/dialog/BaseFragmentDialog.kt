/*
 * A dialog fragment that inflates a subclass's view binding, then runs the subclass's setup hooks
 * once the view exists. Each time it starts, it lays out the window from overridable hooks for
 * gravity, side margin, height, vertical offset, corner radius and cancelling. The binding is held
 * only between onCreateView and onDestroyView.
 */
package com.calvevan.major.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs: a DialogFragment over a view binding, with the window's gravity, margin,
 * height, offset, corner radius and cancel rules as hooks.
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the dialog keeps no views after its
     * view is gone.
     */
    private var _binding: VB? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: VB
        get() = _binding!!

    val viewBinding: VB
        get() = binding

    var onItemClick: (() -> Unit)? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * This hook and the next two all run in order from onViewCreated, with initData last; a
     * subclass overrides whichever it uses.
     */
    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun setupViews(savedInstanceState: Bundle?) {}

    abstract fun initData()

    open fun getGravity(): Int = Gravity.CENTER

    open fun isDialogCancelable(): Boolean = true

    /**
     * Defaults to the same answer as isDialogCancelable, so a non-cancelable dialog also ignores
     * outside touches unless this is overridden.
     */
    open val isTouchOutsideDismissible: Boolean
        get() = isDialogCancelable()

    /**
     * The default is 30 dp of margin on each side, converted to pixels with the screen density.
     */
    open fun getMarginHorizontal(): Int = (resources.displayMetrics.density * 30).toInt()

    /** Height of the window; 0 wraps the content. */
    open fun getDialogHeight(): Int = 0

    open fun getDialogCornerRadius(): Int = 0

    /**
     * Defaults to getDialogCornerRadius; onStart reads this property, so overriding either one
     * changes the corner.
     */
    open val cornerRadius: Int
        get() = getDialogCornerRadius()

    /** Vertical offset of the window from its gravity. */
    open fun getDialogOffset(): Int = 0

    /** Whether the dialog may be dragged by a host that supports it. */
    open fun isDraggable(): Boolean = true

    open fun clearCachedViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applied before the hooks run, so a hook may still change isCancelable afterwards.
        isCancelable = isDialogCancelable()
        initView(savedInstanceState)
        initViews(savedInstanceState)
        setupViews(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog, for example when the fragment is not shown as a dialog, no window
        // setup happens.
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(isTouchOutsideDismissible)
        val window = dialog.window ?: return
        // The window background is made transparent so that only the root's rounded white shape
        // shows.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This replaces whatever background the layout gave its root, every time the dialog
        // starts.
        binding.root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = this@BaseFragmentDialog.cornerRadius.toFloat()
        }
        val params = window.attributes
        params.gravity = getGravity()
        // For example, 1080 px at density 3 has margins of 90 px, so the window is 900 px wide.
        params.width = resources.displayMetrics.widthPixels - 2 * getMarginHorizontal()
        // Any height of 0 or less means wrap content.
        params.height = if (getDialogHeight() > 0) getDialogHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
        // The vertical offset applies relative to the gravity, so with CENTER a positive value
        // moves the window down.
        params.y = getDialogOffset()
        window.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
