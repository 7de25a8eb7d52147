package com.calvevan.major.module.mine;

import com.calvevan.major.module.fragment.EmptyFragment;

/**
 * The "mine" tab: a blank page (as {@link EmptyFragment}).
 */
public class MineFrag extends EmptyFragment {
}
