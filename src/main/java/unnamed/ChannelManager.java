/*
 * Resolves the app's channel name and numeric channel id, caching each in a static field after the
 * first lookup. Each getter first returns its cached value. In debug builds it then prefers
 * ChannelInfo, and otherwise asks ApkChannelReader. Only if that yields nothing does it scan the
 * installed APK's zip entries for a name with a known prefix and take the text after the first
 * separator. When every source is empty, the channel falls back to defaultChannel and the id to a
 * decoded constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telravik.tool.router.ServiceRouter;
import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.xm.ark.channel.library.ApkChannelReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道管理
 *
 */

public class ChannelManager {
    private static final String logTag =  StringDecoder.decode("");
    private static final String channelKey =  StringDecoder.decode("");
    private static final String channelFileName = StringDecoder.decode("");
    private static String channelIdValue;
    private static String channelValue;
    /**
     * Fallback channel, read once at class load from the router's network service, so loading this
     * class calls ServiceRouter.getInstance().
     */
    private static String defaultChannel = ServiceRouter.getInstance().getNetworkService().getLoginService();
    private static int cachedChannelId = -1;
    private static String channelIdEntry;
    private static String channelEntryName;
    
    public static int getChannelId(Context context) {
        // The cached text comes from the first non-debug lookup; Integer.parseInt throws
        // NumberFormatException if it is not a decimal int.
        if(!TextUtils.isEmpty(channelIdValue)){
            return Integer.parseInt(channelIdValue);
        }
        if (BuildConfigUtils.isDebugEnabled()) {
            String debugChannel = ChannelInfo.getChannelId();
            if (!TextUtils.isEmpty(debugChannel)) {
                LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode("") + debugChannel);
                // A debug value is returned without being cached, so every call reads ChannelInfo
                // again.
                return Integer.parseInt(debugChannel);
            }
        }
        channelIdValue = ApkChannelReader.read(context, StringDecoder.decode(""));
        LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode("") + channelIdValue);
        if (TextUtils.isEmpty(channelIdValue)) {
            if (channelIdEntry == null) {
                scanApkForChannel(context);
            }
            if (channelIdEntry != null) {
                String[] strings = channelIdEntry.split(StringDecoder.decode(""), 2);
                if (strings.length >= 2) {
                    channelIdValue = strings[1];
                }
            }
            if (TextUtils.isEmpty(channelIdValue)) {
                channelIdValue = StringDecoder.decode("");
            }
            LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode("") + channelValue);
        }
        return Integer.parseInt(channelIdValue);
    }
    public static String getChannel(Context context) {
        if(!TextUtils.isEmpty(channelValue)){
            return channelValue;
        }
        if (BuildConfigUtils.isDebugEnabled()) {
            String debugChannel = ChannelInfo.getChannel();
            if (!TextUtils.isEmpty(debugChannel)) {
                LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode("") + debugChannel);
                return debugChannel;
            }
        }
        channelValue = ApkChannelReader.readChannel(context);
        LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode("") + channelValue);
        if (TextUtils.isEmpty(channelValue)) {
            if (channelEntryName == null) {
                scanApkForChannel(context);
            }
            // Limit 2 splits only at the first separator, so later separators stay inside
            // strings[1]; an empty entry name gives a one-element array and leads to the default
            // below.
            String[] strings = channelEntryName.split(StringDecoder.decode(""), 2);
            if (strings.length >= 2) {
                channelValue = strings[1];
            }
            if (TextUtils.isEmpty(channelValue)) {
                channelValue = defaultChannel;
            }
            LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode("") + channelValue);
        }
        return channelValue;
    }
    /**
     * Opens the installed APK at sourceDir as a zip and checks every entry name against the
     * decoded prefix; each match overwrites the last, so the final match in zip order wins.
     */
    private static synchronized void scanApkForChannel(Context context){
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryName = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(entryName)) {
                    channelEntryName = name;
                }
            }
            
        } catch(IOException e){
            e.printStackTrace();
        } finally{
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // An empty name, set when nothing matched or the zip could not be read, stops
            // getChannel from scanning again and makes its split yield one element.
            if (channelEntryName == null) {
                channelEntryName =  "";
               
            }
        }
    }
}
