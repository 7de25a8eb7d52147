/*
 * Opens and shares WeChat mini programs through the WeChat Open SDK, using the app id from
 * AdCoreManager. launchMiniProgram builds and sends a launch request directly on the calling
 * thread. shareMiniProgram first loads a thumbnail with Universal Image Loader, then sends a share
 * message to a chat session on a global worker thread. Both methods return without doing anything
 * when userName is empty, and the release flag chooses mini program type 0 or 2.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.calvevan.app.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WechatUtils {
    public static void launchMiniProgram(Context context,
                                         String userName,
                                         String path,
                                         boolean release) {
        // userName identifies the mini program to open, so a null or empty value ends the call
        // with nothing sent.
        if (TextUtils.isEmpty(userName)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // A new IWXAPI is created on every call from the configured app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdCoreManager.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // The path is set only when non-empty; otherwise the request keeps its default path.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // 0：正式版，2：体验版
        req.miniprogramType = release ? 0 : 2;
        // Any result of sendReq is left unchecked.
        api.sendReq(req);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns once the image load has started, and the share is sent later from the loader
     * callback, on a worker thread.
     */
    public static void shareMiniProgram(Context context,
                                        String userName,
                                        String path,
                                        String imgUrl,
                                        String content,
                                        boolean release) {
        if (TextUtils.isEmpty(userName)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        ImageLoader.getInstance().loadImage(imgUrl, ImageOptionUtils.getDefaultOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load goes down the completion path with a null bitmap, so the share is
                // still sent, just without a thumbnail.
                onLoadingComplete(imageUri, view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Building and sending the request is moved off the loader's callback thread onto
                // the global worker thread.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, AdCoreManager.getWxAppId());
                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                    // webpageUrl is a fixed decoded constant and does not depend on any argument.
                    miniProgramObject.webpageUrl = StringDecoder.decode("");
                    // 0：正式版，2：体验版
                    miniProgramObject.miniprogramType = release ? 0 : 2;
                    miniProgramObject.userName = userName;
                    miniProgramObject.path = path;
                    WXMediaMessage miniProgramMsg = new WXMediaMessage(miniProgramObject);
                    // The content argument becomes the message title.
                    miniProgramMsg.title = content;

                    // loadedImage is null when loading failed, because of the failure handler
                    // above.
                    miniProgramMsg.setThumbImage(loadedImage);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is an empty string, so requests cannot be told apart by
                    // transaction.
                    req.transaction = "";
                    req.message = miniProgramMsg;
                    // WXSceneSession sends the card to a chat session, not to moments or
                    // favourites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                });
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
