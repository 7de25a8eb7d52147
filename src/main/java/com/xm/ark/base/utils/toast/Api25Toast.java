package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    // Looks up the toast's TN field and the handler field inside it by reflection
    static {
        try {
            sField_TN = Toast.class.getDeclaredField(StringDecoder.decode(""));
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField(StringDecoder.decode(""));
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    /**
     * Replaces the handler of the toast's TN with a guarding wrapper around the original one.
     */
    public static void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new Api25ToastTnSafelyHandlerWarpper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
