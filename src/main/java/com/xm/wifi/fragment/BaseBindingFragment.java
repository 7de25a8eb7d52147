/*
 * Fragment base that builds its view from a ViewBinding supplied by the subclass and offers a
 * shortcut for obtaining view models.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.telravik.tool.base.viewmodel.AbstractViewModel;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is assigned only here, so it is null before onCreateView runs.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * Returns the instance already stored for this owner and class if one exists; passing the host
     * activity as owner shares one view model among its fragments.
     */
    protected <VM extends AbstractViewModel> VM getViewModel(@NonNull ViewModelStoreOwner owner, @NonNull Class<VM> clazz) {
        return new ViewModelProvider(owner).get(clazz);
    }

    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container);
}
