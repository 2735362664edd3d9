/*
 * Drives a dialog that links the health app to the user's server account. onCreate builds the
 * progress dialog. onCreateView injects apiClient, sets up the two buttons and builds the
 * HealthDataStore with its permission manager, and onResume recounts subscriptions and reloads the
 * server status. Continue either opens the store listing, connects the data store, or, once
 * connected, asks SHealthManager for subscriptions. The connection callback and
 * onSubscriptionsChanged can both end in updateBelnovelDevice, which sends this handset's name and
 * ANDROID_ID and then closes both dialogs. shealthConnected and grantedPermissionCount carry state
 * between these callbacks, while Cancel deletes the server record and closes.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebViewActivity;
import com.meldatec.mobile.cfc_companion_app.domain.user.UserBelnovelInfo;
import com.meldatec.mobile.cfc_companion_app.domain.user.BelnovelDevice;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.UserApi2;
import com.meldatec.mobile.cfc_companion_app.prefs.AppInstallChecker;
import com.belnovel.mobile.SessionConfig;
import com.belnovel.mobile.SessionManager;
import com.belnovel.mobile.shealth.SHealthDataTypes;
import com.belnovel.mobile.shealth.SHealthError;
import com.belnovel.mobile.shealth.SHealthManager;
import com.belnovel.mobile.vitals.VitalRecord;

import androidx.core.content.ContextCompat;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Dialog that links Samsung Health to the user's account. It connects, checks or requests read
 * permissions, and then registers this handset with the backend. It also receives the SHealthManager.Listener
 * callbacks once registered in onCreateView.
 */
public class ConnectSamsungHealthDialog extends CfcDialogFragment implements SHealthManager.Listener {

    /**
     * Static, so it is shared by every instance of this dialog for the life of the process;
     * requestSHealthPermissions appends to it and then passes its whole contents to
     * addSubscriptions.
     */
    private static final List<String> permissionTypes = new ArrayList<>();
    /**
     * Filled through injectApiDialog in onCreateView; the delete, update and fetch calls each
     * build an authenticated UserApi2 from it.
     */
    RetrofitProvider apiClient;
    /**
     * Created in onCreate, before onResume's refreshStatus first shows it and before any network
     * callback hides or dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Recomputed in onCreateView and again in every onResume, so after the user installs the app
     * from the store and returns, Continue switches from opening the store to connecting.
     */
    boolean shealthInstalled = false;
    /**
     * Set only in the connection callback. Decides whether Continue connects or goes straight to
     * the permission request, and whether onDismiss calls SHealthManager.getInstance().fetchHistory().
     */
    boolean shealthConnected = false;
    /**
     * connectService() on this store is what leads to onConnected or onConnectionFailed in the
     * listener below.
     */
    HealthDataStore healthConnector;
    HealthPermissionManager healthPermissions;
    /**
     * Re-read in onResume and after each subscription result. It lets onSubscriptionsChanged count the link as done
     * even when nothing new was subscribed this time.
     */
    int grantedPermissionCount = 0;

    /**
     * Fragments are recreated through a public no-argument constructor, so no state is passed in
     * here.
     */
    public ConnectSamsungHealthDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_fragment, container, false);

        ButterKnife.bind(this, view);
        // Must run before the button handlers can use apiClient in deleteBelnovelInfo or
        // updateBelnovelDevice.
        CfcAppBase.get(getActivity()).getAppComponent().injectApiDialog(this);

        // The window can be null, hence the check; a transparent background leaves only the
        // inflated layout visible.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Registered on every view creation so the overridden listener callbacks reach this
        // fragment.
        SHealthManager.getInstance().setListener(this);
        shealthInstalled = AppInstallChecker.isSHealthInstalled(getContext());

        dialogTitle.setText(R.string.connect_device_label);
        dialogIcon.setImageResource(R.drawable.samsung_health);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete is enqueued and not awaited, so the dialog closes at once whatever
                // the server answers.
                deleteBelnovelInfo(apiClient);
                getDialog().dismiss();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three paths: app missing opens the store; installed but not yet connected calls
                // connectService; already connected goes straight to the subscription request.
                if (shealthInstalled) {
                    connectOrRequestPermissions();
                } else {
                    openSHealthInStore();
                }
            }
        });
        healthConnector = new HealthDataStore(getContext().getApplicationContext(),
                new HealthDataStore.ConnectionListener() {
                    @Override
                    public void onConnectionFailed(HealthConnectionErrorResult error) {
                        Timber.e("Connection to SHealth failed, error code : %d", error.getErrorCode());
                        // 9: user agreement not accepted, 3: Samsung Health needs an update
                        if (error.getErrorCode() == 9) {
                            Toast.makeText(getContext(), "Please accept the user agreement",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error.getErrorCode() == 3) {
                            Toast.makeText(getContext(), "Please update Samsung Health",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Runs after any failure code, not only 9 or 3; shealthConnected stays
                        // false, so the next Continue tries to connect again.
                        requestSHealthPermissions();
                    }

                    @Override
                    public void onDisconnected() {
                        Timber.d("Disconnected from SHealth");
                    }

                    @Override
                    public void onConnected() {
                        Timber.d("Connected to SHealth");
                        // Set before the permission check so that a later Continue skips
                        // connectService and onDismiss calls fetchHistory even if no permission is
                        // granted.
                        shealthConnected = true;

                        // Only the first permission key of the FITNESS category and of the ROUTINE
                        // category is checked.
                        HealthPermissionManager.PermissionKey STEP_COUNT
                                = SHealthDataTypes.getPermissionKeys(SHealthDataTypes.Category.FITNESS)[0];

                        HealthPermissionManager.PermissionKey ACTIVE_TIME
                                = SHealthDataTypes.getPermissionKeys(SHealthDataTypes.Category.ROUTINE)[0];

                        Set<HealthPermissionManager.PermissionKey> permKeySet = new HashSet<>();
                        permKeySet.add(STEP_COUNT);
                        permKeySet.add(ACTIVE_TIME);

                        Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = healthPermissions.isPermissionAcquired(permKeySet);

                        // Either key already granted counts as linked, so the device is registered
                        // without asking again; only when neither is granted does it request
                        // subscriptions, whose result arrives in onSubscriptionsChanged.
                        if (resultMap.get(STEP_COUNT) || resultMap.get(ACTIVE_TIME)) {
                            Toast.makeText(getContext(), R.string.samsung_sync_data_tracked, Toast.LENGTH_LONG).show();
                            updateBelnovelDevice();
                        } else {
                            requestSHealthPermissions();
                        }
                    }
                });
        // Must be assigned before onConnected() runs. onConnected() can only run after
        // healthConnector.connectService() from a click, which happens after this method returns.
        healthPermissions = new HealthPermissionManager(healthConnector);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.loading_label));
        // Only logs the build fields; nothing else reads them here.
        Timber.d("Device Info %s - %s, - %s, - %s, %s", Build.DEVICE, Build.BRAND, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT);
    }

    /**
     * Removes the stored Belnovel info on the server. The outcome is only logged, and a non-success
     * response logs nothing. The web page's remove (ShealthBridge) runs it too.
     */
    public static void deleteBelnovelInfo(RetrofitProvider apiClient) {
        // The session's user sid selects whose record the server removes.
        String userSid = CfcAppBase.getSession().getUserSid();

        UserApi2 userApi = apiClient.createAuthenticatedService(UserApi2.class);
        Call<Void> call = userApi.deleteBelnovelInfo(userSid);

        // The callbacks hold no reference to a fragment, so this static method can be called
        // without an open dialog and its result may arrive after any dialog is gone.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Timber.d("Successfully deleted Belnovel info");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                Timber.e(throwable, "Belnovel User Info Not Deleted");
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a dialog that reached the connected state calls fetchHistory() on close.
        if (shealthConnected) {
            SHealthManager.getInstance().fetchHistory();
        }
    }

    private void updateBelnovelDevice() {
        // Both callbacks below close the progress dialog and this dialog, whatever the outcome,
        // unless this dialog has been closed or recreated meanwhile.
        progressDialog.show();

        String userSid = CfcAppBase.getSession().getUserSid();
        UserApi2 userApi = apiClient.createAuthenticatedService(UserApi2.class);

        String manufacturer = Build.MANUFACTURER;
        // Capitalises only the first letter of the manufacturer: MANUFACTURER "maker" with MODEL
        // "M1" gives "Maker M1".
        String model = manufacturer.substring(0,1).toUpperCase() + manufacturer.substring(1) + " " + Build.MODEL;
        // The ANDROID_ID becomes the device id and the built string the device name, both sent in
        // one BelnovelDevice under the user's sid.
        @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        BelnovelDevice device = new BelnovelDevice();
        device.setDeviceName(model);
        device.setDeviceId(deviceId);

        Call<UserBelnovelInfo> userBelnovelInfoCall = userApi.updateBelnovelDevice(userSid, device);

        userBelnovelInfoCall.enqueue(new Callback<UserBelnovelInfo>() {
            @Override
            public void onResponse(Call<UserBelnovelInfo> call, Response<UserBelnovelInfo> response) {
                // A detached dialog returns here without touching its activity, views or progress
                // dialog.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    Timber.d("Belnovel User Info Updated");
                    ((WebViewActivity) getActivity()).reloadWebView();
                } else {
                    Timber.e("Belnovel User Info Not Updated : %d", response.code());
                    showMessage(getString(R.string.error_generic), true);
                }
                // Reached on both success and error responses, so the progress dialog and this
                // dialog close either way.
                progressDialog.dismiss();
                getDialog().dismiss();
            }

            @Override
            public void onFailure(Call<UserBelnovelInfo> call, Throwable throwable) {
                if (!isAdded()) return;
                Timber.e(throwable, "Belnovel User Info Not Updated");
                progressDialog.dismiss();
                getDialog().dismiss();
            }
        });
    }


    private void fetchBelnovelUserInfo() {
        String userSid = CfcAppBase.getSession().getUserSid();
        UserApi2 userApi = apiClient.createAuthenticatedService(UserApi2.class);
        Call<UserBelnovelInfo> call = userApi.getBelnovelInfo(userSid);

        call.enqueue(new Callback<UserBelnovelInfo>() {
            @Override
            public void onResponse(Call<UserBelnovelInfo> call, Response<UserBelnovelInfo> response) {
                // hide() keeps the same ProgressDialog usable, so the next refreshStatus can show
                // it again.
                progressDialog.hide();
                if(response.isSuccessful()){
                    Timber.d("Belnovel User Info Received");
                    // On success, the body must carry a belnovel device. Its three values are
                    // passed together to SessionManager.start.
                    String organizationId = response.body().getBelnovelDevice().getOrganizationId();
                    String userId = response.body().getBelnovelDevice().getBelnovelId();
                    String accessToken = response.body().getBelnovelDevice().getAccessToken();
                    // Runs on every successful fetch, and refreshStatus fetches on each onResume,
                    // so start is called again each time the dialog resumes.
                    SessionManager.getInstance().start(new SessionConfig(organizationId, userId, accessToken));
                } else {
                    Timber.e("Belnovel User Info Not Received : %d", response.code());
                    // The isAdded check keeps getString and the message view from being used after
                    // the dialog has detached.
                    if (isAdded()) showMessage(getString(R.string.error_generic), true);
                }
            }

            @Override
            public void onFailure(Call<UserBelnovelInfo> call, Throwable throwable) {
                progressDialog.hide();
                Timber.e(throwable, "Belnovel User Info Not Received");
            }
        });
    }

    private void refreshStatus() {

        // Installed gives the connect prompt with no icon; not installed gives the not-installed
        // text, and the inverted flag adds the error icon.
        String msg = shealthInstalled ? getString(R.string.connect_device_dialog_shealth) : getString(R.string.samsung_sync_shealth_not_installed);
        showMessage(msg, !shealthInstalled);
        // Shown just before the fetch; both fetch callbacks hide it again.
        progressDialog.show();
        fetchBelnovelUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-zero count means subscriptions already exist, so onSubscriptionsChanged treats
        // even an empty new result as linked.
        grantedPermissionCount = SHealthManager.getInstance().getSubscriptions().size();
        shealthInstalled = AppInstallChecker.isSHealthInstalled(getContext());
        refreshStatus();
    }

    private void connectOrRequestPermissions(){
        if(!shealthConnected){
            // Asynchronous; the outcome comes back through the ConnectionListener set up in
            // onCreateView.
            healthConnector.connectService();
        } else {
            requestSHealthPermissions();
        }
    }

    private void openSHealthInStore() {
        try {
            // The market scheme opens a store app; if no app handles it, ActivityNotFoundException
            // triggers the web listing instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sec.android.app.shealth")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.sec.android.app.shealth")));
        }
    }

    private void requestSHealthPermissions() {

        // Always adds EXERCISE and STEP_DAILY_TREND, whose toString values are the data type
        // strings, e.g. EXERCISE gives "com.samsung.health.exercise"; the result of
        // addSubscriptions comes back in onSubscriptionsChanged.
        List<String> defaultPermissions = new ArrayList<>();

        defaultPermissions.add(SHealthDataType.EXERCISE.toString());
        defaultPermissions.add(SHealthDataType.STEP_DAILY_TREND.toString());
        permissionTypes.addAll(defaultPermissions);
        SHealthManager.getInstance().addSubscriptions(permissionTypes.toArray(new String[permissionTypes.size()]));
    }

    @Override
    public void onRecords(Map<VitalRecord.RecordType, Integer> typeIntegerMap) {
        Timber.d("Samsung Health onRecord called");
    }

    @Override
    public void onHistory(Map<VitalRecord.RecordType, Integer> typeIntegerMap) {
        Timber.d("Historical Record Pulled");
    }

    @Override
    public void onSubscriptionsChanged(String[] subscribedTypes, String[] unsubscribedTypes) {
        // Example: count 0, no new subscriptions and one type refused shows the no-permissions
        // toast; count 2 with both arrays empty still registers the device; count 0 with both
        // empty only reaches fetchHistory.
        if (subscribedTypes.length > 0 || grantedPermissionCount > 0) {
            Toast.makeText(getContext(), R.string.samsung_sync_data_tracked, Toast.LENGTH_LONG).show();
            updateBelnovelDevice();
        } else if (unsubscribedTypes.length > 0) {
            Toast.makeText(getContext(), R.string.samsung_sync_no_permissions_granted, Toast.LENGTH_LONG).show();
        }
        // Runs whatever the outcome above, including when nothing was granted.
        SHealthManager.getInstance().fetchHistory();
        // Recounted after fetchHistory() so the next result sees the current total.
        grantedPermissionCount = SHealthManager.getInstance().getSubscriptions().size();

    }

    private void showMessage(String msg, boolean showDialog) {
        // The flag only controls the error_outline background; false clears it with null.
        Drawable d = showDialog ? ContextCompat.getDrawable(getActivity(), R.drawable.error_outline) : null;
        dialogMessage.setBackground(d);
        dialogMessage.setText(msg);
    }

    @Override
    public void onError(SHealthError error) {
        // Errors are only logged; the dialog text and progress dialog are left unchanged.
        Timber.e("Shealth error %s", error.toString());
    }

    /**
     * Maps each constant to a data type string that toString returns; only EXERCISE and
     * STEP_DAILY_TREND are used in this dialog.
     */
    public enum SHealthDataType {
        BLOOD_GLUCOSE("com.samsung.health.blood_glucose"),
        BLOOD_PRESSURE("com.samsung.health.blood_pressure"),
        BODY_TEMPERATURE("com.samsung.health.body_temperature"),
        CAFFEINE_INTAKE("com.samsung.health.caffeine_intake"),
        EXERCISE("com.samsung.health.exercise"),
        FOOD_INFO("com.samsung.health.food_info"),
        FOOD_INTAKE("com.samsung.health.food_intake"),
        HBA1C("com.samsung.health.hba1c"),
        HEART_RATE("com.samsung.health.heart_rate"),
        OXYGEN_SATURATION("com.samsung.health.oxygen_saturation"),
        SLEEP("com.samsung.health.sleep"),
        SLEEP_STAGE("com.samsung.health.sleep_stage"),
        UV_EXPOSURE("com.samsung.health.uv_exposure"),
        WATER_INTAKE("com.samsung.health.water_intake"),
        WEIGHT("com.samsung.health.weight"),
        STEP_DAILY_TREND("com.samsung.shealth.step_daily_trend");

        /**
         * Holds the data type string passed to the constructor, returned unchanged by toString.
         */
        private final String packageName;

        SHealthDataType(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return packageName;
        }
    }

}
