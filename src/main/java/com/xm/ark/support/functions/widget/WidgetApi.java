/*
 * Sets up the widget feature for the host app and decides whether to show a dialog guiding the
 * user to add the widget. prepare must be called first: it installs the view generator, stores
 * state, and on Android O or newer may fetch a remote JSON config that updates WidgetSpUtil flags.
 * checkAndShowGuideConfirmDialog then either runs the guide check at once or queues it in
 * pendingAction until the config result arrives. The static state and pendingAction fields are the
 * shared link between these calls. showGuideIfNeeded shows the dialog or reports a skip through
 * the callback, based on stored flags.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;

import org.json.JSONObject;

public class WidgetApi {

    public interface CheckCallback extends DialogInterface.OnDismissListener {
        /**
         * 不需要展示了
         */
        void onSkipShow();
    }

    /**
     * Once prepare has run, a state of PREPARING or PREPARED_FINISHED means the guide check must
     * wait; only PREPARED_ON_GOING lets it run at once.
     */
    private static final int PREPARING = 0;
    private static final int PREPARED_FINISHED = 1;
    private static final int PREPARED_ON_GOING = 2;
    /**
     * Starts at -1 so that a guide check made before prepare fails loudly instead of waiting
     * forever.
     */
    private static int state = -1;
    /**
     * Holds one queued guide check; a second call before the config result arrives replaces the
     * first, so only the latest callback is served.
     */
    private static Runnable pendingAction;

    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, CheckCallback callback) {
        checkAndShowGuideConfirmDialog(context, fragmentManager, callback, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Below Android O the guide is never offered and the callback hears onSkipShow at once.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, CheckCallback callback, @Nullable WidgetGuideDialog.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.warn(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
            for (int i = 0; i < 10; i++) {

            }
            return;
        }
        switch (state) {
            // prepare was never called.
            case -1:
                throw new IllegalStateException(StringDecoder.decode(""));
            case PREPARED_ON_GOING:
                showGuideIfNeeded(context, fragmentManager, callback, builder);
                break;
            // PREPARING and PREPARED_FINISHED both land here; handleConfigResult later runs the
            // queued action on the UI thread.
            default:
                // 预加载尚未完成，等待结果返回后再执行
                pendingAction = () -> {
                    showGuideIfNeeded(context, fragmentManager, callback, builder);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                };
                break;
        }
        String s = Build.BRAND;
        if (s.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 进行预加载
     */
    public static void prepare(Context context, IWidgetViewGenerator generator) {
        // Set before the generator is installed so that a guide check made during this call waits
        // instead of running.
        state = PREPARING;
        setWidgetViewGenerator(generator);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The config is fetched only when the guide has not been shown today; otherwise the
            // stored flags are used and checks may run at once.
            if (!WidgetSpUtil.getInstance(context).isGuideShownToday()) {
                // Stays in this waiting state until either network callback calls
                // handleConfigResult, which moves it to PREPARED_ON_GOING.
                state = PREPARED_FINISHED;
                Logger.debug(NewAppWidget.TAG, StringDecoder.decode(""));
                WidgetNetController controller = new WidgetNetController(context);
                // Both outcomes go through handleConfigResult, so a failed request still releases
                // any queued guide check.
                controller.requestJson(
                        response -> {
                            handleConfigResult(context, true, response, null);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        },
                        e -> {
                            handleConfigResult(context, false, null, e);
                            for (int i = 0; i < 10; i++) {

                            }
                        }
                );
            } else {
                Logger.debug(NewAppWidget.TAG, StringDecoder.decode(""));
                state = PREPARED_ON_GOING;
            }
        } else {
            Logger.warn(NewAppWidget.TAG, StringDecoder.decode(""));
            // Marked ready at once, though checkAndShowGuideConfirmDialog skips the guide on these
            // versions before reading state.
            state = PREPARED_ON_GOING;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 处理configs拉取结果
     */
    private static void handleConfigResult(Context context,
                                           boolean fromNet,
                                           JSONObject json,
                                           VolleyError e) {
        // On success json is non-null and e is null; on failure it is the reverse, so each branch
        // touches only its own argument.
        if (fromNet) {
            WidgetSpUtil util = WidgetSpUtil.getInstance(context);
            // Saved on every successful fetch, before the JSON is read.
            util.saveDismissDate();

            Logger.debug(NewAppWidget.TAG, StringDecoder.decode("") + json);
            // optBoolean returns false for a missing or non-boolean key, so a config lacking a
            // flag turns off that checkbox state and guide flag.
            boolean checkBoxChecked = json.optBoolean(StringDecoder.decode(""));
            boolean showGuide = json.optBoolean(StringDecoder.decode(""));
            util.setCheckBoxState(checkBoxChecked);
            if (showGuide) util.setGuideShown(); else util.resetGuideShown();
        } else {
            e.printStackTrace();
        }
        // Set on both success and failure so that later checks run at once.
        state = PREPARED_ON_GOING;
        if (pendingAction != null) {
            // The queued check builds a dialog, so it is run on the UI thread; the slot is cleared
            // only after it has run.
            ThreadUtils.runInUIThread(() -> {
                pendingAction.run();
                pendingAction = null;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 设置空白小部件的点击跳转目标
     *
     * @param clazz 若传入为null，则不做修改
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> clazz) {
        // A null class leaves the current click target in place.
        if (clazz != null) {
            EmptyWidget.setClickTarget(context, clazz);
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 自定义Widget样式
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator widgetViewGenerator) {
        // A null generator changes nothing, so any earlier listener and EmptyWidget callback stay
        // in effect; otherwise it drives both NewAppWidget, through an adapter forwarding each
        // callback, and EmptyWidget.
        if (widgetViewGenerator != null) {
            //1.更新小部件Class
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    RemoteViews view = widgetViewGenerator.generateWidgetView(context);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return view;
                }

                @Override
                public void onEnable(Context context, int num) {
                    widgetViewGenerator.onEnable(context, num);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onDisable(Context context, int num) {
                    widgetViewGenerator.onDisable(context, num);
                    for (int i = 0; i < 10; i++) {

                    }
                }

                @Override
                public void onUpdate(Context context,
                                     AppWidgetManager appWidgetManager,
                                     int[] appWidgetIds, int num) {
                    widgetViewGenerator.onUpdate(context, appWidgetManager, appWidgetIds, num);
                    if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onReceive(Context context, Intent intent, int num) {
                    widgetViewGenerator.onReceive(context, intent, num);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            //2.更新免费小部件Class
            EmptyWidget.setWidgetCallback(widgetViewGenerator);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reads four stored flags; the dialog is shown only when no widget was added, the guide flag
     * is set, the widget is not pinned and no check was recorded today.
     */
    private static void showGuideIfNeeded(Context context, FragmentManager fragmentManager, CheckCallback callback, WidgetGuideDialog.Builder builder) {
        WidgetSpUtil util = WidgetSpUtil.getInstance(context);
        boolean widgetAdded = util.isWidgetAdded();
        boolean guideShown = util.shouldShowGuide();
        boolean widgetPinned = util.isWidgetPinned();
        boolean checkedToday = util.isCheckedToday();
        // If this test fails, at least one of the four conditions below is true, so every call
        // either shows the dialog or calls onSkipShow on a non-null callback.
        if (!widgetAdded && guideShown && !widgetPinned && !checkedToday) {
            WidgetGuideDialog.show(fragmentManager, builder, callback);
            StatisticsManager.getInstance(context)
                    .recordEventPair(StringDecoder.decode(""), StringDecoder.decode(""));
            // Records the display date after showing the dialog.
            util.saveShowDate();
        } else if (widgetAdded) {
            Logger.debug(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (!guideShown) {
            Logger.debug(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (widgetPinned) {
            Logger.debug(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (checkedToday) {
            Logger.debug(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
