/*
 * Builds a debug panel model that shows device and app identifiers and lets a tester edit them:
 * two Android ID jump items, plus channel, product id, user id and app version code edit items.
 * Each item wraps an anonymous setting-edit object given to DebugModelItemEditFac, which supplies
 * the titles and default value and receives edited text through onChangeValue. Accepted edits go
 * to different places: DebugFileLogger for the two Android ID items, DebugTextStore for channel
 * and version code, and the inner buy service for user id. All six items are appended to one
 * DebugModel in a fixed order and returned.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 机器环境信息模块
 */
public class InformationEdit {

    /**
     * Creates a fresh model and fresh item objects on every call; the activity is used only to
     * create the DebugModel at the end.
     */
    public static DebugModel buildInfoModel(Activity activity) {

        // Read once per call and passed to both jump items, so both get the same string even if
        // the ID source later returns something else.
        String deviceAndroidId = Machine.getAndroidId(AdCoreManager.getAppContext());
        //debug AndroidId
        DebugModelItem deviceIdItem = DebugModelItemEditFac.createJumpItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit( deviceAndroidId, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {
                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        // Input equal to this decoded constant is swapped for the ID from
                        // Machine.getDeviceAndroidId, so that input stands for the device's own
                        // ID; all other text, including empty or null, is logged as typed.
                        if (StringDecoder.decode("").equals(value)) {
                            value = Machine.getDeviceAndroidId(context);
                        }
                        DebugFileLogger.log(value);

                        ToastUtils.showShort(StringDecoder.decode(""));
                        if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                        // Returns true for every input, because nothing on this path rejects a
                        // value.
                        return true;
                    }
                });

        DebugModelItem debugClockItem = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                deviceAndroidId,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // Same swap as the first item, but with an extra branch: empty or null input
                // becomes a decoded prefix plus the current millisecond timestamp. Each empty
                // submit therefore logs a new value that can be told apart from earlier ones.
                if (StringDecoder.decode("").equals(value)) {
                    value = Machine.getDeviceAndroidId(context);
                } else if (TextUtils.isEmpty(value)) {
                    value = StringDecoder.decode("")+ System.currentTimeMillis();
                }
                DebugFileLogger.log(value);

                ToastUtils.showShort(StringDecoder.decode(""));
                for (int i = 0; i < 10; i++) {
                }
                return true;
            }
        });

        //debug_channel
        DebugModelItem debugChannelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                String channel = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return channel;
            }

            @Override
            public String defaultValue() {
                // The default is whatever AdCoreManager currently reports as the channel, so the
                // edit box starts from the live value.
                String channel = AdCoreManager.getChannel();
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return channel;
            }

            @Override
            public String editDialogTitleShow() {
                String channel = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return channel;
            }

            @Override
            public String rightButtonShow() {
                String channel = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                return channel;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Integer.parseInt throws NumberFormatException on null, empty, non-numeric or
                // out-of-int-range text, so only text that parses as an int goes on. For example
                // "-12" and "+12" pass, while "12a" or "3000000000" go to the catch. The parsed
                // number is discarded, and the original text is what gets stored.
                try {
                    Integer.parseInt(value);
                    if (!TextUtils.isEmpty(value)) {
                        // Text equal to the decoded constant is stored as "" rather than as
                        // itself; any other accepted text is stored unchanged under the decoded
                        // key.
                        value = StringDecoder.decode("").equals(value)? "":value;
                        DebugTextStore.getInstance().putValue(
                                StringDecoder.decode(""),
                                value);

                        ToastUtils.showShort(StringDecoder.decode(""));
                        if (Math.floorDiv(12,10)<0){
                            System.out.println("no, I am going to eat launch");
                        }
                        return true;
                    }
                } catch (NumberFormatException e) {
                    // A value that fails to parse prints its stack trace and falls through to
                    // return false; nothing is written to the store.
                    e.printStackTrace();
                }
                if (Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
        });

        //debug_prdid
        DebugModelItem debugPrdidItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                String prdid = StringDecoder.decode("");
                if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return prdid;
            }

            @Override
            public String defaultValue() {
                // The default product id is passed through AdCoreManager.getSafeString before it
                // is offered.
                String prdid = AdCoreManager.getSafeString(AdCoreManager.getPrdid());
                if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return prdid;
            }

            @Override
            public String editDialogTitleShow() {
                String prdid = StringDecoder.decode("");
                if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return prdid;
            }

            @Override
            public String rightButtonShow() {
                String prdid = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return prdid;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // The typed value goes through getSafeString and the result is echoed in a
                    // toast. The method returns true unless a NumberFormatException escapes from
                    // these calls, in which case an error toast is shown and false is returned.
                    String tempPrdid = AdCoreManager.getSafeString(value);
                    ToastUtils.showShort(StringDecoder.decode("") + tempPrdid);
                    String message = StringDecoder.decode("") + value +StringDecoder.decode("")+ tempPrdid;
                    return true;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
                for (int i = 0; i < 10; i++) {
                }
                return false;
            }
        });

        //debug_userIdItem
        DebugModelItem debugUserIdItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                String userId = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return userId;
            }

            @Override
            public String defaultValue() {
                // Uses the inner buy service's user id when it has one. When that id is null or
                // empty, it falls back to the device Android ID, so the edit box never starts from
                // an empty user id on that path.
                String userId = AdCoreManager.getInnerBuyService().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    userId = Machine.getDeviceAndroidId(AdCoreManager.getAppContext());
                    if (67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return userId;
                }
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return userId;
            }

            @Override
            public String editDialogTitleShow() {
                String userId = StringDecoder.decode("");
                if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return userId;
            }

            @Override
            public String rightButtonShow() {
                String confirm = StringDecoder.decode("");
                if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return confirm;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Non-empty input is written straight to the inner buy service. Null or empty
                // input only shows a toast and returns false, so this item cannot clear an
                // existing user id.
                if (!TextUtils.isEmpty(value)) {
                    AdCoreManager.getInnerBuyService().setUserId(value);
                    return true;
                }
                ToastUtils.showShort(StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return false;
            }
        });

        //debug_versionCode
        DebugModelItem debugVersionCodeItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                String versionCode = StringDecoder.decode("");
                if (Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return versionCode;
            }

            @Override
            public String defaultValue() {
                // The version code comes from the scene-ad module service; concatenating with ""
                // turns the number into the string the edit box expects.
                String versionCode = ""+ModuleService.getService(IModuleSceneAdService.class)
                        .getAppVersionCode();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return versionCode;
            }

            @Override
            public String editDialogTitleShow() {
                String versionCode = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                return versionCode;
            }

            @Override
            public String rightButtonShow() {
                String confirm = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return confirm;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Uses the same int-parse gate as the channel item, e.g. "105" is accepted and
                // "1.0.5" is rejected. Unlike channel, accepted text is stored as typed with no
                // constant swap.
                try {
                    Integer.parseInt(value);
                    if (!TextUtils.isEmpty(value)) {
                        DebugTextStore.getInstance().putValue(
                                StringDecoder.decode(""),
                                value);

                        ToastUtils.showShort(StringDecoder.decode(""));
                        if (67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
        });

        String debugServerPlayText = StringDecoder.decode("");
        // The title comes from a decoded constant. The order of appendItem calls is the order the
        // items are added to the model: device ID, second ID item, channel, product id, user id,
        // version code.
        DebugModel infoModel = DebugModel.newDebugModel(activity,
                        debugServerPlayText)
                .appendItem(deviceIdItem)
                .appendItem(debugClockItem)
                .appendItem(debugChannelItem)
                .appendItem(debugPrdidItem)
                .appendItem(debugUserIdItem)
                .appendItem(debugVersionCodeItem);
        if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return infoModel;
    }

}
