/*
 * Uploads a local image as a multipart POST on a background thread and, back on the main thread,
 * reads a request_id from the JSON reply. A parsed id is stored in finalId and starts a 60-second
 * fallback that opens Result with that id unless a notification has arrived by then. A failed
 * call, a non-JSON reply or a reply without request_id instead starts a 5-second timer that shows
 * the no-server dialog. Both timers and noServer post to mHandler on the main looper, and the
 * dialog appears only while mContext is a Processing activity that is not finishing. The failure
 * timer casts mContext to Activity, so the task expects an Activity context.
 */
package com.teldevan.ai.facedance.photo.animator.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.Processing;
import com.teldevan.ai.facedance.photo.animator.activities.Result;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoswapAPI extends AsyncTask<String, Void, String> {

    /**
     * Holds the dialog built by the latest noServer call; its cancel listener reaches the dialog
     * through this field, not through a local.
     */
    private Dialog noServerDialog;
    /**
     * Sent as the app_name query parameter of every upload URL.
     */
    private static final String APP_NAME = "facedanceai";

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread even when they are
     * scheduled from onPostExecute's callers or a worker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onPostExecute from request_id just before the fallback timer is scheduled, and read
     * by that timer when it fires.
     */
    String finalId;
    private final Context mContext;
    /**
     * folderName and fileName become the two path segments after the base URL; imagePath names the
     * local file that is uploaded.
     */
    private final String folderName,fileName,imagePath;


    public VideoswapAPI(Context mContext, String folderName, String fileName, String imagePath) {
        this.mContext = mContext;
        this.folderName = folderName;
        this.fileName = fileName;
        this.imagePath = imagePath;

    }

    /**
     * Schedules the no-server dialog after a failed upload; if the CommonMethods singleton is null
     * at call time, nothing is scheduled.
     */
    private void startNotificationTimer() {

        if(CommonMethods.getInstance() != null){
            // The no-server dialog appears 5000 ms after a failed request.
            long delay = 5000;

            // This runnable already runs on the main thread, so the runOnUiThread call inside it
            // executes its body at once instead of queueing it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // CommonMethods.getInstance() is checked again at each stage because the
                    // singleton may have become null during the delay.
                    if(CommonMethods.getInstance() != null){
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(CommonMethods.getInstance() != null){
                                    // Both FCM flags on the singleton are cleared before the
                                    // dialog is requested.
                                    CommonMethods.getInstance().setFCMcome(false);
                                    CommonMethods.getInstance().setFCMnotCome(false);

                                    // noServer posts once more to mHandler, so the dialog is built
                                    // on a later pass of the main loop, not inside this runnable.
                                    noServer();
                                    Log.d("response","1: " );

                                }

                            }
                        });


                    }
                }
            }, delay);

        }



    }
    /**
     * Runs 60 seconds after a request_id is received. If no notification has come in by then and
     * this request's Processing screen is still open, it goes to Result with that id; if finalId
     * is still null, it shows the no-server dialog instead.
     */
    private void startResultFallbackTimer() {
        // Nothing is scheduled if either singleton is null when onPostExecute calls this;
        // RemoteConfigValues is not consulted again when the timer fires.
        if(CommonMethods.getInstance() == null || RemoteConfigValues.getOurRemote() == null){
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonMethods.getInstance() != null) {
                    // If a notification was already received, the runnable does nothing and leaves
                    // the result to whatever set that flag.
                    if (!CommonMethods.getInstance().isNotificationReceived()) {
                        // Navigation and finish() happen only while the context is a Processing
                        // activity that is not finishing; any other context does nothing.
                        if (mContext instanceof Processing && !((Processing) mContext).isFinishing()) {
                            if (finalId != null) {
                                // The singleton's count and id are updated only on this fallback
                                // path, just before Result is opened.
                                CommonMethods.getInstance().incrementVideoswapCount();
                                CommonMethods.getInstance().setId(finalId);
                                Intent intent = new Intent(mContext, Result.class);
                                // Inappropriate is sent as the string "false", not as a boolean
                                // extra, and fromOption marks the result as coming from videoswap.
                                intent.putExtra("Inappropriate", "false");
                                intent.putExtra("resultImageId", finalId);
                                intent.putExtra("fromOption", "videoswap");
                                mContext.startActivity(intent);
                                ((Processing) mContext).finish();

                            } else {
                                noServer();
                            }
                        }
                    }

                }
            }
        },60 * 1000); // 60 seconds
    }

    @Override
    protected String doInBackground(String... params) {
        // The base URL and both tokens start null and keep that value when a singleton or its
        // getter yields null.
        File file = new File(imagePath);
        String mainUrl = null;
        String fcmToken = null, appCheckToken = null;
        if(RemoteConfigValues.getOurRemote() != null){
            if(RemoteConfigValues.getOurRemote().getVideoswapMainUrl() != null){
                mainUrl = RemoteConfigValues.getOurRemote().getVideoswapMainUrl();
            }
        }
        if(CommonMethods.getInstance() != null){
            if(CommonMethods.getInstance().getFcmToken() != null){
                fcmToken = CommonMethods.getInstance().getFcmToken();
            }
            if(CommonMethods.getInstance().getAppCheckToken() != null){
                appCheckToken = CommonMethods.getInstance().getAppCheckToken();
            }
        }


        // The "File does not exist" text is passed to onPostExecute as a non-null result; parsing
        // it as JSON fails there, which starts the failure timer.
        if (!file.exists()) {
            return "File does not exist";
        }

        // Create an OkHttpClient with increased timeouts
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build();

        // Build the request body
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sourceImage", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        // The multipart part above is labelled image/png whatever the file's real format.
        // enableIap true maps to user_type non_pro and false maps to pro.
        String accountType = RemoteConfigValues.getOurRemote().isEnableIap() ? "non_pro" : "pro";

        // With base X, folderName f, fileName v and IAP disabled, the URL becomes
        // X/f/v?app_name=facedanceai&user_type=pro.
        Request.Builder requestBuilder = new Request.Builder()
                .url(mainUrl + '/' + folderName + '/'
                        + fileName + "?app_name=" + APP_NAME
                        + "&user_type=" + accountType)
                .post(requestBody)
                .addHeader("accept", "application/json");
        // Each token header is added only when its token is non-null, so a missing token leaves
        // the header out rather than sending an empty value.
        if (appCheckToken != null) {
            requestBuilder.addHeader("x-firebase-appcheck", appCheckToken);
        }
        if (fcmToken != null) {
            requestBuilder.addHeader("fcmtoken", fcmToken);
        }
        Request request = requestBuilder.build();

        // try-with-resources closes the response; a non-2xx status or a null body skips the return
        // and falls through to null.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // Parsing and re-serialising passes on only a body that is a JSON object, so
                // onPostExecute gets normalised JSON text; an array or plain text throws
                // JSONException.
                return new JSONObject(response.body().string()).toString();
            }
        } catch (IOException e) {
            // A network failure, or a timeout once a two-minute limit is hit, lands here and ends
            // in null, which starts the failure timer.
            e.printStackTrace();
        } catch (JSONException e) {
            // A non-JSON success body is a failure too and returns null.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Shows a full-width, centred dialog with a transparent background that back press and outside
     * touches cannot close; its cancel button dismisses it and also finishes the activity. Nothing
     * happens unless mContext is a Processing activity that is not finishing when the posted
     * runnable runs.
     */
    public void noServer() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof Processing) {
                    if (!((Activity) mContext).isFinishing()) {

                        // A new dialog is built on each call and replaces the one held in the
                        // field.
                        noServerDialog = new Dialog(mContext);
                        noServerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        noServerDialog.setContentView(R.layout.dialog_no_server);
                        Objects.requireNonNull(noServerDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        noServerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        noServerDialog.getWindow().setGravity(Gravity.CENTER);
                        noServerDialog.setCancelable(false);
                        if (noServerDialog != null && !noServerDialog.isShowing()) {
                            try {
                                // show can throw BadTokenException if the activity window is gone;
                                // catching it lets the logging and listener setup below still run.
                                noServerDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                            }
                        }
                        // The event is logged even when show threw above.
                        FirebaseLogEvents.logEvent(mContext, "processing_no_server_dialog_shown");

                        // findViewById finds the button because setContentView has already
                        // inflated the dialog layout.
                        TextView cancelButton = noServerDialog.findViewById(R.id.cancel_warning_dialog);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismiss the dialog on the main thread
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (noServerDialog != null && noServerDialog.isShowing()) {
                                        Context dialogContext = noServerDialog.getContext();
                                        if (dialogContext instanceof Activity) {
                                            Activity activity = (Activity) dialogContext;
                                            // Dismiss is tried only while the dialog's own
                                            // activity is neither finishing nor destroyed, and the
                                            // cancel event is logged only after a dismiss that did
                                            // not throw.
                                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                // Safe to dismiss the dialog
                                                try {
                                                    noServerDialog.dismiss();
                                                    FirebaseLogEvents.logEvent(mContext, "processing_api_no_server_d_cancel_clicked");

                                                } catch (WindowManager.BadTokenException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                });

                                // Close the current activity safely
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).finish();
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws if request_id is absent; that is caught below and starts the
                // failure timer.
                String requestId = jsonObject.getString("request_id");
                // finalId must be set before the fallback timer is scheduled, because that timer
                // reads it when it fires.
                finalId = requestId;
                startResultFallbackTimer();
                Log.d("ApiRequestTask", "Extracted Request ID: " + requestId);
            } catch (JSONException e) {
                Log.e("ApiRequestTask", "Failed to parse JSON response", e);
                startNotificationTimer();
            }
        } else {
            Log.d("ApiRequestTask", "Request Failed");
            startNotificationTimer();
        }
    }
}
