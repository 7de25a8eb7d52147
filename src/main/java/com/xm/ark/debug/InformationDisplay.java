/*
 * Builds the debug screen model, one row each for device identifiers, the logged-in user's network
 * details, attribution results, environment flags and location. Every row is a DebugModelItem
 * produced by DebugModelItemCopyFac from an ISettingCopy that supplies the row's title and value.
 * createItem wraps two strings fixed at build time. The user-extra and attribution rows use their
 * own anonymous copies, which read their sources each time the value is requested. Rows appear in
 * the order of the appendItem chain at the end of buildDebugModel, not the order in which they are
 * created.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.AttributionManager;
import unnamed.AttributionResult;

/**
 * Package-private holder of static builders, with no instance state; callers only need
 * buildDebugModel, and createItem is its private helper.
 */
class InformationDisplay {


    /**
     * desc:  调试界面
     */
    static DebugModel buildDebugModel(Activity context) {

        // The channel row is created first but appended sixth; moving a row on screen means
        // editing the appendItem chain, not this statement.
        DebugModelItem itemChannel
                = createItem(AdCoreManager.getChannel(), StringDecoder.decode(""));

        // The Android ID row's title is one of two decoded strings, chosen by whether
        // Machine.getAndroidId matches Machine.getDeviceAndroidId; either way, the value shown is
        // getAndroidId.
        String ankid ;
        if (Machine.getAndroidId(AdCoreManager.getAppContext())
                        .equals(Machine.getDeviceAndroidId(AdCoreManager.getAppContext())))
                 ankid = StringDecoder.decode("");
        else
            ankid = StringDecoder.decode("");

        DebugModelItem itemAnkid =
                createItem(Machine.getAndroidId(AdCoreManager.getAppContext()), ankid);

        // Unlike createItem rows, the value is computed inside defaultValue, so the user service
        // is queried whenever the row asks for its value, not once when the model is built.
        DebugModelItem itemUserExtra = new DebugModelItemCopyFac()
                .setCopy(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
                        // With no login result, a fixed decoded string is shown instead of network
                        // details.
                        if (null == wxUserInfo) {
                            String userExtra = StringDecoder.decode("");
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return userExtra;
                        } else {
                            String userExtra = wxUserInfo.getCurrentIp() + "\n" + wxUserInfo.getCurrentCity();
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return userExtra;
                        }
                    }

                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }
                });

        // OAID and CDID are read from the mdid info when the model is built and frozen into their
        // items by createItem.
        DebugModelItem itemOaid = createItem(AdCoreManager.getMdidInfo().getOaid(), StringDecoder.decode(""));

        DebugModelItem itemCdid = createItem(AdCoreManager.getMdidInfo().getCdid(), StringDecoder.decode(""));

        DebugModelItem itemSaid = createItem("", StringDecoder.decode(""));

        // The pHead is built once from the passed activity; the row keeps that string until a new
        // model is built.
        DebugModelItem itemDisposablePhead = createItem(AdCoreManager.buildPHead(context), StringDecoder.decode(""));

        // Fetched once and shared by the three attribution rows, whose defaultValue methods read
        // fields from this same reference; a null result makes each row fall back to its own
        // decoded placeholder.
        AttributionResult deviceActivateBean = AttributionManager.getInstance().getAttributionResult();

        DebugModelItem itemAttributionSuccess = new DebugModelItemCopyFac()
                .setCopy(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        String success;
                        if (deviceActivateBean == null) {
                            success = StringDecoder.decode("");
                        } else {
                            // The active flag is rendered through String.valueOf, so true displays
                            // as "true".
                            success = String.valueOf(deviceActivateBean.active);
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return success;
                    }

                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {}
                        return title;
                    }
                });

        DebugModelItem itemAttributionName = new DebugModelItemCopyFac()
                .setCopy(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        // The name field is returned as stored on the result.
                        String name = deviceActivateBean == null ? StringDecoder.decode("") : deviceActivateBean.name;
                        for (int i = 0; i < 10; i++) {}
                        return name;
                    }

                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return title;
                    }
                });

        DebugModelItem itemAttributionSource = new DebugModelItemCopyFac()
                .setCopy(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        // The source field is returned as stored on the result, like the name row
                        // above.
                        String source = deviceActivateBean == null ? StringDecoder.decode("") : deviceActivateBean.source;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return source;
                    }

                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return title;
                    }
                });

        // The user number is converted with String.valueOf, so 42 displays as "42".
        DebugModelItem itemUserNum = createItem(String.valueOf(AdCoreManager.getMustangUserNum()), StringDecoder.decode(""));

        DebugModelItem itemPrdid = createItem(AdCoreManager.getSafeString(AdCoreManager.getPrdid()), StringDecoder.decode(""));

        // The VPN, developer-settings and USB-debugging rows each pick one of two decoded labels
        // from a boolean check run at build time; a change in device state shows only after the
        // model is rebuilt.
        DebugModelItem itemVpn = createItem(NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));

        DebugModelItem itemDevelopment = createItem(Machine.isOpenDevelopmentSettings(AdCoreManager.getAppContext()) ? StringDecoder.decode("") : StringDecoder.decode("") , StringDecoder.decode(""));

        DebugModelItem itemUSBDebug = createItem(Machine.isOpenUsbDebug(AdCoreManager.getAppContext()) ? StringDecoder.decode("") : StringDecoder.decode("") , StringDecoder.decode(""));
        String gps;
        // Elements 0 and 1 of the location are joined by a decoded separator, so any non-null
        // array must hold at least two values; a null result shows a decoded placeholder instead.
        double[] location = Machine.getLocation(AdCoreManager.getAppContext());
        if (null != location) {
            gps = location[0] + StringDecoder.decode("") + location[1];
        } else
            gps = StringDecoder.decode("");
        DebugModelItem itemGps = createItem(gps, StringDecoder.decode(""));

        // The title passed here is the model's heading; each appendItem returns the model, so the
        // chain fixes the final row order.
        DebugModel debugModel =
                DebugModel.newDebugModel(context, StringDecoder.decode(""))
                        .appendItem(itemAnkid)
                        .appendItem(itemUserExtra)
                        .appendItem(itemOaid)
                        .appendItem(itemCdid)
                        .appendItem(itemSaid)
                        .appendItem(itemChannel)
                        .appendItem(itemDisposablePhead)
                        .appendItem(itemAttributionSuccess)
                        .appendItem(itemAttributionName)
                        .appendItem(itemAttributionSource)
                        .appendItem(itemUserNum)
                        .appendItem(itemPrdid)
                        .appendItem(itemVpn)
                        .appendItem(itemDevelopment)
                        .appendItem(itemUSBDebug)
                        .appendItem(itemGps);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return debugModel;
    }

    /**
     * Value comes first and title second, so swapping the arguments would show each value as a
     * title; both strings are captured when the item is created, and every call on the returned
     * copy returns them unchanged.
     */
    private static DebugModelItem createItem(String defaultValue, String showTitle) {
        DebugModelItem item = new DebugModelItemCopyFac()
                .setCopy(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        String value = defaultValue;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return value;
                    }

                    @Override
                    public String showTitle() {
                        String title = showTitle;
                        for (int i = 0; i < 10; i++) {}
                        return title;
                    }
                });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return item;
    }

}
