/*
 * Shows a guide dialog that invites the user to add the app's home-screen widget. The static show
 * method creates the dialog, stores its display data and dismiss callback, and hands it to the
 * fragment manager; onViewCreated then copies that data into the inflated layout. The main button
 * records an event, requests the widget shortcut and closes the dialog, while the close icon only
 * closes it. Every dismissal passes through onDismiss, which saves a flag when the checkbox is
 * ticked and then forwards the event to the caller's listener.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;

public class WidgetGuideDialog extends BaseDialog {
    /**
     * Display data set by show before the dialog is shown and read in onViewCreated; never null
     * for dialogs created through show.
     */
    private DialogBean bean;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Kept as a field so onDismiss can read the tick state after the user closes the dialog.
     */
    private CheckBox checkBox;

    public static void show(FragmentManager fm,
                            Builder builder,
                            WidgetApi.CheckCallback listener) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        // A null builder gives an empty bean whose getters return null and 0, so every text and
        // the image keep their layout defaults.
        dialog.bean = builder == null ? new DialogBean() : builder.build();
        dialog.dismissListener = listener;
        dialog.show(fm, WidgetGuideDialog.class.getSimpleName());
    }

    /**
     * Null or empty values are skipped, leaving whatever text the layout defines.
     */
    private void setTextIfNotEmpty(String value, TextView view) {
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        View view = inflater.inflate(R.layout.dialog_widget_guide, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.content_view).setClickable(true);
        int imgRes = bean.getImgRes();
        // Only a positive resource id replaces the layout image; the default 0 leaves it
        // unchanged.
        if (imgRes > 0) {
            ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(imgRes);
        }
        checkBox = view.findViewById(R.id.checkbox);
        TextView btnView = view.findViewById(R.id.tv_btn);

        setTextIfNotEmpty(bean.getTitle(), view.findViewById(R.id.tv_title));
        setTextIfNotEmpty(bean.getDesc(), view.findViewById(R.id.tv_desc));
        setTextIfNotEmpty(bean.getBtnText(), btnView);
        setTextIfNotEmpty(bean.getCheckBoxText(), checkBox);

        btnView.setOnClickListener(this::onRootClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }


    /**
     * Runs after either button and after any other dismissal; a ticked checkbox persists the flag
     * before the listener receives the same DialogInterface.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.log(NewAppWidget.TAG, StringDecoder.decode(""));
        if (checkBox.isChecked()) {
            Logger.log(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).setGuideShown();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Records an event pair, asks to add the widget shortcut using the view's context, dismisses,
     * and only then reports the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onRootClick(View view){
        StatisticsManager.getInstance(getContext()).recordEventPair(StringDecoder.decode(""),StringDecoder.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(view.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Fluent builder: each setter stores one value and returns this; unset strings stay null and
     * imgRes stays 0.
     */
    public static final class Builder {
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;
        private int imgRes;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCheckBoxText(String text) {
            this.checkBoxText = text;
            return this;
        }

        public Builder setBtnText(String text) {
            this.btnText = text;
            return this;
        }

        /**
         * Copies the builder's current values into a new bean, so later setter calls do not change
         * it.
         */
        public DialogBean build() {
            return new DialogBean(this);
        }
    }

    /**
     * Read-only holder of the dialog's texts and image id; both constructors are private, so
     * outside code gets one only from Builder.build.
     */
    public static class DialogBean {

        private String title;
        private String desc;
        private String btnText;
        private int imgRes = 0;
        private String checkBoxText;

        private DialogBean(){ }

        private DialogBean(Builder builder) {
            this.imgRes = builder.imgRes;
            this.title = builder.title;
            this.desc = builder.desc;
            this.btnText = builder.btnText;
            this.checkBoxText = builder.checkBoxText;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }
    }
}
