/*
 * Uploads an image as multipart form data on a background thread, then reacts on the UI thread.
 * doInBackground builds the URL from remote config plus the folder and file names, adds the FCM
 * and App Check tokens held by CommonMethods, and returns the JSON text or null. onPostExecute
 * stores request_id in finalId and starts a 60 s timer that opens Result unless a notification has
 * arrived. Any failure instead starts a 5 s timer that sets both notification flags to false and
 * shows the no-server dialog. Timers and dialog run through one main-looper Handler.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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

public class ApiRequestTask extends AsyncTask<String, Void, String> {

    /**
     * Sent as the app_name query value on every upload.
     */
    private static final String APP_NAME = "facedanceai";
    private final Context mContext;
    private final String folderName;
    private final String fileName;
    private final String imagePath;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread even when
     * posted from elsewhere.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onPostExecute on a successful parse; the 60 s timer reads it and shows the
     * no-server dialog while it is still null.
     */
    String finalId;
    /**
     * Replaced with a new Dialog on each noServer run; the cancel handler reads this field, so it
     * refers to the latest dialog.
     */
    private Dialog noServerDialog;

    /**
     * folder and file are passed through unchanged as query values; imagePath names the file to
     * upload, and context must be an Activity for the failure timer's cast.
     */
    public ApiRequestTask(Context context, String folder, String file, String imagePath) {
        mContext = context;
        this.folderName = folder;
        this.fileName = file;
        this.imagePath = imagePath;
    }

    private void startNotificationTimer() {
        // With no CommonMethods instance no timer is posted, so a failed request shows nothing.
        if (CommonMethods.getInstance() != null) {
            // The failure dialog appears 5 seconds after the failed request.
            long notificationTimeoutMillis = 5000;

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CommonMethods.getInstance() != null) {
                        // This code will be executed after the timeout period
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This method will be run on the UI thread
                                if (CommonMethods.getInstance() != null) {
                                    // Set the notification status to false
                                    CommonMethods.getInstance().setFCMcome(false);
                                    // Both flags are set to false before the dialog is shown.
                                    CommonMethods.getInstance().setFCMnotCome(false);
                                    noServer();
                                    Log.d("response", "1: ");
                                }

                            }
                        });
                    }
                }
            }, notificationTimeoutMillis);
        }
    }

    /**
     * After 60 s, if no notification has arrived and this request's Processing screen is still
     * open, opens Result with finalId and finishes Processing; without an id it shows the
     * no-server dialog.
     */
    private void startResultFallbackTimer() {
        if (CommonMethods.getInstance() != null) {
            if (RemoteConfigValues.getOurRemote() != null) {

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonMethods.getInstance() != null) {
                            if (CommonMethods.getInstance().isNotificationReceived() == false) {
                                // Skips navigation when the request was started from another
                                // screen or Processing is already closing, so Result is never
                                // opened over a closed screen.
                                if (mContext instanceof Processing && !((Processing) mContext).isFinishing()) {
                                    if (finalId != null) {
                                        CommonMethods.getInstance().setId(finalId);
                                        // Result receives the request id both in CommonMethods and
                                        // as the resultImageId extra.
                                        Intent intent = new Intent(mContext, Result.class);
                                        intent.putExtra("Inappropriate", "false");
                                        intent.putExtra("resultImageId", finalId);
                                        intent.putExtra("fromOption", "faceDance");
                                        mContext.startActivity(intent);
                                        ((Processing) mContext).finish();

                                    } else {
                                        noServer();

                                    }

                                }
                            }

                        }
                    }
                }, 60000);
            }


        }
    }


    /**
     * The upload URL from remote config; LipSyncApi and StickerApi override it with their own.
     */
    protected String getBaseUrl() {
        // Has no null check; doInBackground checks getOurRemote first, but the fallback timer does
        // not call this method.
        return RemoteConfigValues.getOurRemote().getMainUrl();
    }

    @Override
    protected String doInBackground(String... params) {


        // The file existence check is done after the tokens are read.
        File file = new File(imagePath);
        String urlVal = null;
        // urlVal stays null when remote config or its URL is missing.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (getBaseUrl() != null) {
                urlVal = getBaseUrl();
            }

        }
        String fcmToken = null;
        String appCheckToken = null;
        // Each token is added as a header only if it was non-null when this read ran.
        if (CommonMethods.getInstance() != null) {
            if (CommonMethods.getInstance().getFcmToken() != null) {
                fcmToken = CommonMethods.getInstance().getFcmToken();
            }
            if (CommonMethods.getInstance().getAppCheckToken() != null) {
                appCheckToken = CommonMethods.getInstance().getAppCheckToken();

            }
        }

        if (!file.exists()) {

            // This text is non-null, so onPostExecute tries to parse it as JSON; that fails and
            // starts the failure timer.
            return "File does not exist";
        }


        // A new client per request; both connect and read time out after one minute, so a stalled
        // call ends in IOException and the method returns null.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES) // Connection timeout in minutes
                .readTimeout(1, TimeUnit.MINUTES)    // Read timeout in minutes
                .build();


        // One form field, input_image, carrying the file under its own name and always typed
        // image/jpeg.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("input_image", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();


        String isPremium;
        // With IAP enabled the user type is non_pro; with it disabled, pro.
        if (RemoteConfigValues.getOurRemote().isEnableIap()) {
            isPremium = "non_pro";
        } else {
            isPremium = "pro";
        }
        // The query is built by plain concatenation, for example folder a and file b.jpg with IAP
        // enabled gives base?app_name=facedanceai&user_type=non_pro&folder=a&file_name=b.jpg.
        Request.Builder requestBuilder = new Request.Builder()
                .url(urlVal + "?app_name=" + APP_NAME + "&user_type=" + isPremium + "&folder=" + folderName + "&file_name=" + fileName)
                .post(requestBody)
                .addHeader("accept", "application/json");

        if (appCheckToken != null) {
            requestBuilder.addHeader("x-firebase-appcheck", appCheckToken);
        }

        if (fcmToken != null) {
            requestBuilder.addHeader("fcmtoken", fcmToken);
        }
        Log.d("checkApiBaseUrl", urlVal + "?app_name=" + APP_NAME + "&user_type=" + isPremium + "&folder=" + folderName + "&file_name=" + fileName);
        Request request = requestBuilder.build();


        // try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status or empty body falls through to the null return.
            if (response.isSuccessful() && response.body() != null) {
                String responseBody = response.body().string();
                // Parsing then re-serialising requires the body to be a JSON object; an array or
                // plain text throws JSONException and the method returns null.
                JSONObject jsonObject = new JSONObject(responseBody);

                // Convert JSONObject to string
                return jsonObject.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // Malformed JSON from a successful response is a failure too.
            e.printStackTrace();
        }

        // null starts the failure timer in onPostExecute.
        return null;
    }

    /**
     * Posts the work to the main looper, so it can be called from any thread.
     */
    public void noServer() {


        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown unless the context is a Processing activity that is still open.
                if (mContext instanceof Processing && !((Activity) mContext).isFinishing()) {
                    // Create the dialog
                    noServerDialog = new Dialog(mContext);
                    noServerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    noServerDialog.setContentView(R.layout.dialog_no_server);
                    // requireNonNull throws if the dialog has no window, before any show attempt.
                    Objects.requireNonNull(noServerDialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    noServerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    noServerDialog.getWindow().setGravity(Gravity.CENTER);
                    // Not cancelable, so the only way out is the cancel button.
                    noServerDialog.setCancelable(false);


                    if (noServerDialog != null && !noServerDialog.isShowing()) {
                        try {
                            noServerDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();

                        }
                    }

                    // Logged even when show failed.
                    FirebaseLogEvents.logEvent(mContext, "processing_no_server_dialog_shown");
                    TextView cancelButton = noServerDialog.findViewById(R.id.cancel_warning_dialog);
                    // The click posts the dismissal for later, then finishes the host activity
                    // right away, so finish runs before the posted dismissal.
                    cancelButton.setOnClickListener(v -> {


                        new Handler(Looper.getMainLooper()).post(() -> {

                            if (noServerDialog != null && noServerDialog.isShowing()) {
                                Context context = noServerDialog.getContext();
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    // The dialog is dismissed and the click logged only while the
                                    // dialog's activity is neither finishing nor destroyed.
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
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


                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }

                    });


                }


            }
        });
    }

    /**
     * Runs on the UI thread. A successful response starts the 60 s result timer; a null result, or
     * one without a request id, starts the failure timer.
     */
    @Override
    protected void onPostExecute(String result) {

        // "File does not exist" also reaches this branch, fails to parse, and starts the failure
        // timer.
        if (result != null) {
            try {
                // Parse the JSON string into a JSONObject
                JSONObject jsonObject = new JSONObject(result);

                // Extract the "request_id" value
                finalId = jsonObject.getString("request_id");

                // Starts only once finalId is set, so the 60 s timer has an id to pass on.
                startResultFallbackTimer();

                // Optional: Use Log for debugging purposes
                Log.d("ApiRequestTask", "Extracted Request ID: " + finalId);

            } catch (JSONException e) {
                // Handle JSON parsing errors
                Log.e("ApiRequestTask", "Failed to parse JSON response", e);
                // Any parse failure of a non-null result uses the same 5 s failure path as a null
                // result.
                startNotificationTimer();
            }
        } else {
            Log.d("ApiRequestTask", "Request Failed");
            // Covers network errors, non-2xx responses and bodies that were not a JSON object.
            startNotificationTimer();
        }
    }
}
