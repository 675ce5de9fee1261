/*
 * A general two-slot holder: the fixed kind tag records which constructor filled first and second,
 * and each method casts those slots to the types it needs, so a method must only be called on a
 * holder built for that use. The stored values include gradient colors with stop positions,
 * animations, resource lookups, a lazily built cache directory, a shared event logger, and paired
 * counters or maps. The methods turn stored document values into plain Java objects, find
 * transport backend factories in service metadata, send binder requests, apply window insets,
 * retry or drop failed trigger registrations, run ordered callbacks, and delete or send cached
 * crash reports. Only equals, hashCode, toString and accept branch on kind. The other methods rely
 * on the caller to pick a holder of the right kind.
 */
package app.core;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import helpers.ArgChecks;
import helpers.Checks;
import helpers.FactoryCache;
import helpers.Logging;
import helpers.SdkInit;
import helpers.TaskUtil;

import insets.InsetsCallback;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.c8_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import protoenums.EnumNames;

import logging.EventLogger;
import logging.LoggerOptions;
import logging.LoggerRegistry;

import docs.BlobData;
import docs.DocumentRef;
import docs.GeoLocation;
import docs.TimestampBehavior;
import docs.VectorData;

import proto.ArrayData;
import proto.ProtoValue;

import bytes.ByteOptions;

import measure.Flags;
import measure.LogArg;
import measure.MeasurementLogger;
import measure.MeasurementService;
import measure.MeasurementStorage;
import measure.RetryTask;
import measure.TriggerUri;

import model.DbId;
import model.DocKey;
import model.PathSegments;
import model.Paths;
import model.ValueTypes;

import in.pslotteryresults.lotterysambad.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import buffers.ByteSeq;
import buffers.ByteSink;

import tasks.PendingTask;
import tasks.SuccessStep;
import tasks.TaskResult;
import tasks.TaskSource;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsData;

import json.JsonEscapes;

import remote.RemoteCall;

import values.Require;
import values.ServerTimes;

import state.Tracker;

import ordinals.Ordinals;

import layout.Padding;

import time.TimeValue;

import components.Component;

import client.ApiClient;
import client.BaseClient;

import service.RequestData;
import service.ResultCallback;
import service.ServiceClient;
import service.StatusCallback;

import binder.ParcelUtil;
import binder.ProxyBase;

import guards.Guards;

import crash.CollectionArbiter;
import crash.CrashController;

import reports.ReportFiles;
import reports.ReportStore;

import callbacks.TaskStep;

import pairs.KeyValue;

import graphics.EdgeInsets;

import script.Scope;

import event.EventContext;

import encoding.EncoderConfig;

import motion.Segment;

import source.DataSource;

/**
 * Holder of two values whose meaning depends on {@link #kind}.
 */
public final class ValueHolder implements RemoteCall, InsetsListener, SuccessStep, Component {
    /**
     * Set once by the constructor. Only accept, equals, hashCode and toString read it; every other
     * method trusts the caller to have picked a holder of the right kind.
     */
    public final int kind;
    /**
     * Public and mutable. getVolleyCacheDir fills it lazily, and the constructors decide what type
     * it must hold.
     */
    public Object first;
    /**
     * Public and mutable as well. getBackendFactory swaps a null here for the backend map on its
     * first call.
     */
    public Object second;

    /**
     * Kind 5 is the key/value pair form that equals, hashCode and toString handle specially; both
     * slots start null.
     */
    public ValueHolder() {
        this.kind = 5;
    }

    /**
     * Only kinds 16, 26 and 29 get preallocated slots: two TreeMaps for 16 (the layout
     * runCallbacks iterates in ascending key order), two AtomicIntegers for 26 and two HashMaps
     * for 29. Any other kind leaves both slots null.
     */
    public ValueHolder(int kind) {
        this.kind = kind;
        if (kind != 16) {
            if (kind != 26) {
                if (kind == 29) {
                    this.first = new HashMap<>();
                    this.second = new HashMap<>();
                    return;
                }
                return;
            }
            this.first = new AtomicInteger();
            this.second = new AtomicInteger();
            return;
        }
        this.first = new TreeMap<>();
        this.second = new TreeMap<>();
    }

    /**
     * Two-stop gradient of kind 2: first holds the colors and second the matching stop positions,
     * 0 for the start color and 1 for the end color, kept as parallel arrays of equal length.
     */
    public ValueHolder(int startColor, int endColor) {
        this.kind = 2;
        this.first = new int[]{startColor, endColor};
        this.second = new float[]{0.0F, 1.0F};
    }

    /**
     * Same layout with a third stop placed midway, so the center color sits at position 0.5.
     */
    public ValueHolder(int startColor, int centerColor, int endColor) {
        this.kind = 2;
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Kind 4 holds exactly one animation object. An Animation goes in first and second stays null,
     * so a reader can tell which constructor was used by which slot is set.
     */
    public ValueHolder(Animation animation) {
        this.kind = 4;
        this.first = animation;
        this.second = null;
    }

    /**
     * The Animator form puts its object in second and leaves first null, the mirror of the
     * Animation constructor.
     */
    public ValueHolder(Animator animator) {
        this.kind = 4;
        this.first = null;
        this.second = animator;
    }

    /**
     * For kind 13, first holds the context's Resources and second holds the package name that owns
     * a known bundled string, so getStringResource can look up strings by name within that
     * package. Every other kind keeps the context in second with first null, which is the layout
     * getVolleyCacheDir expects.
     */
    public ValueHolder(Context context, int kind) {
        this.kind = kind;
        if (kind != 13) {
            this.second = context;
            this.first = null;
            return;
        }
        // The null check has to run before getResources is called on the context.
        ArgChecks.checkNotNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * variant is not read. The context goes in first and second stays null, the layout
     * getBackendFactory expects before it caches its map.
     */
    public ValueHolder(Context context, int kind, int variant) {
        this.kind = kind;
        this.second = null;
        this.first = context;
    }

    /**
     * Kind 1 keeps only the view; second stays null.
     */
    public ValueHolder(TextView textView) {
        this.kind = 1;
        this.first = textView;
    }

    /**
     * Kind 18 pairs the data source with a fresh Tracker, then runs SdkInit.ensureInitialized
     * after both slots are set.
     */
    public ValueHolder(DataSource source) {
        this.kind = 18;
        this.second = new Tracker();
        this.first = source;
        SdkInit.ensureInitialized();
    }

    /**
     * This generic constructor and the next differ only in argument order, (first, kind, second)
     * here and (second, first, kind) there, so swapping them silently swaps the slots.
     */
    public ValueHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ValueHolder(Object second, Object first, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a kind 2 gradient from boxed lists. positions must have at least as many elements as
     * colors, or get throws IndexOutOfBoundsException, and a null element throws
     * NullPointerException when it is unboxed. For example, colors [c1, c2] and positions [0f, 1f]
     * give int[]{c1, c2} and float[]{0f, 1f}.
     */
    public ValueHolder(ArrayList colors, ArrayList positions) {
        this.kind = 2;
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = (Integer) colors.get(i);
            ((float[]) this.second)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Kind 0 stores the encoder config in first and, in second, an EventLogger made by
     * LoggerRegistry's shared factory for the "common" options.
     */
    public ValueHolder(EncoderConfig config) {
        this.kind = 0;
        EventLogger logger;
        synchronized (LoggerRegistry.class) {
            // Validates the required logger properties before building the options.
            byte setFlags = 1 | 2;
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            LoggerOptions options = new LoggerOptions("common", true, 1);
            // Locking LoggerRegistry.class again while the outer block already holds it is
            // allowed, because Java monitors are reentrant.
            synchronized (LoggerRegistry.class) {
                // The factory is created on first use and then shared, so every kind 0 holder gets
                // its logger from the same FactoryCache.
                if (LoggerRegistry.factory == null) {
                    LoggerRegistry.factory = new FactoryCache(1);
                }
                logger = (EventLogger) LoggerRegistry.factory.create(options);
            }
        }
        this.first = config;
        this.second = logger;
    }

    /**
     * Kind 21 keeps the start segment in first and the end segment in second.
     */
    public ValueHolder(Segment start, Segment end) {
        this.kind = 21;
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }
        this.first = start;
        this.second = end;
    }

    /**
     * Produces kind 6: first holds a copy of the input array, so later changes to the caller's
     * array do not affect it, and second holds ByteOptions built from the encoded byte sequences,
     * one per string and in the same order.
     */
    public static ValueHolder ofEscapedStrings(String... raw) {
        try {
            ByteSeq[] encoded = new ByteSeq[raw.length];
            // One buffer is reused for every string; each pass reads back exactly what that pass
            // wrote.
            ByteSink buffer = new ByteSink();
            // Each string is written as a quoted, escaped JSON string; the opening quote is dropped.
            for (int index = 0; index < raw.length; index++) {
                String value = raw[index];
                String[] replacements = JsonEscapes.REPLACEMENT_CHARS;
                buffer.writeByte(34);
                int length = value.length();
                int last = 0;
                // Characters that need no change are not copied one at a time. last marks where
                // the pending unchanged run begins, and the run is flushed in a single writeRange
                // call just before each replacement. For example, if only the character at index 3
                // has a replacement, indexes 0 to 2 go out together, then the replacement, and
                // last becomes 4.
                for (int pos = 0; pos < length; pos++) {
                    char c = value.charAt(pos);
                    String replacement;
                    // ASCII characters are escaped only when REPLACEMENT_CHARS has an entry for
                    // them. Non-ASCII characters other than U+2028 and U+2029 are copied
                    // unchanged.
                    if (c < '\u0080') {
                        replacement = replacements[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (c != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    if (last < pos) {
                        buffer.writeRange(last, pos, value);
                    }
                    buffer.writeString(replacement);
                    last = pos + 1;
                }
                // Flushes whatever unchanged run is left after the last replacement, or the whole
                // string if nothing was replaced.
                if (last < length) {
                    buffer.writeRange(last, length, value);
                }
                buffer.writeByte(34);
                buffer.readByte();
                // After the opening quote has been read off, buffer.size bytes remain: the escaped
                // text plus the closing quote. For example, "hi" is stored as the bytes of hi
                // followed by a quote.
                encoded[index] = buffer.readBytes(buffer.size);
            }
            return new ValueHolder(raw.clone(), 6, ByteOptions.of(encoded));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns a stored value into its plain Java form by type order, recursing for arrays, maps and
     * pending server timestamps. second must hold the TimestampBehavior and first the
     * FirebaseFirestore instance used for references.
     */
    public final Object readValue(ProtoValue value) {
        switch (ValueTypes.typeOrder(value)) {
            case 0:
                return null;
            case 1:
                return value.getBooleanValue();
            case 2:
                // An integer-typed number becomes a Long; every other number becomes a Double.
                return Ordinals.same(value.getValueTypeCase(), ProtoValue.INTEGER_VALUE) ? (Object) Long.valueOf(value.getIntegerValue()) : Double.valueOf(value.getDoubleValue());
            case 3:
                Timestamp timestamp = value.getTimestampValue();
                return new TimeValue(timestamp.getSeconds(), timestamp.getNanos());
            case 4:
                // This depends on the declaration order of TimestampBehavior: ordinal 1 returns
                // the local write time, ordinal 2 decodes the value the field had before the
                // pending write (null if there was none), and any other ordinal returns null.
                // Reordering the enum constants changes the results.
                int ordinal = ((TimestampBehavior) this.second).ordinal();
                if (ordinal == 1) {
                    Timestamp localWrite = ServerTimes.localWriteTime(value);
                    return new TimeValue(localWrite.getSeconds(), localWrite.getNanos());
                }
                if (ordinal == 2) {
                    ProtoValue previous = ServerTimes.previousValue(value);
                    return previous != null ? readValue(previous) : null;
                }
                return null;
            case 5:
                return value.getStringValue();
            case 6:
                ByteString data = value.getBytesValue();
                Require.notNull(data, "Provided ByteString must not be null.");
                return new BlobData(data);
            case 7:
                PathSegments path = Paths.parse(value.getReferenceValue());
                // A reference name needs more than three segments in the form
                // projects/{project}/databases/{database}/.... For example,
                // projects/p1/databases/d1/documents/c/x yields project p1 and database d1.
                boolean valid = path.segments.size() > 3 && path.getSegment(0).equals("projects") && path.getSegment(2).equals("databases");
                Checks.checkState(valid, "Tried to parse an invalid resource name: %s", new Object[]{path});
                String projectId = path.getSegment(1);
                String databaseId = path.getSegment(3);
                DbId referenced = new DbId(projectId, databaseId);
                DocKey key = DocKey.fromName(value.getReferenceValue());
                DbId current = ((FirebaseFirestore) this.first).databaseId;
                // A reference into another database is only logged, as a warning; it is still
                // returned bound to the current instance, so it resolves against the current
                // database.
                if (!referenced.equals(current)) {
                    Object[] logArgs = {key.path, projectId, databaseId, current.projectId, current.databaseId};
                    Logging.log(2, "DocumentSnapshot", "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.", logArgs);
                }
                return new DocumentRef(key, (FirebaseFirestore) this.first);
            case 8:
                return new GeoLocation(value.getGeoPointValue().getLatitude(), value.getGeoPointValue().getLongitude());
            case 9:
                ArrayData array = value.getArrayValue();
                ArrayList<Object> list = new ArrayList<>(array.getValuesCount());
                for (ProtoValue element : array.getValuesList()) {
                    list.add(readValue(element));
                }
                return list;
            case 10:
                // Reads the array stored under the map field "value". If that field is missing,
                // get returns null and the chained call throws NullPointerException; each element
                // is read as a double.
                List<ProtoValue> vector = value.getMapValue().getFieldsMap().get("value").getArrayValue().getValuesList();
                double[] entries = new double[vector.size()];
                for (int i = 0; i < vector.size(); i++) {
                    entries[i] = vector.get(i).getDoubleValue();
                }
                return new VectorData(entries);
            case 11:
                Map<String, ProtoValue> fields = value.getMapValue().getFieldsMap();
                // Returns a HashMap, so the original field order is not kept; each field value is
                // decoded recursively.
                HashMap<String, Object> result = new HashMap<>();
                for (Map.Entry<String, ProtoValue> entry : fields.entrySet()) {
                    result.put(entry.getKey(), readValue(entry.getValue()));
                }
                return result;
            default:
                Checks.fail("Unknown value type: ".concat(EnumNames.valueTypeName(value.getValueTypeCase())));
                throw null;
        }
    }

    /**
     * second is filled once with a map from backend name to factory class name. The map is read
     * from TransportBackendDiscovery service metadata. If loading fails, an empty map is cached, so
     * the lookup is not retried.
     */
    public final CctBackendFactory getBackendFactory(String name) {
        if (this.second == null) {
            Context context = (Context) this.first;
            BaseBundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        bundle = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            Map backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap<String, String> found = new HashMap<>();
                // Only String metadata entries whose key starts with "backend:" count. Their value
                // is a comma-separated list of backend names, and each name maps to the class name
                // that follows the 8-character prefix. For example, key backend:a.b.Factory with
                // value "x, y" yields x→a.b.Factory and y→a.b.Factory.
                for (String metaKey : bundle.keySet()) {
                    Object metaValue = bundle.get(metaKey);
                    if ((metaValue instanceof String) && metaKey.startsWith("backend:")) {
                        // split with limit -1 keeps empty pieces, such as the one after a trailing
                        // comma; they are dropped once trimmed. If two keys list the same name,
                        // the one iterated last wins.
                        for (String part : ((String) metaValue).split(",", -1)) {
                            String trim = part.trim();
                            if (!trim.isEmpty()) {
                                found.put(trim, metaKey.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.second = backends;
        }
        // An unknown name, and any failure below, all return null, so callers cannot tell these
        // cases apart. The map is cached, but a new factory instance is created on every call.
        String className = (String) ((Map) this.second).get(name);
        if (className == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor on a subclass of CctBackendFactory. A
            // class that is not such a subclass makes asSubclass throw ClassCastException, which
            // none of the catch blocks below handles.
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
            return null;
        } catch (IllegalAccessException | InstantiationException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
            return null;
        } catch (NoSuchMethodException | InvocationTargetException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
            return null;
        }
    }

    /**
     * Kind 14 sends transaction 6 with a ResultCallback and a null binder. Every other kind sends
     * transaction 2 with a StatusCallback, the RequestData from second, and a null binder. In both
     * cases the result reaches the given TaskSource through the callback.
     */
    @Override
    public final void accept(ApiClient apiClient, Object result) {
        switch (this.kind) {
            case 14: {
                BaseClient client = (ServiceClient) apiClient;
                TaskSource source = (TaskSource) result;
                ResultCallback callback = new ResultCallback(source);
                ProxyBase proxy = client.getService();
                Guards.require(this.second);
                Parcel parcel = Parcel.obtain();
                // The interface token must be written first so the receiving side can check the
                // descriptor. The fields after it must follow the order in which the service reads
                // them.
                parcel.writeInterfaceToken(proxy.descriptor);
                ParcelUtil.writeBinder(parcel, callback);
                ParcelUtil.writeBinder(parcel, null);
                proxy.transact(parcel, 6);
                return;
            }
            default: {
                BaseClient client = (ServiceClient) apiClient;
                TaskSource source = (TaskSource) result;
                StatusCallback callback = new StatusCallback(source, 1);
                ProxyBase proxy = client.getService();
                RequestData request = (RequestData) this.second;
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(proxy.descriptor);
                ParcelUtil.writeBinder(parcel, callback);
                ParcelUtil.writeParcelable(parcel, request);
                ParcelUtil.writeBinder(parcel, null);
                proxy.transact(parcel, 2);
                return;
            }
        }
    }

    /**
     * Used with the (Context, kind) layout, where the context sits in second. Builds the "volley"
     * path under the cache directory once and then returns the same File. new File only builds a
     * path and does not create the directory.
     */
    public final File getVolleyCacheDir() {
        if (this.first == null) {
            this.first = new File(((Context) this.second).getCacheDir(), "volley");
        }
        return (File) this.first;
    }

    public final String getStringResource(String name) {
        String packageName = (String) this.second;
        int identifier = ((Resources) this.first).getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists in the package, and 0 is
        // never a valid resource id, so null means the name was not found.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.first).getString(identifier);
    }

    /**
     * For kind 5, this holder equals only a KeyValue whose two slots are equal to these by
     * Objects.equals, which also treats two nulls as equal. Every other kind falls back to
     * identity.
     */
    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 5:
                boolean matches = false;
                if (other instanceof KeyValue) {
                    KeyValue pair = (KeyValue) other;
                    if (Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second)) {
                        matches = true;
                    }
                }
                return matches;
            default:
                return super.equals(other);
        }
    }

    /**
     * For kind 5, the hash is the XOR of both slot hashes, with null counted as 0. For example,
     * first "a" and second null give "a".hashCode(). Swapping the two slots gives the same hash.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 5:
                Object firstValue = this.first;
                int hashCode = firstValue == null ? 0 : firstValue.hashCode();
                Object secondValue = this.second;
                return hashCode ^ (secondValue != null ? secondValue.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    /**
     * first holds the callback and second the view's original padding. A fresh copy goes to every
     * call, so the callback can adjust it without changing the stored values, and each inset pass
     * starts again from the original padding.
     */
    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        InsetsCallback callback = (InsetsCallback) this.first;
        Padding initial = (Padding) this.second;
        Padding padding = new Padding();
        padding.start = initial.start;
        padding.top = initial.top;
        padding.end = initial.end;
        padding.bottom = initial.bottom;
        return callback.onApplyInsets(view, insets, padding);
    }

    /**
     * first is the trigger URI and second the measurement service. The method must run on the
     * worker thread, and it clears triggerPending first. The error is then sorted into one of
     * three outcomes: 1 re-queues the URI right away, 2 re-queues it with a doubling retry delay,
     * and 3 drops it.
     */
    public final void onTriggerFailure(Throwable error) {
        ((MeasurementService) this.second).checkOnWorkerThread();
        ((MeasurementService) this.second).triggerPending = false;
        // With the classification flag off, every error takes outcome 2. With it on: a null
        // message gives 2; an IllegalStateException, a "garbage collected" message or a
        // ServiceUnavailableException gives 1; a SecurityException whose message does not end with
        // READ_DEVICE_CONFIG stays 3; any other error gives 2.
        boolean classify = ((MeasurementService) this.second).getConfig().isEnabled(null, Flags.TRIGGER_ERROR_CLASSIFICATION);
        int outcome = 3;
        if (classify) {
            MeasurementService service = (MeasurementService) this.second;
            String message = error.getMessage();
            // The flag is cleared before the new error is sorted, so a blocked-background state
            // left over from an earlier failure does not persist.
            service.backgroundBlocked = false;
            if (message == null) {
                outcome = 2;
            } else if (error instanceof IllegalStateException || message.contains("garbage collected") || error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                if (message.contains("Background")) {
                    service.backgroundBlocked = true;
                }
                outcome = 1;
            } else if (!(error instanceof SecurityException) || message.endsWith("READ_DEVICE_CONFIG")) {
                outcome = 2;
            }
        } else {
            outcome = 2;
        }
        // A retriable error resets the delay to 1 and re-queues the URI without scheduling a timer
        // here.
        if (outcome == 1) {
            MeasurementLogger logger = ((MeasurementService) this.second).getLogger();
            LogArg appId = MeasurementLogger.wrap(((MeasurementService) this.second).getIdentity().getAppId());
            LogArg cause = MeasurementLogger.wrap(error.toString());
            logger.warnLog.log(appId, cause, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
            ((MeasurementService) this.second).retryDelaySeconds = 1;
            ((MeasurementService) this.second).getPendingTriggers().add((TriggerUri) this.first);
            return;
        }
        if (outcome == 2) {
            ((MeasurementService) this.second).getPendingTriggers().add((TriggerUri) this.first);
            // Backoff: while the delay is at most MAX_RETRY_DELAY, a retry is scheduled after that
            // many seconds and the delay then doubles. For example, 1 gives 1000 ms and becomes 2,
            // then 2 gives 2000 ms and becomes 4. Once the delay passes the limit, it resets to 1
            // with no timer, and the URI stays queued.
            if (((MeasurementService) this.second).retryDelaySeconds <= (Integer) Flags.MAX_RETRY_DELAY.get(null)) {
                MeasurementLogger logger = ((MeasurementService) this.second).getLogger();
                LogArg appId = MeasurementLogger.wrap(((MeasurementService) this.second).getIdentity().getAppId());
                LogArg delay = MeasurementLogger.wrap(String.valueOf(((MeasurementService) this.second).retryDelaySeconds));
                LogArg cause = MeasurementLogger.wrap(error.toString());
                logger.warnLog.logFormatted("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, cause);
                MeasurementService service = (MeasurementService) this.second;
                // The retry task is created once and reused for later schedules.
                if (service.retryTask == null) {
                    service.retryTask = new RetryTask(service, service.scheduler, 1);
                }
                service.retryTask.schedule(service.retryDelaySeconds * 1000L);
                ((MeasurementService) this.second).retryDelaySeconds <<= 1;
                return;
            }
            ((MeasurementService) this.second).retryDelaySeconds = 1;
            MeasurementLogger logger = ((MeasurementService) this.second).getLogger();
            LogArg appId = MeasurementLogger.wrap(((MeasurementService) this.second).getIdentity().getAppId());
            LogArg cause = MeasurementLogger.wrap(error.toString());
            logger.warnLog.log(appId, cause, "registerTriggerAsync failed. May try later. App ID, throwable");
            return;
        }
        if (outcome != 3) {
            return;
        }
        // Dropping: the URI is not re-queued. Its source timestamp is saved, the delay resets to
        // 1, and the remaining pending triggers are processed.
        MeasurementLogger logger = ((MeasurementService) this.second).getLogger();
        LogArg appId = MeasurementLogger.wrap(((MeasurementService) this.second).getIdentity().getAppId());
        logger.errorLog.log(appId, error, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
        saveUriSources();
        ((MeasurementService) this.second).retryDelaySeconds = 1;
        ((MeasurementService) this.second).processPendingTriggers();
    }

    /**
     * Needs the kind 16 layout, with TreeMaps keyed by Integer in both slots, so callbacks run in
     * ascending key order. All callbacks in first run before any in second, and every callback
     * gets the same wrapper around the context.
     */
    public final void runCallbacks(Scope scope, EventContext context) {
        c8_2 wrapper = new c8_2(context);
        for (Integer key : (Set<Integer>) ((TreeMap) this.first).keySet()) {
            // The state is copied before each callback, so a rollback returns only to the state
            // before that one callback and keeps the effects of earlier ones.
            c_2 snapshot = context.current.clone();
            n_2 outcome = ((o_2) ((TreeMap) this.first).get(key)).a(scope, Collections.singletonList(wrapper));
            int code;
            if (outcome instanceof g_2) {
                code = a5_2.p(outcome.q());
            } else {
                code = -1;
            }
            // The event is rolled back to its snapshot for these results.
            if (code == 2 || code == -1) {
                context.current = snapshot;
            }
        }
        // Callbacks in second run after the whole first map. Their results never cause a rollback.
        for (Integer key : (Set<Integer>) ((TreeMap) this.second).keySet()) {
            n_2 outcome = ((o_2) ((TreeMap) this.second).get(key)).a(scope, Collections.singletonList(wrapper));
            if (outcome instanceof g_2) {
                a5_2.p(outcome.q());
            }
        }
    }

    /**
     * Records the trigger's source and timestamp in the storage's source map, replacing any
     * earlier timestamp for that source, then writes the whole map as two parallel arrays. For
     * example, {3:100} plus source 5 at 200 gives uriSources [3, 5] and uriTimestamps [100, 200].
     */
    public final void saveUriSources() {
        SparseArray sources = ((MeasurementService) this.second).getStorage().getUriSources();
        sources.put(((TriggerUri) this.first).source, ((TriggerUri) this.first).timestamp);
        MeasurementStorage storage = ((MeasurementService) this.second).getStorage();
        int[] keys = new int[sources.size()];
        long[] timestamps = new long[sources.size()];
        // keyAt and valueAt share an index, so keys[i] always pairs with timestamps[i]. Each value
        // must be a Long, or the cast fails.
        for (int i = 0; i < sources.size(); i++) {
            keys[i] = sources.keyAt(i);
            timestamps[i] = (Long) sources.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", keys);
        bundle.putLongArray("uriTimestamps", timestamps);
        storage.uriSourcesPref.set(bundle);
    }

    /**
     * first is the pending task and second the crash controller. A false result deletes every
     * cached report and completes at once with null. A true result releases the data collection
     * token and chains the next step on the worker executor. A null result throws when it is
     * unboxed.
     */
    @Override
    public final TaskResult then(Object result) {
        Boolean enabled = (Boolean) result;
        TaskResult task;
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
            }
            CrashController controller = (CrashController) this.second;
            // Report files are removed from four places: the matching files in the files
            // directory, then the reports, priority and native directories.
            for (File file : ReportFiles.asList(controller.fileStore.filesDir.listFiles(CrashController.REPORT_FILTER))) {
                file.delete();
            }
            ReportFiles files = ((CrashController) this.second).reportingCoordinator.store.files;
            ReportStore.deleteAll(ReportFiles.asList(files.reportsDir.listFiles()));
            ReportStore.deleteAll(ReportFiles.asList(files.priorityDir.listFiles()));
            ReportStore.deleteAll(ReportFiles.asList(files.nativeDir.listFiles()));
            ((CrashController) this.second).unsentReportsHandled.trySetResult(null);
            task = TaskUtil.forResult(null);
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
            }
            CollectionArbiter arbiter = ((CrashController) this.second).dataCollection;
            if (!enabled) {
                throw new IllegalStateException("An invalid data collection token was used.");
            }
            arbiter.tokenSource.trySetResult(null);
            // TaskStep(14, this) passes this holder to the next step, which runs only after the
            // pending task succeeds.
            task = ((PendingTask) this.first).onSuccessTask(((CrashController) this.second).executors.worker, new TaskStep(14, this));
        }
        return task;
    }

    /**
     * Kind 3 prints as bounds with lower and upper insets, and kind 5 as a pair; for example,
     * first "a" and second 1 give Pair{a 1}. Every other kind uses Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                return "Bounds{lower=" + ((EdgeInsets) this.first) + " upper=" + ((EdgeInsets) this.second) + "}";
            case 5:
                return "Pair{" + this.first + " " + this.second + "}";
            default:
                return super.toString();
        }
    }
}
