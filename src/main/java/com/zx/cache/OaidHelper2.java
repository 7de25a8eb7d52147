/*
 * Picks one advertising-id source for the device maker and reads the id from it. A static
 * initializer upper-cases Build.MANUFACTURER, maps it to an index and stores the matching
 * IdSupplier2 in supplier, or null when nothing matches. Suppliers share one contract: isAvailable
 * checks that the vendor component is present, isSupported binds the service for bind-based
 * suppliers and returns true for the rest, and getId returns the id. Bind suppliers reach a remote
 * service through ServiceConnector and RemoteInterface with a raw Binder transaction; the others
 * query a content provider or call a vendor class through reflection. The bind and provider-query
 * families cache results in static fields shared by every subclass.
 */
package com.zx.cache;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OaidHelper2 {

    public static volatile OaidHelper2 instance;
    public static Context sharedContext;
    public static boolean initialized;
    /**
     * Fixed once when the class loads and never reassigned; it is null on any manufacturer outside
     * the twenty recognised names, so callers must check it before use.
     */
    public static final IdSupplier2 supplier;

    static {
        // Upper-casing first lets the comparisons below match the maker name whatever its case on
        // the device.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        // Match on the hash first, then confirm with the exact manufacturer name
        int index;
        // The hash only narrows the candidates; the equals check in each case rejects other names
        // that share the hash, so any mismatch ends up as index -1.
        switch (manufacturer.hashCode()) {
            case -2053026509:
                index = manufacturer.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case -1881642058:
                index = manufacturer.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -1712043046:
                index = manufacturer.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case -1706170181:
                index = manufacturer.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case -1134767290:
                index = manufacturer.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            case -602397472:
                index = manufacturer.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 89198:
                index = manufacturer.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 89200:
                index = manufacturer.equals(StringDecoder.decode("")) ? 7 : -1;
                break;
            case 2018896:
                index = manufacturer.equals(StringDecoder.decode("")) ? 8 : -1;
                break;
            case 2255112:
                index = manufacturer.equals(StringDecoder.decode("")) ? 9 : -1;
                break;
            case 2432928:
                index = manufacturer.equals(StringDecoder.decode("")) ? 10 : -1;
                break;
            case 2634924:
                index = manufacturer.equals(StringDecoder.decode("")) ? 11 : -1;
                break;
            case 68924490:
                index = manufacturer.equals(StringDecoder.decode("")) ? 12 : -1;
                break;
            case 73239724:
                index = manufacturer.equals(StringDecoder.decode("")) ? 13 : -1;
                break;
            case 74632627:
                index = manufacturer.equals(StringDecoder.decode("")) ? 14 : -1;
                break;
            case 77852109:
                index = manufacturer.equals(StringDecoder.decode("")) ? 15 : -1;
                break;
            case 630905871:
                index = manufacturer.equals(StringDecoder.decode("")) ? 16 : -1;
                break;
            case 1670208650:
                index = manufacturer.equals(StringDecoder.decode("")) ? 17 : -1;
                break;
            case 1972178256:
                index = manufacturer.equals(StringDecoder.decode("")) ? 18 : -1;
                break;
            case 2141820391:
                index = manufacturer.equals(StringDecoder.decode("")) ? 19 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several indexes share one supplier class, so different maker names can map to the same
        // way of reading the id.
        switch (index) {
            case 0:
            case 6:
            case 7:
            case 16:
                supplier = new BindSupplierDefault();
                break;
            case 1:
            case 5:
            case 10:
                supplier = new PackageSignatureSupplier();
                break;
            case 2:
                supplier = new LegacyBindSupplier();
                break;
            case 3:
            case 4:
            case 15:
                supplier = new ReflectSupplier();
                break;
            case 8:
                supplier = new Base64Supplier();
                break;
            case 9:
            case 11:
                supplier = new LegacyProviderSupplier();
                break;
            case 12:
            case 18:
            case 19:
                supplier = new PlainBindSupplier();
                break;
            case 13:
                supplier = new CursorSupplier();
                break;
            case 14:
                supplier = new ProviderSupplier();
                break;
            case 17:
                supplier = new SignatureSupplierV2();
                break;
            // Index -1 lands here, leaving supplier null.
            default:
                supplier = null;
                break;
        }
    }

    /**
     * Callers are expected to check isAvailable before getId: ReflectSupplier loads its class in
     * isAvailable, and bind suppliers need isSupported to have bound the service.
     */
    public interface IdSupplier2 {
        boolean isSupported(Context ctx);
        String getId(Context ctx);
        boolean isAvailable(Context ctx);
    }

    /**
     * Reads the id from the inherited content-provider query, but when that provider does not
     * resolve it also accepts a second provider that reports a status column.
     */
    public static class CursorSupplier extends ProviderQuerySupplier {
        public CursorSupplier() {
            super(StringDecoder.decode(""), "");
        }

        @Override
        public String getId(Context context) {
            // The field is set on every call before delegating, because the parent passes it as
            // the selection arguments of its query.
            this.projection = new String[]{StringDecoder.decode("")};
            return super.getId(context);
        }

        /**
         * The parent result is tried first; only when it is false does this query the second URI,
         * and a match against the expected status value decides the outcome.
         */
        @Override
        public boolean isAvailable(Context context) {
            if (!super.isAvailable(context)) {
                Uri uri = Uri.parse(StringDecoder.decode(""));
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // Only the selection-arguments slot is filled; projection, selection and sort
                    // order stay null.
                    Cursor cursor = resolver.query(uri, null, null, new String[]{StringDecoder.decode("")}, null);
                    if (cursor == null) {
                        return false;
                    }
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(StringDecoder.decode(""));
                    if (index >= 0) {
                        String str = cursor.getString(index);
                        if (TextUtils.isEmpty(str)) {
                            return false;
                        }
                        // Empty status text returns false above without setting checked, so that
                        // case is queried again on the next call.
                        available = StringDecoder.decode("").equals(str);
                    } else {
                        available = false;
                    }
                } catch (Throwable t) {
                    available = false;
                    return false;
                }
            } else {
                available = true;
            }
            // Marks the shared check as done, so the parent isAvailable later returns the stored
            // value without querying.
            checked = true;
            return available;
        }
    }

    /**
     * Loads a vendor class by name in isAvailable and calls its id method reflectively in getId,
     * so isAvailable must run first.
     */
    public static class ReflectSupplier implements IdSupplier2 {
        /**
         * Static, so the first non-empty id is shared by every instance and later calls skip the
         * reflective call.
         */
        public static String cachedId;
        public Class<?> implClass;

        public ReflectSupplier() {
            implClass = null;
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }

        @Override
        public String getId(Context context) {
            // Before isAvailable has set implClass, newInstance throws, the catch sets the cache
            // to null, and null is returned.
            if (TextUtils.isEmpty(cachedId)) {
                try {
                    Object instance = implClass.newInstance();
                    Method getOaid = implClass.getMethod(StringDecoder.decode(""), Context.class);
                    // String.valueOf turns a null return into the text "null", which is non-empty
                    // and therefore stays cached.
                    cachedId = String.valueOf(getOaid.invoke(instance, context));
                } catch (Throwable t) {
                    cachedId = null;
                }
            }
            return cachedId;
        }

        @Override
        @SuppressLint("PrivateApi")
        public boolean isAvailable(Context context) {
            try {
                // A successful lookup is kept in implClass; each call repeats the lookup and
                // overwrites it.
                implClass = Class.forName(StringDecoder.decode(""));
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }

    public static class BindSupplierDefault extends BindServiceSupplier {
        public BindSupplierDefault() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""));
        }
    }

    /**
     * Binds to a vendor service described by package, optional class, optional action and
     * interface descriptor, then reads the id through one Binder transaction; subclasses only
     * change the constructor strings, the version code and the extra transaction arguments.
     */
    public static class BindServiceSupplier implements IdSupplier2 {
        /**
         * A single latch with count 1 is shared by every instance: once the first connection
         * counts it down, later awaits return at once without waiting.
         */
        public static final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Static like the two flags below, so one cached id and one availability result serve all
         * bind-based suppliers.
         */
        public static String cachedId;
        public static boolean available;
        public static boolean checked;

        public final String className;
        public final String action;
        public final String interfaceDescriptor;
        public ServiceConnector connector;
        public final String packageName;

        public BindServiceSupplier(String packageName, String className, String action, String interfaceDescriptor) {
            this.packageName = packageName;
            this.className = className;
            this.action = action;
            this.interfaceDescriptor = interfaceDescriptor;
        }

        @Override
        public boolean isSupported(Context context) {
            if (context == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            // The connector is created once per supplier and reused, so a later bind returns early
            // once a remote is set.
            if (connector == null) {
                connector = new ServiceConnector(interfaceDescriptor, latch);
            }
            Intent intent = new Intent();
            // Without a class name the intent names only the package, and the platform picks the
            // service that matches the package and action.
            if (TextUtils.isEmpty(className)) {
                intent.setPackage(packageName);
            } else {
                intent.setComponent(new ComponentName(packageName, className));
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            // Blocks for up to one second while waiting for the connection; the result is what
            // bindService reported.
            return connector.bind(context, intent);
        }

        @Override
        public String getId(Context context) {
            // Needs a prior isSupported call: without it connector is null and getId returns the
            // cached value, possibly null.
            if (TextUtils.isEmpty(cachedId) && connector != null)  {
                RemoteInterface remote = connector.remote;
                if (remote != null) {
                    try {
                        cachedId = remote.invokeString(getPackageName(context), getSignature(context), getQueryKey(), getVersionCode());
                        if (!TextUtils.isEmpty(cachedId) && connector != null) {
                            // The service is unbound only after a non-empty id; a failed or empty
                            // reply keeps the binding so a later getId can retry.
                            context.unbindService(connector);
                        }
                    } catch (Throwable t) {
                    }
                }
            }

            return cachedId;
        }

        /**
         * Used as the Binder transaction code; the base sends 1, while SignatureSupplierV2 and
         * Base64Supplier send 2.
         */
        public int getVersionCode() {
            return 1;
        }

        public String getQueryKey() {
            return null;
        }

        public String getPackageName(Context context) {
            return null;
        }

        public String getSignature(Context context) {
            return null;
        }

        @Override
        public boolean isAvailable(Context context) {
            // The shared flag means the first bind supplier to run decides the answer for all of
            // them until the process restarts.
            if (checked) {
                return available;
            }
            if (context == null || TextUtils.isEmpty(packageName)) {
                available = false;
            } else {
                try {
                    // getPackageInfo throws when the package is not installed; the catch then
                    // returns false without setting checked, so the lookup repeats next time.
                    PackageInfo info = DeviceInfo.getPackageManager(context).getPackageInfo(packageName, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The result is not cached on this path
                        return info != null && info.getLongVersionCode() >= 1;
                    } else {
                        available = info != null && info.versionCode >= 1;
                    }
                } catch (Throwable t) {
                    // Any failure yields false and leaves available untouched.
                    return false;
                }
            }
            checked = true;
            return available;
        }
    }

    /**
     * Bridges the asynchronous bind callback to a synchronous call: bind waits on the latch until
     * onServiceConnected stores the binder, then wraps it.
     */
    public static class ServiceConnector implements ServiceConnection {
        public RemoteInterface remote;
        public CountDownLatch latch;
        public String descriptor;
        public IBinder binder;

        public ServiceConnector(String descriptor, CountDownLatch latch) {
            this.descriptor = descriptor;
            this.latch = latch;
        }

        public boolean bind(Context context, Intent intent) {
            if (remote != null) {
                return true;
            }
            try {
                // BIND_AUTO_CREATE starts the service if it is not running, so it can reply to the
                // connection.
                boolean bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                // The timed wait returns after one second even without a connection, and the
                // return value is ignored, so a slow service leaves binder null and remote null.
                latch.await(1, TimeUnit.SECONDS);
                if (binder == null) {
                    remote = null;
                } else {
                    // A non-null local interface means the service runs in this process and can be
                    // used directly; otherwise the binder is wrapped for cross-process
                    // transactions.
                    IInterface local = binder.queryLocalInterface(descriptor);
                    remote = local instanceof RemoteInterface
                            ? (RemoteInterface) local
                            : new RemoteInterface(binder, descriptor);
                }
                // This can be true while remote is still null, when the bind was accepted but the
                // connection did not arrive within the wait.
                return bound;
            } catch (Throwable t) {
                return false;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The binder is stored before the countdown so that the waiting bind call sees it
                // when it wakes.
                this.binder = service;
                latch.countDown();
            } catch (Throwable t) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing remote makes the next isSupported call bind again instead of returning
            // early.
            remote = null;
            binder = null;
        }
    }

    public static class LegacyBindSupplier extends BindServiceSupplier {
        public LegacyBindSupplier() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""));
        }
    }

    public static class LegacyProviderSupplier extends ProviderQuerySupplier {
        public LegacyProviderSupplier() {
            super(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Sends the calling app's package name, a hex digest of its first signing certificate and a
     * query key with the transaction, each cached in a field after the first lookup.
     */
    public static class PackageSignatureSupplier extends BindServiceSupplier {
        public String packageName2;
        public String signatureHash;

        public PackageSignatureSupplier() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public String getQueryKey() {
            return StringDecoder.decode("");
        }

        @Override
        public String getPackageName(Context ctx) {
            // The package name is looked up once and reused; getSignature fills the same field if
            // it runs first.
            if (TextUtils.isEmpty(packageName2)) {
                packageName2 = ctx.getPackageName();
            }
            return packageName2;
        }

        @SuppressLint("PackageManagerGetSignatures")
        @Override
        public String getSignature(Context ctx) {
            if (TextUtils.isEmpty(signatureHash)) {
                try {
                    if (TextUtils.isEmpty(packageName2)) {
                        packageName2 = ctx.getPackageName();
                    }
                    // Flag 64 is PackageManager.GET_SIGNATURES, needed for info.signatures to be
                    // filled in.
                    PackageInfo info = DeviceInfo.getPackageManager(ctx).getPackageInfo(packageName2, 64);
                    Signature[] sigs = info.signatures;
                    if (sigs != null && sigs.length > 0) {
                        byte[] certBytes = sigs[0].toByteArray();
                        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
                        byte[] hash = md.digest(certBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hash) {
                            // Setting bit 0x100 always gives three hex digits, and the substring
                            // keeps the last two, so a leading zero stays; for example byte 0x0A
                            // gives 0x10A, text "10a", and appends "0a".
                            String hex = Integer.toHexString(b & 0xFF | 0x100);
                            sb.append(hex.substring(1, 3));
                        }
                        signatureHash = sb.toString();
                    }
                } catch (Throwable ignored) {
                }
            }
            return signatureHash;
        }
    }

    public static class PlainBindSupplier extends BindServiceSupplier {
        public PlainBindSupplier() {
            super(StringDecoder.decode(""), null, StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Reads the id from a content provider given by authority and path, taking one string column
     * from the first row.
     */
    public static class ProviderQuerySupplier implements IdSupplier2 {
        /**
         * Static like available, so every subclass shares one cached id and one availability
         * result, while checked is per instance.
         */
        public static String cachedValue;
        public static boolean available;

        public String authority;
        public String path;
        /**
         * Per instance while available is static: a fresh instance checks again and overwrites the
         * shared result.
         */
        public boolean checked = false;
        public String[] projection;

        public ProviderQuerySupplier(String authority, String path) {
            this.authority = authority;
            this.path = path;
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }

        @Override
        public String getId(Context context) {
            if (TextUtils.isEmpty(cachedValue)) {
                // The URI is built as prefix, authority, separator and path in that order.
                Uri contentUri = Uri.parse(LogBuilder.create(StringDecoder.decode("")).append(authority)
                        .append(StringDecoder.decode("")).append(path).toString());
                Cursor cursor = null;
                try {
                    // The projection field fills the selection-arguments slot and is null unless a
                    // subclass sets it, as CursorSupplier does.
                    cursor = context.getContentResolver().query(contentUri, null, null, projection, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex(StringDecoder.decode(""));
                        // A missing column gives index -1 and getString throws; the catch then
                        // clears the cache and null is returned.
                        cachedValue = cursor.getString(index);
                    }
                } catch (Throwable t) {
                    cachedValue = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return cachedValue;
        }

        @Override
        public boolean isAvailable(Context context) {
            // A null context returns false below without recording the check.
            if (checked) {
                return available;
            }
            if (context == null) {
                return false;
            }
            try {
                PackageManager pm = DeviceInfo.getPackageManager(context);
                // The provider counts as available only when the package manager resolves its
                // authority; an unresolved authority is recorded as false.
                available = pm != null && pm.resolveContentProvider(authority, 0) != null;
            } catch (Throwable t) {
                available = false;
            }
            checked = true;
            return available;
        }
    }

    /**
     * Reads the id through a provider call method that returns a Bundle holding a status code and
     * the id; unlike the query family, its cache and flags are per instance.
     */
    public static class ProviderSupplier implements IdSupplier2 {
        public String cachedId;
        public boolean available;
        public boolean checked;

        public ProviderSupplier() {
            checked = false;
            cachedId = null;
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }

        @Override
        public String getId(Context context) {
            try {
                if (TextUtils.isEmpty(cachedId)) {
                    Uri uri = Uri.parse(StringDecoder.decode(""));
                    Bundle result = null;
                    // Below API 17 the call goes through ContentResolver directly; newer releases
                    // acquire a provider client and release it after the call.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ContentResolver resolver = context.getContentResolver();
                        result = resolver.call(uri, StringDecoder.decode(""), null, null);
                    } else {
                        ContentResolver resolver = context.getContentResolver();
                        // A null client means the provider does not resolve, leaving result null
                        // so the cached value is returned unchanged.
                        ContentProviderClient client = resolver.acquireContentProviderClient(uri);
                        if (client != null) {
                            result = client.call(StringDecoder.decode(""), null, null);
                            // From API 24 the client is closed through a method looked up by
                            // reflection, and earlier through release; a failure in either is
                            // ignored since the result is already in hand.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Class<?> clazz = Class.forName(StringDecoder.decode(""));
                                    Method closeMethod = clazz.getMethod(StringDecoder.decode(""));
                                    closeMethod.invoke(client);
                                } else {
                                    client.release();
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // A null bundle keeps any earlier cached id.
                    if (result == null) {
                        return cachedId;
                    }
                    // A status of 0 means the id is present in the result
                    if (result.getInt(StringDecoder.decode(""), -1) == 0) {
                        cachedId = result.getString(StringDecoder.decode(""));
                    }
                }
            } catch (Throwable t) {
                cachedId = null;
            }
            return cachedId;
        }

        @Override
        public boolean isAvailable(Context context) {
            if (checked) {
                return available;
            }
            if (context == null) {
                return false;
            }
            try {
                PackageManager pm = DeviceInfo.getPackageManager(context);
                available = pm != null && pm.resolveContentProvider(StringDecoder.decode(""), 0) != null;
            } catch (Throwable t) {
                available = false;
            }
            checked = true;
            return available;
        }
    }

    /**
     * Same bind-based flow as the base class, but with transaction code 2.
     */
    public static class SignatureSupplierV2 extends BindServiceSupplier {
        public SignatureSupplierV2() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""));
        }

        @Override
        public int getVersionCode() {
            return 2;
        }
    }

    /**
     * Its four constructor strings are stored Base64-encoded and decoded before use; it also sends
     * transaction code 2.
     */
    public static class Base64Supplier extends BindServiceSupplier {
        public Base64Supplier() {
            super(decodeBase64(StringDecoder.decode("")),
                    decodeBase64(StringDecoder.decode("")),
                    decodeBase64(StringDecoder.decode("")),
                    decodeBase64(StringDecoder.decode("")));
        }

        @Override
        public int getVersionCode() {
            return 2;
        }

        public static String decodeBase64(String base64) {
            // new String without a charset decodes the bytes with the platform default charset.
            return new String(Base64.decode(base64, Base64.DEFAULT));
        }
    }

    /**
     * Minimal Binder proxy that writes the interface token and optional strings, runs one
     * transaction and reads a string reply.
     */
    public static class RemoteInterface implements IInterface {
        public IBinder binder;
        public String descriptor;

        public RemoteInterface(IBinder binder, String descriptor) {
            this.binder = binder;
            this.descriptor = descriptor;
        }

        public String invokeString(String packageName, String signature, String queryKey, int versionCode) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must come first so the service can match the call to its interface
                // descriptor.
                data.writeInterfaceToken(descriptor);
                if (!TextUtils.isEmpty(packageName)) {
                    data.writeString(packageName);
                }
                if (!TextUtils.isEmpty(signature)) {
                    data.writeString(signature);
                }
                if (!TextUtils.isEmpty(queryKey)) {
                    data.writeString(queryKey);
                }

                // Empty or null arguments are left out, so the base bind supplier, whose three
                // arguments are null, sends only the token; the code passed here is the supplier
                // version, 1 or 2.
                binder.transact(versionCode, data, reply, 0);
                // Throws if the service wrote an exception into the reply, which sends control to
                // the catch and returns an empty string.
                reply.readException();
                return reply.readString();
            } catch (Throwable t) {
                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception ignored) {
                }
                // Returning an empty string instead of null makes getId cache an empty id, which
                // it treats as missing, so the binding stays up and a later call retries.
                return "";
            }
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
