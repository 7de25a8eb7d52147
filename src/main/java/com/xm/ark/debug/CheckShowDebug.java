/*
 * Runs a debug configuration check against an activity when constructed, then, on request, builds
 * a debug-tools panel of four copyable text items. Three of the items turn DebugConfigItem results
 * from the shared DebugCheckManager into newline-separated lines. The fourth shows a default value
 * from the standard package's StringDecoder. Each item reads the manager inside its defaultValue
 * callback, not when the panel is built, so it shows whatever the manager holds when that callback
 * runs.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.debug.check.DebugCheckManager;
import com.xm.ark.debug.check.DebugConfigItem;
import com.xm.ark.debugtools.DebugToolsBuilder;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

class CheckShowDebug {
    /**
     * One manager per instance, created when the field is initialised so that the constructor can
     * run the check on it and the four item callbacks can later reach it through
     * CheckShowDebug.this.
     */
    private final DebugCheckManager config = DebugCheckManager.create();

    public CheckShowDebug(Activity activity) {
        // The check runs once, at construction; showDebugPanel only reads the manager and never
        // runs it again.
        config.check(activity);
    }

    /**
     * Builds four items and adds them to a new DebugModel in this order: results, SDK app id, the
     * MIN_VALUE-coded group, then every other coded result. The model is then handed to the
     * DebugToolsBuilder singleton.
     */
    void showDebugPanel(){
        DebugModelItem resultsItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                // Each result becomes one line that begins with a newline. A named item is written
                // as name, decoded separator, suffix; an unnamed one is written as its suffix
                // alone.
                for (DebugConfigItem item : CheckShowDebug.this.config.getResults()) {
                    if (TextUtils.isEmpty(item.name)) {
                        stringBuilder.append('\n').append(item.suffix);
                    } else {
                        stringBuilder.append('\n').append(item.name).append(StringDecoder.decode("")).append(item.suffix);
                    }
                }
                // Trimming drops the leading newline of the first entry. Example: the results
                // (name a, suffix x) and (empty name, suffix y) build newline, a, separator, x,
                // newline, y; after trimming, the text starts with a. An empty result list gives
                // an empty string.
                String s = stringBuilder.toString().trim();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return s;
            }
        });

        DebugModelItem sdkAppId = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                String title = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return title;
            }

            @Override
            public String defaultValue() {
                // Unlike the other three items, this value comes from the standard package's
                // StringDecoder default and not from the check results.
                String aDefault = com.xm.ark.standard.StringDecoder.getDefault();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return aDefault;
            }
        });
        DebugModelItem baidu = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                // Coded results are split by their code. This item keeps only entries whose code
                // equals Integer.MIN_VALUE, and the next item takes all the others, so each coded
                // result appears in exactly one of the two.
                for (DebugConfigItem item : CheckShowDebug.this.config.getCodedResults()) {
                    if (item.code == Integer.MIN_VALUE) {
                        if (TextUtils.isEmpty(item.name)) {
                            stringBuilder.append('\n').append(item.suffix);
                        } else {
                            stringBuilder.append('\n').append(item.name).append(StringDecoder.decode("")).append(item.suffix);
                        }
                    }
                }
                String s = stringBuilder.toString().trim();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return s;
            }
        });
        DebugModelItem other = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (DebugConfigItem item : CheckShowDebug.this.config.getCodedResults()) {
                    // This is the complement of the filter above: any code other than
                    // Integer.MIN_VALUE lands here, including zero and negative codes.
                    if (item.code != Integer.MIN_VALUE) {
                        if (TextUtils.isEmpty(item.name)) {
                            stringBuilder.append('\n').append(item.suffix);
                        } else {
                            stringBuilder.append('\n').append(item.name).append(StringDecoder.decode("")).append(item.suffix);
                        }
                    }
                }
                String s = stringBuilder.toString().trim();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return s;
            }
        });

        // The items are chained onto the model in a fixed order. Both the model and the tools
        // builder use the application context from Utils, not the activity passed to the
        // constructor.
        DebugModel debugModel =
                DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode("")).appendItem(resultsItem).appendItem(sdkAppId).appendItem(baidu).appendItem(other);
        DebugToolsBuilder.getInstance(Utils.getApp()).setModel(debugModel).build();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
