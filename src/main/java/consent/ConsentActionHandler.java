/*
 * A single class whose instances hold an int kind and four untyped slots (primary to quaternary),
 * with each constructor filling the slots in its own layout and each method casting the slots back
 * to the types that layout supplies. The action method applies "write" and "clear" commands to
 * SharedPreferences and can mirror consent values into Firebase Analytics through reflection,
 * while handleServerResponse turns a server reply into status codes, storage writes and queued
 * actions. Other methods keep fragment lists, wrap action-mode callbacks, set ViewPager2 page
 * accessibility actions, build an emoji lookup from metadata, sort a dependency graph and print a
 * JWS header and payload. A method called on an instance built with a different layout fails with
 * a ClassCastException at its first cast.
 */
package consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.w_2;
import androidx.emoji2.text.z_2;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.t0_2;
import androidx.fragment.app.y0_2;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.consent_sdk.b0_2;
import com.google.android.gms.internal.consent_sdk.c0_2;
import com.google.android.gms.internal.consent_sdk.d3_2;
import com.google.android.gms.internal.consent_sdk.e0_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.j7;
import com.google.android.gms.internal.consent_sdk.k0_2;
import com.google.android.gms.internal.consent_sdk.k7;
import com.google.android.gms.internal.consent_sdk.l0_2;
import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.q_2;
import com.google.android.gms.internal.consent_sdk.r1_2;
import com.google.android.gms.internal.consent_sdk.r_2;
import com.google.android.gms.internal.consent_sdk.v0_2;
import com.google.android.gms.internal.consent_sdk.x3_2;
import com.google.android.gms.internal.consent_sdk.x_2;
import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;
import com.google.api.client.util.i_2;

import json.JsonData;

import menu.MortgageViews;
import menu.FolderPickListener;
import menu.MenuItemWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import accessibility.AccessibilityActionItem;
import actions.ActionModeBase;
import actions.ActionModeWrapper;
import app.window.FlatTable;
import app.window.ViewSupport;
import collection.SmallLongMap;
import collection.SmallMap;
import collection.SmallSet;
import db.InsertAdapter;
import db.QueryStatement;
import fonts.MetadataList;
import pager.PageAction;
import pools.InstancePool;
import runnables.ActionRunnable;
import ads.client.AdsService;
import signal.OnCancelListener;
import support.MenuItemHandle;
import tasks.TaskExecutor;
import util.PackageManagerWrappers;
import util.ParcelWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which methods apply depends on which constructor built the instance, since every slot is typed
 * Object and each method casts it on use.
 */
public class ConsentActionHandler implements OnCancelListener, k7, k0_2 {

    /**
     * Singleton filled by getInstance; other constructors never set it.
     */
    public static ConsentActionHandler instance;
    /**
     * Selects the behaviour of c() and toString(), which switch on it; each dedicated constructor
     * assigns a fixed value, for example 9 for the work database layout and 12 for the JWS layout.
     */
    public final int kind;

    /**
     * Sets only the kind and leaves all four slots null; the boolean argument is never read.
     */
    public ConsentActionHandler(int kind, boolean unused) {
        this.kind = kind;
    }
    /**
     * The four slots hold different objects per kind, so a maintainer must check the building
     * constructor before changing any cast that reads them.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Lazily builds the shared instance with four trackers that each get the application context
     * and the listener; being synchronized, concurrent first calls still create exactly one
     * instance.
     */
    public static synchronized ConsentActionHandler getInstance(
            Context context, TaskExecutor eventListener) {
        if (instance == null) {
            // This local deliberately has the same name as the static field, so the object is
            // fully filled before the assignment below publishes it.
            ConsentActionHandler instance = new ConsentActionHandler(0, false);
            Context appContext = context.getApplicationContext();
            instance.primary = new StateTracker(appContext, eventListener);
            instance.secondary = new StatusTracker(appContext, eventListener);
            instance.tertiary = new ConditionTracker(appContext, eventListener);
            instance.quaternary = new BackupNameListener(appContext, eventListener);

            // Publishes only after all four slots are set, so no caller can see a half-built
            // singleton.
            ConsentActionHandler.instance = instance;
        }
        return instance;
    }

    /**
     * Handles a named action and returns true when the name is "write" or "clear" (even if nothing
     * could be written) and false for any other name, so callers can tell recognised actions from
     * unknown ones.
     */
    @Override
    public boolean a(String actionName, JSONObject args) {
        // This layout expects primary to be an Application, secondary an h_2 whose b field is a
        // SharedPreferences and c a string set, and tertiary an x3_2.
        com.google.android.gms.internal.consent_sdk.h_2 storageHandler =
                (com.google.android.gms.internal.consent_sdk.h_2) this.secondary;
        Application app = (Application) this.primary;
        switch (actionName) {
            case "write": {
                // A fresh g0_2 per call, so the editor map and the tracked values start empty each
                // time and nothing carries over between calls.
                g0_2 dataStoreHandler = new g0_2(app);
                HashMap editors = dataStoreHandler.c;
                HashMap writtenValues = dataStoreHandler.a;
                Iterator<String> it = args.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = args.opt(key);
                    Log.d("UserMessagingPlatform", "Writing to storage: [" + key + "] " + value);
                    Context storageContext = dataStoreHandler.b;
                    // Maps the JSON key to a storage location whose h field is the preferences
                    // file name and i the key inside it; a null location makes the key fall
                    // through to the failure log below.
                    p_2 location = l0_2.a(storageContext, key);
                    if (location != null) {
                        String prefKey = (String) location.i;
                        String prefsName = (String) location.h;
                        // Keeps one editor per preferences file, so several keys bound for the
                        // same file are committed together in one commit.
                        if (!editors.containsKey(prefsName)) {
                            editors.put(prefsName, storageContext.getSharedPreferences(prefsName, 0).edit());
                        }
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) editors.get(prefsName);
                        // Only integers are copied into writtenValues, and only when the key is in
                        // g0_2.d, which is why later code can read those values as Integer.
                        if (value instanceof Integer) {
                            Integer intValue = (Integer) value;
                            editor.putInt(prefKey, intValue);
                            if (g0_2.d.contains(prefKey)) {
                                writtenValues.put(prefKey, intValue);
                            }
                            // Each key that was stored is added to the h_2 string set, which is
                            // persisted under "written_values" after the loop.
                            storageHandler.c.add(key);
                            continue;
                        }
                        if (value instanceof Long) {
                            editor.putLong(prefKey, (Long) value);
                            storageHandler.c.add(key);
                            continue;
                        }
                        // SharedPreferences has no double type, so doubles are narrowed to float
                        // and may lose precision.
                        if (value instanceof Double) {
                            editor.putFloat(prefKey, ((Double) value).floatValue());
                            storageHandler.c.add(key);
                            continue;
                        }
                        if (value instanceof Float) {
                            editor.putFloat(prefKey, (Float) value);
                            storageHandler.c.add(key);
                            continue;
                        }
                        if (value instanceof Boolean) {
                            editor.putBoolean(prefKey, (Boolean) value);
                            storageHandler.c.add(key);
                            continue;
                        }
                        if (value instanceof String) {
                            editor.putString(prefKey, (String) value);
                            storageHandler.c.add(key);
                            continue;
                        }
                    }
                    // Reached when the location is null or the value is none of the six handled
                    // types, for example a nested JSONObject, JSONArray or JSON null.
                    Log.d("UserMessagingPlatform", "Failed writing key: " + key);
                }
                // Persist writes in storage
                storageHandler.b.edit().putStringSet("written_values", storageHandler.c).commit();
                // The written-key set has already been committed above, so it is saved before the
                // actual values; commit() writes synchronously.
                for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) editors.values()) {
                    editor.commit();
                }
                // The mirror step runs only when more than one tracked integer was written in this
                // call; a single tracked key, for example IABTCF_gdprApplies alone, skips it.
                if (writtenValues.size() > 1) {
                    // Mirror the written consent-mode values into Firebase Analytics, if it is present.
                    x3_2 firebaseHandler = (x3_2) this.tertiary;
                    com.google.android.gms.internal.consent_sdk.e firebaseState = firebaseHandler.a;
                    AtomicReference available = firebaseState.g;
                    AtomicReference metadata = firebaseState.f;
                    AtomicReference consentTypeValueOf = firebaseState.e;
                    AtomicReference consentStatusValueOf = firebaseState.d;
                    AtomicReference setConsent = firebaseState.c;
                    AtomicReference analytics = firebaseState.b;
                    boolean firebaseAvailable;
                    // The availability flag lives in the shared tertiary object, so the reflection
                    // lookup below runs once and later calls reuse its cached true or false.
                    if (available.get() != null) {
                        firebaseAvailable = (Boolean) available.get();
                    } else {
                        // A null context records Firebase as unavailable for good, without trying
                        // the class lookup.
                        Context firebaseContext = firebaseState.a;
                        if (firebaseContext != null) {
                            try {
                                // Resolves getInstance, setConsent and the valueOf methods of both
                                // consent enums; if any of them is missing, the catch marks
                                // Firebase unavailable, and any references already set stay unused
                                // because the flag is false.
                                Class<?> firebaseClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
                                analytics.set(firebaseClass.getDeclaredMethod("getInstance", Context.class)
                                        .invoke(null, firebaseContext));
                                setConsent.set(firebaseClass.getDeclaredMethod("setConsent", Map.class));
                                Class<?> consentStatusClass = Class.forName(
                                        "com.google.firebase.analytics.FirebaseAnalytics$ConsentStatus");
                                Class<?> consentTypeClass = Class.forName(
                                        "com.google.firebase.analytics.FirebaseAnalytics$ConsentType");
                                Method statusValueOf = consentStatusClass.getDeclaredMethod("valueOf", String.class);
                                Method typeValueOf = consentTypeClass.getDeclaredMethod("valueOf", String.class);
                                consentStatusValueOf.set(statusValueOf);
                                consentTypeValueOf.set(typeValueOf);
                                // Set only after every lookup has succeeded, so a true flag means
                                // all four references are filled.
                                available.set(Boolean.TRUE);
                                firebaseAvailable = true;
                            } catch (Exception e) {
                                Log.w("UserMessagingPlatform", "No Firebase class found. ", e);
                                available.set(Boolean.FALSE);
                                firebaseAvailable = false;
                            }
                        } else {
                            available.set(Boolean.FALSE);
                            firebaseAvailable = false;
                        }
                    }
                    if (firebaseAvailable) {
                        Context appContext = firebaseHandler.b;
                        // Manifest metadata is also cached; if the lookup fails it stays null and
                        // is tried again on the next call.
                        if (metadata.get() == null) {
                            try {
                                o_2 packageManager = PackageManagerWrappers.get(appContext);
                                String packageName = appContext.getPackageName();
                                metadata.set(packageManager.a.getPackageManager()
                                        .getApplicationInfo(packageName, 128).metaData);
                            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                                Log.w("UserMessagingPlatform", "Failed to get metadata. ", e);
                            }
                        }
                        // Read once for the eu_consent_policy rule below; it is null when that key
                        // was not written in this call.
                        Integer gdprApplies = (Integer) writtenValues.get("IABTCF_gdprApplies");
                        HashMap<String, String> consentStatuses = new HashMap<>();
                        // IABTCF_gdprApplies only feeds the policy rule, and keys outside the four
                        // purpose keys are skipped by the default branch of the switch.
                        for (String key : (Set<String>) writtenValues.keySet()) {
                            if (key.equals("IABTCF_gdprApplies")) {
                                continue;
                            }
                            String metadataKey;
                            String consentType;
                            // Each purpose key pairs a manifest metadata name, used only for
                            // status 5, with a Firebase consent type name.
                            switch (key) {
                                case "UMP_CoMoAdPersonalizationPurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_ad_personalization_signals";
                                    consentType = "AD_PERSONALIZATION";
                                    break;
                                case "UMP_CoMoAnalyticsStoragePurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_analytics_storage";
                                    consentType = "ANALYTICS_STORAGE";
                                    break;
                                case "UMP_CoMoAdStoragePurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_ad_storage";
                                    consentType = "AD_STORAGE";
                                    break;
                                case "UMP_CoMoAdUserDataPurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_ad_user_data";
                                    consentType = "AD_USER_DATA";
                                    break;
                                default:
                                    continue;
                            }
                            // Status 1 means GRANTED, 2 means DENIED and 5 means the manifest
                            // default; -1 and 4 leave the type unset without a warning, and any
                            // other value logs a warning.
                            int status = (Integer) writtenValues.get(key);
                            if (status == 1) {
                                consentStatuses.put(consentType, "GRANTED");
                            } else if (status == 2) {
                                consentStatuses.put(consentType, "DENIED");
                            } else if (status == 5) {
                                // Fall back to the default declared in the app's manifest metadata.
                                Object defaultValue = null;
                                // Only a Boolean or String manifest value counts; any other type
                                // is treated as missing.
                                if (metadata.get() != null) {
                                    Object stored = ((Bundle) metadata.get()).get(metadataKey);
                                    if (stored instanceof Boolean || stored instanceof String) {
                                        defaultValue = stored;
                                    }
                                }
                                if (defaultValue == null) {
                                    Log.w("UserMessagingPlatform", "No default metadata");
                                } else if (defaultValue instanceof Boolean) {
                                    // For example, a manifest value of true for the ad storage
                                    // default with status 5 sets AD_STORAGE to GRANTED.
                                    consentStatuses.put(consentType, (Boolean) defaultValue ? "GRANTED" : "DENIED");
                                } else if (defaultValue instanceof String && defaultValue.equals("eu_consent_policy")
                                        && (consentType.equals("AD_PERSONALIZATION") || consentType.equals("AD_USER_DATA"))
                                        && gdprApplies != null) {
                                    // The policy string applies only to AD_PERSONALIZATION and
                                    // AD_USER_DATA: gdprApplies 1 gives DENIED and any other value
                                    // gives GRANTED, while a missing gdprApplies or another type
                                    // falls to the warning.
                                    consentStatuses.put(consentType, gdprApplies.intValue() == 1 ? "DENIED" : "GRANTED");
                                } else {
                                    Log.w("UserMessagingPlatform",
                                            "Failed to get the default eu_consent_policy value.");
                                }
                            } else if (status != -1 && status != 4) {
                                Log.w("UserMessagingPlatform", "Invalid CoMo consent status: " + status);
                            }
                        }
                        Log.d("UserMessagingPlatform", "Update Firebase: " + consentStatuses.toString());
                        // Converts the string pairs into Firebase enum constants through the
                        // cached valueOf methods.
                        HashMap firebaseConsent = new HashMap<>();
                        for (String consentType : consentStatuses.keySet()) {
                            try {
                                // A failed conversion drops only that one consent type; the rest
                                // still reach setConsent.
                                firebaseConsent.put((Enum) ((Method) consentTypeValueOf.get()).invoke(null, consentType),
                                        (Enum) ((Method) consentStatusValueOf.get()).invoke(null,
                                                consentStatuses.get(consentType)));
                            } catch (Exception e) {
                                Log.w("UserMessagingPlatform", "Failed to invoke the Firebase static method.", e);
                            }
                        }
                        // setConsent is skipped when no type could be converted, so Firebase is
                        // never called with an empty map.
                        if (setConsent.get() != null && !firebaseConsent.isEmpty()) {
                            try {
                                ((Method) setConsent.get()).invoke(analytics.get(), firebaseConsent);
                            } catch (Exception e) {
                                Log.w("UserMessagingPlatform", "Failed to invoke Firebase method. ", e);
                            }
                        }
                    }
                    // Emptied after mirroring, so the tracked values of this call are never
                    // applied twice.
                    writtenValues.clear();
                }
                return true;
            }
            // Removes keys named in the "keys" array of the arguments; a missing or empty array is
            // logged and still reported as handled.
            case "clear": {
                JSONArray clearing = args.optJSONArray("keys");
                if (clearing == null || clearing.length() == 0) {
                    Log.d("UserMessagingPlatform", "Action[clear]: wrong args."
                            + args.toString());
                    return true;
                }

                // A set collapses duplicate names, and empty strings, including non-string array
                // entries that optString turns into "", are skipped with their index logged.
                HashSet<String> keysToClear = new HashSet<>();
                int argsLength = clearing.length();
                for (int i = 0; i < argsLength; i++) {
                    String clearKey = clearing.optString(i);
                    if (TextUtils.isEmpty(clearKey)) {
                        Log.d("UserMessagingPlatform",
                                "Action[clear]: empty key at index: " + i);
                        continue;
                    }
                    keysToClear.add(clearKey);
                }
                g0_2 dataStoreHandler = new g0_2(app);
                HashMap editors = dataStoreHandler.c;
                // Uses the same key-to-location mapping as "write", so a key clears from the same
                // preferences file it was written to; unmapped keys are logged and skipped.
                for (String key : keysToClear) {
                    p_2 location = l0_2.a(app, key);
                    if (location == null) {
                        Log.d("UserMessagingPlatform", "clearKeys: unable to process key: " + key);
                        continue;
                    }
                    String prefsName = (String) location.h;
                    if (!editors.containsKey(prefsName)) {
                        editors.put(prefsName, dataStoreHandler.b.getSharedPreferences(prefsName, 0).edit());
                    }
                    ((SharedPreferences.Editor) editors.get(prefsName)).remove((String) location.i);
                }
                // One commit per touched preferences file; unlike "write", the written_values set
                // is not updated here.
                for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) editors.values()) {
                    editor.commit();
                }
                return true;
            }
            // Unrecognised action names return false so the caller can offer the action to another
            // handler.
            default:
                return false;
        }
    }

    /**
     * Returns the quaternary slot as an Executor; the object stored there must implement Executor
     * or this cast throws.
     */
    @Override public Executor b() {
        return (Executor)this.quaternary;
    }

    /**
     * Kind 4 yields a new kind 8 handler through copyHandler; any other kind builds a d3_2 from
     * the c() results of the four slots, which must then be j7 or x_2 providers.
     */
    @Override
    public Object c() {
        switch (kind) {
            case 4:
                return copyHandler();
            default:
                return new d3_2(
                        (com.google.android.gms.internal.consent_sdk.h_2) ((j7) this.primary).c(),
                        ((x_2) this.secondary).c(),
                        (q_2) ((j7) this.tertiary).c(),
                        (e0_2) ((j7) this.quaternary).c());
        }
    }

    /**
     * Fragment layout: primary is the added-fragment list and secondary a map from each fragment's
     * l field to its t0_2 manager.
     */
    public void addFragment(androidx.fragment.app.x_2 fragment) {
        // The duplicate check happens outside the lock, so only the add itself is synchronized;
        // adding the same fragment twice throws.
        if (((ArrayList)this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        } else {
            synchronized((ArrayList)this.primary) {
                ((ArrayList)this.primary).add(fragment);
            }

            // The r flag is set only after the fragment is in the list.
            fragment.r = true;
        }
    }

    /**
     * Depth-first topological sort over the adjacency map in secondary: a key is appended to
     * result only after all the keys it lists. For example, A→[B] and B→[C] give C, B, A.
     */
    public void sortDependencies(Object key, ArrayList result, HashSet sorted) {
        // Keys already in result are skipped, so a key reached by two paths, such as A→[B, C] with
        // both B and C→[D], appears only once.
        if (!result.contains(key)) {
            // The set holds the keys on the current recursion path; meeting one again, as in A→[B]
            // and B→[A], means a cycle.
            if (sorted.contains(key)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            } else {
                sorted.add(key);
                ArrayList arrayList = (ArrayList)((SmallMap) this.secondary).get(key);
                if (arrayList != null) {
                    int path = 0;

                    for(int nodeCount = arrayList.size(); path < nodeCount; ++path) {
                        this.sortDependencies(arrayList.get(path), result, sorted);
                    }
                }

                // The key leaves the path set before it is appended, so later branches may reach
                // it again and are stopped by the result check instead.
                sorted.remove(key);
                result.add(key);
            }
        }
    }

    /**
     * Registers a manager under its fragment's l field unless a non-null manager is already there;
     * a key whose value was nulled by removal can be filled again.
     */
    public void addActiveFragment(t0_2 fragmentStateManager) {
        androidx.fragment.app.x_2 fragment = fragmentStateManager.c;
        String who = fragment.l;
        if (((HashMap) secondary).get(who) != null) {
            return;
        }

        HashMap activeFragments = ((HashMap) secondary);
        activeFragments.put(fragment.l, fragmentStateManager);
        if (o0_2.G(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }

    }

    /**
     * Nulls the map entry instead of deleting it, so the key stays and getFragmentsList reports a
     * null in its place.
     */
    public void removeActiveFragment(t0_2 fragmentStateManager) {
        androidx.fragment.app.x_2 fragment = fragmentStateManager.c;
        // When the fragment's H flag is set, the q0_2 in quaternary is told first; this layout
        // must therefore have quaternary assigned before such a removal.
        if (fragment.H) {
            ((q0_2)this.quaternary).d(fragment);
        }

        // The log runs only if a manager was actually present, so removing an unknown or already
        // removed fragment is silent.
        t0_2 removed = (t0_2)((HashMap) secondary).put(fragment.l, null);
        if (removed != null && o0_2.G(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }

    }


    /**
     * Animation-cancel layout: primary is the animated View, secondary its parent ViewGroup,
     * tertiary an f_2 and quaternary the y0_2 used in the log.
     */
    @Override
    public void onCancel() {
        View view = (View) this.primary;
        ViewGroup container = (ViewGroup) this.secondary;
        // The animation is cleared before endViewTransition so the container can finish removing
        // the view without a running animation.
        view.clearAnimation();
        container.endViewTransition(view);
        ((androidx.fragment.app.f_2) this.tertiary).d();
        // The f_2 is notified before this optional verbose log.
        if (o0_2.G(2)) {
            Log.v("FragmentManager", "Animation from operation " + (y0_2) this.quaternary + " has been cancelled.");
        }

    }

    /**
     * Each click wraps the item in a new MenuItemWrapper, while the action mode wrapper is reused
     * through the cache below.
     */
    public boolean onActionItemClicked(ActionModeBase callback, MenuItem item) {
        return ((ActionMode.Callback)this.primary).onActionItemClicked(getActionModeWrapper(callback), new MenuItemWrapper((Context) this.secondary, (MenuItemHandle)item));
    }

    /**
     * Action-mode layout: primary is the platform callback, secondary the Context, tertiary the
     * wrapper list and quaternary the menu cache.
     */
    public ActionModeWrapper getActionModeWrapper(ActionModeBase wrappedCallback) {
        ArrayList wrappers = (ArrayList) this.tertiary;

        int size = wrappers.size();
        for(int index = 0; index < size; ++index) {
            ActionModeWrapper wrapper = (ActionModeWrapper)wrappers.get(index);
            // Matches by identity, so each wrapped mode gets exactly one wrapper; the search is
            // linear in the number of wrappers.
            if (wrapper != null && wrapper.wrappedMode == wrappedCallback) {
                return wrapper;
            }
        }

        // Wrappers are only ever added, so the list grows with every distinct mode seen.
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.secondary, wrappedCallback);
        wrappers.add(newWrapper);
        return newWrapper;
    }

    /**
     * Returns null both for an unknown id and for a fragment whose entry was nulled by
     * removeActiveFragment.
     */
    public androidx.fragment.app.x_2 findFragmentById(String fragmentId) {
        t0_2 fragmentStateManager = (t0_2) ((HashMap) this.secondary).get(fragmentId);
        return fragmentStateManager != null ? fragmentStateManager.c : null;
    }

    /**
     * Reuses the same wrapper for a given mode and the same wrapped menu for a given menu across
     * calls.
     */
    public boolean onCreateActionMode(ActionModeBase callback, Menu menu) {
        ActionMode.Callback actionModeCallback = (ActionMode.Callback)this.primary;
        ActionModeWrapper wrapper = getActionModeWrapper(callback);
        SmallMap menuWrappers = (SmallMap)this.quaternary;
        Menu menuWrapper = (Menu)menuWrappers.get(menu);
        // The first time a menu is seen, a wrapper is created and stored in the SmallMap keyed by
        // the original menu.
        if (menuWrapper == null) {
            menuWrapper = new MortgageViews((Context) this.secondary, (FolderPickListener) menu);
            menuWrappers.put(menu, menuWrapper);
        }
        return actionModeCallback.onCreateActionMode(wrapper, menuWrapper);
    }

    /**
     * Searches each active fragment and, when its l field differs, the same structure inside that
     * fragment's child manager (A.c), so the lookup covers nested fragments at any depth.
     */
    public androidx.fragment.app.x_2 findActiveFragment(String who) {
        for (t0_2 fragmentStateManager : (Collection<t0_2>) ((HashMap) secondary).values()) {
            if (fragmentStateManager != null) {
                androidx.fragment.app.x_2 fragment = fragmentStateManager.c;
                // Returns the first match in map iteration order; null entries left by removal are
                // skipped.
                if (!who.equals(fragment.l)) {
                    fragment = fragment.A.c.findActiveFragment(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy, so callers may iterate while fragments are added; the empty case returns the
     * shared immutable empty list instead.
     */
    public List getAddedFragments() {
        // This emptiness check is made outside the lock.
        if (((ArrayList) primary).isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            synchronized((ArrayList)this.primary) {
                return new ArrayList((ArrayList)this.primary);
            }
        }
    }

    /**
     * Keeps one slot per key, including null for removed fragments, so its size equals the number
     * of keys ever registered and not yet replaced.
     */
    public ArrayList getFragmentsList() {
        ArrayList result = new ArrayList();
        for (t0_2 fragmentStateManager : (Collection<t0_2>) ((HashMap) secondary).values()) {
            if (fragmentStateManager != null) {
                result.add(fragmentStateManager.c);
            } else {
                result.add(null);
            }
        }
        return result;
    }


    /**
     * Unlike getFragmentsList, this returns the managers themselves and drops nulled entries.
     */
    public ArrayList getActiveFragments() {
        ArrayList result = new ArrayList();
        for (t0_2 fragmentStateManager : (Collection<t0_2>) ((HashMap) secondary).values()) {
            if (fragmentStateManager != null) {
                result.add(fragmentStateManager);
            }
        }
        return result;
    }

    /**
     * ViewPager2 layout: quaternary is the pager, primary the action that moves forward and
     * secondary the action that moves back.
     */
    public void updateAccessibilityActions() {
        PageAction accessibilityProvider = (PageAction)this.secondary;
        androidx.fragment.app.l_2 accessibilityDelegate = (androidx.fragment.app.l_2)this.primary;
        ViewPager2 viewPager = (ViewPager2) quaternary;
        // All four page actions are removed first, each followed by a state notification, so a
        // pager with no adapter, no items or y unset ends with none.
        ViewSupport.removeAction(viewPager, android.R.id.accessibilityActionPageLeft);
        ViewSupport.notifyStateChanged(viewPager, 0);
        ViewSupport.removeAction(viewPager, android.R.id.accessibilityActionPageRight);
        ViewSupport.notifyStateChanged(viewPager, 0);
        ViewSupport.removeAction(viewPager, android.R.id.accessibilityActionPageUp);
        ViewSupport.notifyStateChanged(viewPager, 0);
        ViewSupport.removeAction(viewPager, android.R.id.accessibilityActionPageDown);
        ViewSupport.notifyStateChanged(viewPager, 0);
        // Actions are offered only when an adapter exists, it reports a non-zero count and the
        // pager's y flag is set.
        if (viewPager.getAdapter() != null) {
            int adapterCount = viewPager.getAdapter().a();
            // Orientation 0 is horizontal, handled with left and right actions; every other
            // orientation uses up and down.
            if (adapterCount != 0 && viewPager.y) {
                if (viewPager.getOrientation() == 0) {
                    // When n.C() returns 1 the left and right ids are swapped, so "next" maps to
                    // page left in that direction.
                    boolean hasRtl = viewPager.n.C() == 1;
                    int nextId = hasRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
                    int prevId = hasRtl ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
                    // k is the current item. For example, with 3 items k = 0 offers only forward,
                    // k = 2 only back and k = 1 both.
                    if (viewPager.k < adapterCount - 1) {
                        ViewSupport.replaceAction(viewPager, new AccessibilityActionItem((Object)null, nextId), accessibilityDelegate);
                    }

                    // Back uses the secondary action while forward uses the primary one.
                    if (viewPager.k > 0) {
                        ViewSupport.replaceAction(viewPager, new AccessibilityActionItem((Object)null, prevId), accessibilityProvider);
                    }
                } else {
                    // Vertical pagers map forward to page down and back to page up, with the same
                    // bounds as the horizontal case.
                    if (viewPager.k < adapterCount - 1) {
                        ViewSupport.replaceAction(viewPager, new AccessibilityActionItem((Object)null, android.R.id.accessibilityActionPageDown), accessibilityDelegate);
                    }

                    if (viewPager.k > 0) {
                        ViewSupport.replaceAction(viewPager, new AccessibilityActionItem((Object)null, android.R.id.accessibilityActionPageUp), accessibilityProvider);
                    }
                }

            }
        }
    }




    /**
     * Builds empty containers for kind 13 and kind 15, the latter matching the graph used by
     * sortDependencies; every other kind gets the fragment layout with quaternary left null.
     */
    public ConsentActionHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                SmallSet firstSet = new SmallSet(0);
                this.primary = firstSet;
                SparseArray sparseArray = new SparseArray();
                this.secondary = sparseArray;
                SmallLongMap longMap = new SmallLongMap();
                this.tertiary = longMap;
                SmallSet secondSet = new SmallSet(0);
                this.quaternary = secondSet;
                break;
            case 15:
                // Kind 15 also gets an InstancePool of size 10 together with the graph, a list and
                // a set.
                InstancePool pool = new InstancePool(10);
                this.primary = pool;
                SmallMap graph = new SmallMap(0);
                this.secondary = graph;
                ArrayList list = new ArrayList();
                this.tertiary = list;
                HashSet set = new HashSet();
                this.quaternary = set;
                break;
            default:
                // The default branch fills the fragment layout: an added list in primary and maps
                // in secondary and tertiary.
                ArrayList addedList = new ArrayList();
                this.primary = addedList;
                this.secondary = new HashMap();
                this.tertiary = new HashMap();
        }
    }

    /**
     * Kind 1: builds an emoji lookup from flat-buffer metadata, with primary the metadata list,
     * quaternary the typeface and tertiary a root w_2 node created with 1024.
     */
    public ConsentActionHandler(Typeface typeface, MetadataList metadataList) {
        kind = 1;
        int listOffset;
        int vectorPosition;
        int vectorStart;
        int emojiCount;
        this.quaternary = typeface;
        this.primary = metadataList;
        this.tertiary = new w_2(1024);
        // The length of the vector at field offset 6 is found by following the field's relative
        // offset and reading its int length prefix; an absent field gives 0 entries.
        listOffset = metadataList.offset(6);
        if (listOffset != 0) {
            vectorPosition = listOffset + metadataList.position;
            vectorStart = vectorPosition + ((ByteBuffer)metadataList.buffer).getInt(vectorPosition);
            emojiCount = ((ByteBuffer)metadataList.buffer).getInt(vectorStart);
        } else {
            emojiCount = 0;
        }

        // Two chars per entry, room for a surrogate pair at index * 2 for each entry.
        this.secondary = new char[emojiCount * 2];
        int emojiCharCount;
        listOffset = metadataList.offset(6);
        if (listOffset != 0) {
            vectorPosition = listOffset + metadataList.position;
            vectorStart = vectorPosition + ((ByteBuffer)metadataList.buffer).getInt(vectorPosition);
            emojiCharCount = ((ByteBuffer)metadataList.buffer).getInt(vectorStart);
        } else {
            emojiCharCount = 0;
        }

        // The count is read again with the same steps as above, so it matches the array size.
        for(int index = 0; index < emojiCharCount; ++index) {
            z_2 metadata = new z_2(this, index);
            FlatTable table = metadata.b();
            listOffset = table.offset(4);
            int codePoint;
            if (listOffset != 0) {
                vectorStart = listOffset + table.position;
                codePoint = ((ByteBuffer)table.buffer).getInt(vectorStart);
            } else {
                codePoint = 0;
            }

            // Character.toChars writes one char for a Basic Multilingual Plane code point and two
            // for a supplementary one, leaving the second slot unset in the first case.
            Character.toChars(codePoint, (char[])this.secondary, index * 2);
            table = metadata.b();
            // The entry's code point sequence length comes from the vector at field offset 16,
            // read in the same way.
            listOffset = table.offset(16);
            int codepointsLength;
            if (listOffset != 0) {
                vectorPosition = listOffset + table.position;
                vectorStart = vectorPosition + ((ByteBuffer)table.buffer).getInt(vectorPosition);
                codepointsLength = ((ByteBuffer)table.buffer).getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }

            // The check is given the condition that the length is positive.
            ParcelWriter.check("invalid metadata codepoint length", codepointsLength > 0);
            w_2 rootNode = (w_2)this.tertiary;
            table = metadata.b();
            listOffset = table.offset(16);
            if (listOffset != 0) {
                vectorPosition = listOffset + table.position;
                vectorStart = vectorPosition + ((ByteBuffer)table.buffer).getInt(vectorPosition);
                codepointsLength = ((ByteBuffer)table.buffer).getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }

            // The length is read a third time and the entry is passed to the root node with the
            // inclusive range 0 to length - 1.
            rootNode.a(metadata, 0, codepointsLength - 1);
        }

    }

    /**
     * Stores the four objects as given; copyHandler uses it to build kind 8 handlers, whose layout
     * handleServerResponse expects.
     */
    public ConsentActionHandler(Object primary, Object secondary, Object tertiary, Object quaternary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * Kind 9: the database in primary, an InsertAdapter created with 4 in secondary, and
     * QueryStatement objects created with 1 and 2 in tertiary and quaternary.
     */
    public ConsentActionHandler(WorkDatabase_Impl database) {
        this.kind = 9;
        this.primary = database;
        this.secondary = (new InsertAdapter(database, 4));
        this.tertiary = (new QueryStatement(database, 1));
        this.quaternary = (new QueryStatement(database, 2));
    }

    /**
     * Kind 10: fills the action-mode layout with an empty wrapper list and an empty menu cache.
     */
    public ConsentActionHandler(Context context, ActionMode.Callback callback) {
        this.kind = 10;
        this.secondary = (Object)context;
        this.primary = callback;
        ArrayList thisList = new ArrayList();
        this.tertiary = thisList;
        SmallMap thisMap = new SmallMap(0);
        this.quaternary = thisMap;
    }

    /**
     * Kind 11: the data object's class is kept as a one-element type list and passed to i_2.b with
     * true, and the log builder is kept as given.
     */
    public ConsentActionHandler(JsonData genericJson, StringBuilder logBuilder) {
        this.kind = 11;
        Class dataClass = genericJson.getClass();
        List<Type> types = Arrays.asList(new Type[]{dataClass});
        this.quaternary = types;
        Object classInfo = i_2.b(dataClass, true);
        this.tertiary = classInfo;
        this.secondary = (Object)logBuilder;
        this.primary = new AdsService(genericJson);
    }

    /**
     * Kind 12: holds a JWS header, payload, signature bytes and signed data; the header may be
     * null.
     */
    public ConsentActionHandler(JsonWebSignature.Header header, JsonWebToken.Payload payload, byte[] signature, byte[] signedData) {
        this.kind = 12;
        this.primary = header;
        // Each getClass() call throws NullPointerException at once if its argument is null, so a
        // bad payload, signature or signed data fails at construction rather than later.
        payload.getClass();
        this.secondary = payload;
        signature.getClass();
        this.tertiary = signature;
        signedData.getClass();
        this.quaternary = signedData;
    }

    /**
     * Kind 14: both page actions are created with this handler, pairing 20 with the forward action
     * and 22 with the back action.
     */
    public ConsentActionHandler(ViewPager2 viewPager) {
        this.kind = 14;
        this.quaternary = (Object)viewPager;
        androidx.fragment.app.l_2 nextPageAction = new androidx.fragment.app.l_2(20, this);
        this.primary = nextPageAction;

        PageAction previousPageAction = new PageAction(22, this);
        this.secondary = (Object)previousPageAction;
    }

    /**
     * Only kind 12 has a custom form; every other kind uses Object.toString().
     */
    @Override
    public String toString() {
        switch (kind) {
            case 12: {
                String className = getClass().getSimpleName();
                // A head node is created, and the header and payload nodes are linked after it;
                // the signature bytes are never printed.
                AdsService head = new AdsService(7, false);
                AdsService headerWrapped = new AdsService(7, false);
                head.next = headerWrapped;
                headerWrapped.value = (JsonWebSignature.Header) primary;
                headerWrapped.name = "header";
                AdsService payloadWrapped = new AdsService(7, false);
                headerWrapped.next = payloadWrapped;
                payloadWrapped.value = (JsonWebToken.Payload) secondary;
                payloadWrapped.name = "payload";
                StringBuilder result = new StringBuilder(32).append(className).append('{');
                String separator = "";
                // Skip the head entry itself.
                AdsService entry = (AdsService) head.next;
                // Produces, for example, "ConsentActionHandler{header=H, payload=P}": the
                // separator is empty before the first entry and ", " after it, and a null name
                // would print the value alone.
                while (entry != null) {
                    result.append(separator);
                    String name = (String) entry.name;
                    if (name != null) {
                        result.append(name).append('=');
                    }
                    result.append(entry.value);
                    entry = (AdsService) entry.next;
                    separator = ", ";
                }
                result.append('}');
                return result.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Kind 8 layout: tertiary is the h_2 storage, quaternary the e0_2 holding the consent string,
     * primary a v0_2 whose executor runs actions and secondary the handler given those actions.
     */
    public com.google.android.gms.internal.consent_sdk.a_2 handleServerResponse(c0_2 response) {
        try {
            com.google.android.gms.internal.consent_sdk.h_2 storageHandler =
                    (com.google.android.gms.internal.consent_sdk.h_2) this.tertiary;
            e0_2 configHandler = (e0_2) quaternary;
            int responseStatus = response.b;
            boolean isPubMisconfigured = responseStatus == 8;
            // The misconfiguration flag is committed before any validation, so it is saved even
            // when status 8 throws below.
            storageHandler.b.edit().putBoolean("is_pub_misconfigured", isPubMisconfigured).commit();
            // A status of 0 throws a NullPointerException, since throwing null does so.
            if (responseStatus == 0) {
                throw null;
            }

            int tagStatusNum;
            // Status 2, 3 or 4 gives 3, status 5 gives 2 and status 6 gives 1; status 7 and
            // unknown values throw r1_2 with code 1, and status 8 throws with code 3.
            switch (responseStatus) {
                case 2:
                case 3:
                case 4:
                    tagStatusNum = 3;
                    break;
                case 5:
                    tagStatusNum = 2;
                    break;
                case 6:
                    tagStatusNum = 1;
                    break;
                case 7:
                    throw new r1_2(
                            "Invalid response from server: " + ((String) response.f), 1);
                case 8:
                    throw new r1_2(
                            "Publisher misconfiguration: " + ((String) response.f), 3);
                default:
                    throw new r1_2("Invalid response from server.", 1);
            }

            // The form state follows the same pattern: 0 throws NullPointerException, 2 gives 3, 3
            // gives 2, and anything else throws r1_2 with code 1.
            int formState = response.c;
            if (formState == 0) {
                throw null;
            }
            int formStatus;
            switch (formState) {
                case 2:
                    formStatus = 3;
                    break;
                case 3:
                    formStatus = 2;
                    break;
                default:
                    throw new r1_2("Invalid response from server.", 1);
            }

            // A detail form is built only when response.d is present, together with response.e.
            String detailUrl = (String) response.d;
            r_2 detailForm =
                    detailUrl == null ? null : new r_2((String) response.e, detailUrl);

            // The consent string is stored even when it is null, and stored_info is replaced with
            // a copy of response.a.
            String consentStringVal = (String) response.g;
            configHandler.a.set(consentStringVal);
            HashSet newStored = new HashSet(response.a);
            storageHandler.b.edit().putStringSet("stored_info", newStored).commit();
            // Entries are handled in order: type 1 is skipped, 2 queues "write" and 3 queues
            // "clear"; if a later entry throws, earlier actions are already queued and stored_info
            // already committed.
            for (b0_2 dataEntry : (List<b0_2>) response.h) {
                int entryType = dataEntry.b;
                if (entryType == 0) {
                    throw null;
                }
                String action;
                switch (entryType) {
                    case 1:
                        action = null;
                        break;
                    case 2:
                        action = "write";
                        break;
                    case 3:
                        action = "clear";
                        break;
                    // Unknown entry types throw a RuntimeException with no message, and type 0
                    // throws NullPointerException above.
                    default:
                        throw new RuntimeException(null, null);
                }
                // Each action gets its name, payload and the secondary handler, and is handed to
                // the v0_2's executor, so this method does not run the action itself.
                if (action != null) {
                    v0_2 actionRunner = (v0_2) primary;
                    String payload = dataEntry.a;
                    k0_2[] handlers = {(ConsentActionHandler) secondary};
                    ActionRunnable runnable = new ActionRunnable(action, payload, handlers, 1);
                    actionRunner.a.execute(runnable);
                }
            }
            // The result carries the status mapped above, the form status and the optional detail
            // form.
            return new com.google.android.gms.internal.consent_sdk.a_2(tagStatusNum, formStatus, detailForm);
        } catch (Throwable throwable) {
            // rethrow never returns; the outer throw only lets the method end without a return
            // statement.
            throw rethrow(throwable);
        }
    }

    /**
     * Because the cast to T is erased, the original throwable, checked or not, is thrown unchanged
     * and unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Asks each of the four providers for a fresh object and builds a kind 8 handler from them, so
     * every call gives a new instance.
     */
    public ConsentActionHandler copyHandler() {
        return new ConsentActionHandler(
                (v0_2)((j7)this.primary).c(),
                ((com.google.android.gms.internal.consent_sdk.g_2)this.secondary).c(),
                (com.google.android.gms.internal.consent_sdk.h_2)((j7)this.tertiary).c(),
                (e0_2)((j7)this.quaternary).c(),
                8);
    }

}
