/*
 * Declares one shared string constant, decoded once when the interface initializes.
 */
package com.xm.ark.model;

import com.calvevan.app.StringDecoder;

public interface IBusinessConsts {

    /**
     * 返回页面的路径
     */
   public static final  String KEY_BACK_ROUTE = StringDecoder.decode("");

}
